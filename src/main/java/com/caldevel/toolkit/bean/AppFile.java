package com.caldevel.toolkit.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AppFile implements Serializable {

    /**
     * Gson model of a file sync entry: media type, target folder, a list of FileData, and a sync
     * schedule with an optional FileSyncRule.
     */
    @SerializedName("mediaType")
    private String mediaType;
    @SerializedName("folderName")
    private String folderName;
    @SerializedName("fileData")
    private List<FileData> fileData;
    @SerializedName("syncSchedule")
    private int syncSchedule;
    /**
     * The JSON key is syncJson, which differs from the Java field name.
     */
    @SerializedName("syncJson")
    private FileSyncRule fileSyncRule;

    public String getFolderName() {
        // Returns the empty string instead of null when the folder name is absent from the JSON.
        return folderName == null ? "" : folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public List<FileData> getFileData() {
        return fileData;
    }

    public void setFileData(List<FileData> fileData) {
        this.fileData = fileData;
    }

    public int getSyncSchedule() {
        return syncSchedule;
    }

    public void setSyncSchedule(int syncSchedule) {
        this.syncSchedule = syncSchedule;
    }

    public FileSyncRule getFileSyncRule() {
        return fileSyncRule;
    }

    public void setFileSyncRule(FileSyncRule fileSyncRule) {
        this.fileSyncRule = fileSyncRule;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public boolean isCustomizeSync(){
        // Schedule value 2 marks a customized sync; any other value, including the default 0,
        // returns false.
        return syncSchedule == 2;
    }
}
