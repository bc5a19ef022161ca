package com.caldevel.toolkit.bean;

import java.util.List;

/**
 * Asks the server which files of a folder it still needs.
 */
public class CheckUploadFileRequest {
    private long taskId;
    private String fileFolder;
    /**
     * Setters only, so this request is built and sent but never read back.
     */
    private List<UploadFileParam> uploadFileParam;

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    public void setFileFolder(String fileFolder) {
        this.fileFolder = fileFolder;
    }

    public void setUploadFileParam(List<UploadFileParam> uploadFileParam) {
        this.uploadFileParam = uploadFileParam;
    }

    /**
     * Holds one file's name and MD5, which lets the server match the files it already holds.
     */
    public static class UploadFileParam {
        private String fileName;
        private String fileMD5;

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setFileMD5(String fileMD5) {
            this.fileMD5 = fileMD5;
        }
    }
}
