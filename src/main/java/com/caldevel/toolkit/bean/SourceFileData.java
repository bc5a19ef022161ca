package com.caldevel.toolkit.bean;

/**
 * One file of the "sourceFile" command: where to put it and where to fetch it.
 */
public class SourceFileData {
    /**
     * Getters only, so values arrive through parsing. FileData inherits them unchanged.
     */
    private String folder;
    private String fileName;
    private String md5;
    private String url;
    /**
     * size is text, not a number. Parse it before comparing it with a file length.
     */
    private String size;

    public String getFolder() {
        return folder;
    }

    public String getFileName() {
        return fileName;
    }

    public String getMd5() {
        return md5;
    }

    public String getUrl() {
        return url;
    }

    public String getSize() {
        return size;
    }
}
