package com.caldevel.file.content;

import java.io.Serializable;

/**
 * One entry of a directory listing.
 */
public class FileBean implements Serializable {
    /**
     * All fields are fixed at construction. To stay Serializable, every field type must remain
     * serializable; today they are String, boolean and long.
     */
    private final String fileName;
    private final boolean isFile;
    private final String filePath;
    private final String date;
    private final String originalDate;
    private final String size;
    private final long originalSize;

    /**
     * Nothing is checked, so null names or paths are stored as given.
     */
    public FileBean(String fileName, boolean isFile, String filePath, String date, String originalDate,
                    String size, long originalSize) {
        this.fileName = fileName;
        this.isFile = isFile;
        this.filePath = filePath;
        this.date = date;
        this.originalDate = originalDate;
        this.size = size;
        this.originalSize = originalSize;
    }

    public String getFileName() {
        return fileName;
    }

    public boolean isFile() {
        return isFile;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getDate() {
        return date;
    }

    public String getOriginalDate() {
        return originalDate;
    }

    public String getSize() {
        return size;
    }

    public long getOriginalSize() {
        return originalSize;
    }
}
