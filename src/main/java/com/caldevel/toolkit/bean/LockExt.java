/*
 * Holds the text, links and permission settings shown or applied while a device is locked. Gson
 * fills the fields from the JSON keys named in each @SerializedName, and java.io serialization
 * lets the object be passed between components. Nothing is validated or defaulted beyond Java's
 * own defaults: null for strings and the list, 0 for the ints. The getters and setters only read
 * and store values, and toString prints all nine fields for logging.
 */
package com.caldevel.toolkit.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class LockExt implements Serializable {

    /**
     * Named value 1 for the emergency field; this class never compares the two itself.
     */
    public static final int LOCK_EMERGENCY_DISABLE = 1;//应急解锁

    @SerializedName("serviceNumber")
    private String serviceNumber; //服务电话

    @SerializedName("message")
    private String message; //锁定信息

    @SerializedName("logoUrl")
    private String logoUrl; //logo地址

    /**
     * Stays 0 when the JSON has no emergency key, which is not LOCK_EMERGENCY_DISABLE.
     */
    @SerializedName("emergency")
    private int emergency;// 应急解锁

    @SerializedName("adLink")
    private String adLink;//广告链接

    @SerializedName("allowType")
    private int allowType;//允许应用类型

    @SerializedName("allowUrl")
    private String allowUrl;//允许访问指定网址

    /**
     * Null rather than empty when the key is missing; getAllApp hands back this same list object,
     * so changes to it change this bean.
     */
    @SerializedName("allApp")
    private List<String> allApp;

    @SerializedName("tip")
    private String tip;

    public String getAdLink() {
        return adLink;
    }

    public void setAdLink(String adLink) {
        this.adLink = adLink;
    }

    public List<String> getAllApp() {
        return allApp;
    }

    public void setAllApp(List<String> allApp) {
        this.allApp = allApp;
    }

    public String getAllowUrl() {
        return allowUrl;
    }

    public void setAllowUrl(String allowUrl) {
        this.allowUrl = allowUrl;
    }

    public int getAllowType() {
        return allowType;
    }

    public void setAllowType(int allowType) {
        this.allowType = allowType;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getServiceNumber() {
        return serviceNumber;
    }

    public void setServiceNumber(String serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public int getEmergency() {
        return emergency;
    }

    public void setEmergency(int emergency) {
        this.emergency = emergency;
    }


    /**
     * String fields are wrapped in quotes and the ints and list are not, so a null string prints
     * as 'null'.
     */
    @Override
    public String toString() {
        return "LockExt{" +
                "serviceNumber='" + serviceNumber + '\'' +
                ", message='" + message + '\'' +
                ", logoUrl='" + logoUrl + '\'' +
                ", emergency=" + emergency +
                ", adLink='" + adLink + '\'' +
                ", allowType=" + allowType +
                ", allowUrl='" + allowUrl + '\'' +
                ", allApp=" + allApp +
                ", tip='" + tip + '\'' +
                '}';
    }
}
