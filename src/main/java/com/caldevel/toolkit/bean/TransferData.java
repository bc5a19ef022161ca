package com.caldevel.toolkit.bean;

/**
 * A downloaded file (table transferData): an upload record plus the task and the URL it comes from.
 */
public class TransferData extends UploadFileData {
    /**
     * Held as text, while TaskResponse keeps the task id as a Long.
     */
    private String taskId;
    private String fileUrl;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }
}
