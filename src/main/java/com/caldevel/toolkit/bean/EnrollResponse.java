/*
 * Gson model of the server's reply to enrollment: a numeric result code, the assigned device id
 * and project code, a push topic, two report settings and the enrollment time, all kept as
 * received. success() turns the result code into a boolean, and toString lists every field for
 * logging.
 */
package com.caldevel.toolkit.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnrollResponse implements Serializable {

    @SerializedName("result")
    private int result;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("projectCode")
    private String projectCode;
    @SerializedName("pushTopic")
    private String pushTopic;
    /**
     * Both report settings arrive as strings, and this class passes them on without parsing.
     */
    @SerializedName("appListReport")
    private String appListReport;
    @SerializedName("changeAppReport")
    private String changeAppReport;
    /**
     * Kept as the raw string from the reply; this class does no date parsing.
     */
    @SerializedName("enrollTime")
    private String enrollTime;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getPushTopic() {
        return pushTopic;
    }

    public void setPushTopic(String pushTopic) {
        this.pushTopic = pushTopic;
    }

    public String getAppListReport() {
        return appListReport;
    }

    public void setAppListReport(String appListReport) {
        this.appListReport = appListReport;
    }

    public String getChangeAppReport() {
        return changeAppReport;
    }

    public void setChangeAppReport(String changeAppReport) {
        this.changeAppReport = changeAppReport;
    }

    public String getEnrollTime() {
        return enrollTime;
    }

    public void setEnrollTime(String enrollTime) {
        this.enrollTime = enrollTime;
    }

    /**
     * Only result code 1000 counts as success. The int default 0, which applies when the key is
     * missing, gives false.
     */
    public boolean success() {
        return result == 1000;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public void setProjectCode(String projectCode) {
        this.projectCode = projectCode;
    }

    @Override
    public String toString() {
        return "EnrollResponse{" +
                "result=" + result +
                ", deviceId='" + deviceId + '\'' +
                ", projectCode='" + projectCode + '\'' +
                ", pushTopic='" + pushTopic + '\'' +
                ", appListReport='" + appListReport + '\'' +
                ", changeAppReport='" + changeAppReport + '\'' +
                ", enrollTime='" + enrollTime + '\'' +
                '}';
    }
}
