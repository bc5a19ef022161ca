/*
 * Records the state of one file transfer: folder, file name, size, md5, completion time, status
 * code, progress, bytes transferred and speed, plus a local record id. Gson maps each transfer
 * field through its @SerializedName key. Size, transferred size, speed and completion time are
 * kept as strings and never parsed or checked here. The class is plain storage with getters and
 * setters.
 */
package com.caldevel.toolkit.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * @description: 上传文件信息
 */
public class UploadFileData implements Serializable {

    @SerializedName("folder")
    private String folder;//文件夹

    @SerializedName("fileName")
    private String fileName;// 文件名

    /**
     * A string rather than a number, so any arithmetic on it needs parsing elsewhere.
     */
    @SerializedName("fileSize")
    private String fileSize; // 文件大小

    @SerializedName("fileMd5")
    private String fileMd5; // 文件MD5

    @SerializedName("transferCompletedTime")
    private String transferCompletedTime; // 传输完成时间

    /**
     * Defaults to 0, and no constants here define what each code means.
     */
    @SerializedName("transferStatus")
    private int transferStatus; // 上传状态

    /**
     * Accepts any int, because nothing here limits it to a percentage range.
     */
    @SerializedName("transferProgress")
    private int transferProgress; // 上传进度

    @SerializedName("transferSize")
    private String transferSize; // 上传大小

    @SerializedName("transferSpeed")
    private String transferSpeed; // 上传速度

    private int _Id;//本地数据id

    public int get_Id() {
        return _Id;
    }

    public void set_Id(int _Id) {
        this._Id = _Id;
    }

    public String getFolder() {
        return folder;
    }

    public void setFolder(String folder) {
        this.folder = folder;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public String getFileMd5() {
        return fileMd5;
    }

    public void setFileMd5(String fileMd5) {
        this.fileMd5 = fileMd5;
    }

    public String getTransferCompletedTime() {
        return transferCompletedTime;
    }

    public void setTransferCompletedTime(String transferCompletedTime) {
        this.transferCompletedTime = transferCompletedTime;
    }

    public int getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(int transferStatus) {
        this.transferStatus = transferStatus;
    }

    public int getTransferProgress() {
        return transferProgress;
    }

    public void setTransferProgress(int transferProgress) {
        this.transferProgress = transferProgress;
    }

    public String getTransferSize() {
        return transferSize;
    }

    public void setTransferSize(String transferSize) {
        this.transferSize = transferSize;
    }

    public String getTransferSpeed() {
        return transferSpeed;
    }

    public void setTransferSpeed(String transferSpeed) {
        this.transferSpeed = transferSpeed;
    }
}
