package com.caldevel.toolkit.bean;

import java.io.Serializable;

/**
 * An app of the kiosk policy (table kioskApp); size is only carried for the download, not stored.
 */
public class KioskApp implements Serializable {
    private String pkgName;
    /**
     * versionCode is an int here but a String in PolicyDataExtendModel. An absent value reads as
     * 0.
     */
    private int versionCode;
    private String url;
    private String md5;
    private String appWhiteList;
    /**
     * size has a setter but no getter and is left out of toString. It is boxed, so it stays null
     * until set.
     */
    private Long size;

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getAppWhiteList() {
        return appWhiteList;
    }

    public void setAppWhiteList(String appWhiteList) {
        this.appWhiteList = appWhiteList;
    }

    public void setSize(Long size) {
        this.size = size;
    }

    @Override
    public String toString() {
        return "KioskApp{pkgName='" + pkgName + "', versionCode=" + versionCode + ", url='" + url + "', md5='" + md5
                + "', appWhiteList='" + appWhiteList + "'}";
    }
}
