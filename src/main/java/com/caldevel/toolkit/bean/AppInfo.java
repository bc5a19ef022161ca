package com.caldevel.toolkit.bean;

import android.graphics.drawable.Drawable;

import java.util.Objects;

/**
 * An installed app as listed in kiosk screens and reported to the server; the icon is not serialised.
 */
public class AppInfo {
    private String appPkgName;
    private String appName;
    /**
     * transient keeps the Drawable out of Java serialisation and out of Gson's default output. It
     * is null after deserialisation.
     */
    private transient Drawable drawable;
    private boolean suspended;
    private int appType;
    /**
     * changeType, operateTime, installTime and updateTime have setters only. They are written for
     * the report and never read here.
     */
    private int changeType;
    private long operateTime;
    private int appCode;
    private String appVersion;
    private long installTime;
    private long updateTime;

    public String getAppPkgName() {
        return appPkgName;
    }

    /**
     * The setter is spelt setAppPkgname with a lowercase n, while the getter is getAppPkgName.
     */
    public void setAppPkgname(String appPkgName) {
        this.appPkgName = appPkgName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public boolean isSuspended() {
        return suspended;
    }

    public void setSuspended(boolean suspended) {
        this.suspended = suspended;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setChangeType(int changeType) {
        this.changeType = changeType;
    }

    public void setOperateTime(long operateTime) {
        this.operateTime = operateTime;
    }

    public int getAppCode() {
        return appCode;
    }

    public void setAppCode(int appCode) {
        this.appCode = appCode;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setInstallTime(long installTime) {
        this.installTime = installTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /** Same app when the package is the same (AppsFragment finds a tile by a fresh AppInfo). */
    @Override
    public boolean equals(Object o) {
        return o instanceof AppInfo && Objects.equals(appPkgName, ((AppInfo) o).appPkgName);
    }

    @Override
    public int hashCode() {
        // This hashes only the package, to match equals. Two entries that differ only in name or
        // version count as one in a set or map.
        return Objects.hashCode(appPkgName);
    }

    @Override
    public String toString() {
        return "AppInfo{appPkgName='" + appPkgName + "', appName='" + appName + "', suspended=" + suspended
                + ", appType=" + appType + ", appCode=" + appCode + ", appVersion='" + appVersion + "'}";
    }
}
