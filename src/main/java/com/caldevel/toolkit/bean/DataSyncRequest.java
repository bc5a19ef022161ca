package com.caldevel.toolkit.bean;

import com.caldevel.toolkit.utils.AppUtils;
import com.caldevel.toolkit.utils.DeviceUtils;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.ToolUtils;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Device state sent with a data sync; the router service adds its part through ToolUtils.initDataSyncData.
 */
public class DataSyncRequest {
    private long taskId;
    /**
     * These four fields are read from the device as initialisers, so they run before the
     * constructor body. Each new request takes fresh values.
     */
    private String sn = DeviceUtils.getSerial();
    private String imei1 = DeviceUtils.getImei(0);
    private String appVersion = AppUtils.getAppVersionName();
    private String batteryLevel = DeviceUtils.getBatteryLevel();
    private String romUsed;
    private String uptime;
    private String kioskAppUptime;
    private String fotaVersion;
    private List<String> imsi;
    private List<String> mccmnc;
    private List<String> telNo;
    private String telephonys;
    private String simFlows;

    public DataSyncRequest(long taskId) {
        this.taskId = taskId;
        // This runs last, after the field initialisers and taskId have been assigned. The filler
        // therefore sees those values already set.
        ToolUtils.initDataSyncData(this);
    }

    public static String createPostJson(long taskId) {
        return GsonUtils.toJson(new DataSyncRequest(taskId));
    }

    public static RequestBody createRequestBody() {
        // This always sends taskId 0. The JSON is rebuilt and device values are re-read on every
        // call.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), createPostJson(0));
    }

    public void setRomUsed(String romUsed) {
        this.romUsed = romUsed;
    }

    public void setUptime(String uptime) {
        this.uptime = uptime;
    }

    public void setKioskAppUptime(String kioskAppUptime) {
        this.kioskAppUptime = kioskAppUptime;
    }

    public void setFotaVersion(String fotaVersion) {
        this.fotaVersion = fotaVersion;
    }

    public void setImsi(List<String> imsi) {
        this.imsi = imsi;
    }

    public void setMccmnc(List<String> mccmnc) {
        this.mccmnc = mccmnc;
    }

    public void setTelNo(List<String> telNo) {
        this.telNo = telNo;
    }

    public void setTelephonys(String telephonys) {
        this.telephonys = telephonys;
    }

    public void setSimFlows(String simFlows) {
        this.simFlows = simFlows;
    }
}
