/*
 * Collects device, build and stored enrollment data into one object at construction, to be sent as
 * the JSON body of an enrollment request. The constructor reads saved values from SPUtils,
 * identity and hardware details from DeviceUtils, and fields from android.os.Build. It then hands
 * the partly filled object to ToolUtils.initEnrollData before filling the screen size, push token
 * and meid. createRequestBody builds a fresh instance and serializes it with GsonUtils, so every
 * call samples the device state again.
 */
package com.caldevel.toolkit.bean;

import android.os.Build;

import com.caldevel.toolkit.utils.AppUtils;
import com.caldevel.toolkit.utils.DensityUtils;
import com.caldevel.toolkit.utils.DeviceUtils;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.caldevel.toolkit.utils.ToolUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EnrollRequest implements Serializable {

    @SerializedName("enrollType")
    private int enrollType;
    @SerializedName("enrollCode")
    private String enrollCode;
    @SerializedName("appVersion")
    private String appVersion;
    @SerializedName("imei1")
    private String imei1;
    @SerializedName("imei2")
    private String imei2;
    @SerializedName("sn")
    private String sn;
    @SerializedName("mac")
    private String mac;
    @SerializedName("model")
    private String model;
    @SerializedName("brand")
    private String brand;
    @SerializedName("chipset")
    private String chipset;
    @SerializedName("compileType")
    private String compileType;
    @SerializedName("cpu")
    private String cpu;
    @SerializedName("locale")
    private String locale;
    @SerializedName("networkType")
    private String networkType;
    @SerializedName("sdkLevel")
    private int sdkLevel;
    @SerializedName("androidVersion")
    private String androidVersion;
    @SerializedName("buildNumber")
    private String buildNumber;
    @SerializedName("kernelVersion")
    private String kernelVersion;
    @SerializedName("ramSize")
    private String ramSize;
    @SerializedName("romSize")
    private String romSize;
    @SerializedName("screenSize")
    private String screenSize;
    @SerializedName("fcmId")
    private String fcmId;
    @SerializedName("meid")
    private String meid;

    public String getRomSize() {
        return romSize;
    }

    public void setRomSize(String romSize) {
        this.romSize = romSize;
    }

    public EnrollRequest() {
        // The enroll type is stored as a string that defaults to "0"; Integer.parseInt throws
        // NumberFormatException if a non-numeric value was saved.
        this.enrollType = Integer.parseInt(SPUtils.instance().getString("key_enroll_type", "0"));
        this.enrollCode = SPUtils.instance().getString("key_enroll_code");
        this.appVersion = AppUtils.getAppVersionName();
        // Index 0 fills imei1 and index 1 fills imei2.
        this.imei1 = DeviceUtils.getImei(0);
        this.imei2 = DeviceUtils.getImei(1);
        this.sn = DeviceUtils.getSerial();
        this.mac = DeviceUtils.getMAC();
        this.model = DeviceUtils.getModel();
        this.brand = Build.BRAND;
        this.chipset = Build.HARDWARE;
        this.compileType = Build.TYPE;
        this.cpu = Build.CPU_ABI;
        // Only the language code is sent (for example "en"), not the country.
        this.locale = Locale.getDefault().getLanguage();
        this.networkType = DeviceUtils.getConnectedType();
        // SDK_INT is the numeric API level, while RELEASE on the next line is the user-visible
        // version string.
        this.sdkLevel = android.os.Build.VERSION.SDK_INT;
        this.androidVersion = Build.VERSION.RELEASE;
        // Build.DISPLAY, the build ID string shown to users, is sent under the buildNumber key.
        this.buildNumber = Build.DISPLAY;
        this.kernelVersion = DeviceUtils.getLinuxKernalInfo();
        this.ramSize = DeviceUtils.getTotalMemory();

        // The object is passed here after the earlier fields are filled and before screenSize,
        // fcmId and meid. Any values those three fields receive inside this call are replaced by
        // the lines below.
        ToolUtils.initEnrollData(this);

        this.screenSize = DensityUtils.getScreenSize();
        // Reads the push token last saved under key_fcm_token rather than requesting a new one.
        this.fcmId = SPUtils.instance().getString("key_fcm_token");
        this.meid = DeviceUtils.getMeid();
    }

    public static RequestBody createRequestBody() {
        String json = GsonUtils.toJson(new EnrollRequest());
        // The body is sent as UTF-8 JSON through the okhttp3 create(MediaType, String) overload.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
    }

    public int getEnrollType() {
        return enrollType;
    }

    public void setEnrollType(int enrollType) {
        this.enrollType = enrollType;
    }

    public String getEnrollCode() {
        return enrollCode;
    }

    public void setEnrollCode(String enrollCode) {
        this.enrollCode = enrollCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getImei1() {
        return imei1;
    }

    public void setImei1(String imei1) {
        this.imei1 = imei1;
    }

    public String getImei2() {
        return imei2;
    }

    public void setImei2(String imei2) {
        this.imei2 = imei2;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getChipset() {
        return chipset;
    }

    public void setChipset(String chipset) {
        this.chipset = chipset;
    }

    public String getCompileType() {
        return compileType;
    }

    public void setCompileType(String compileType) {
        this.compileType = compileType;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getNetworkType() {
        return networkType;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public int getSdkLevel() {
        return sdkLevel;
    }

    public void setSdkLevel(int sdkLevel) {
        this.sdkLevel = sdkLevel;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public String getFcmId() {
        return fcmId;
    }

    public void setFcmId(String fcmId) {
        this.fcmId = fcmId;
    }

    public String getMeid() {
        return meid;
    }

    public void setMeid(String meid) {
        this.meid = meid;
    }
}
