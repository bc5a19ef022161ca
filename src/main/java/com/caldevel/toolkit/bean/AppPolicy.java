/*
 * Per-app management policy, filled from JSON by Gson and passed between components as a
 * Parcelable. The int switches are compared against ENABLE (1) by boolean helpers such as
 * hideIcon() and isKeepAlive(), so any other stored value, including the default 0, reads as off.
 * The parcel carries the seven switch ints, then pkgName, versionCode, url and md5, all in one
 * fixed order. writeToParcel, readFromParcel and the Parcel constructor share that order.
 */
package com.caldevel.toolkit.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class AppPolicy implements Parcelable {

    /**
     * Flag values for the int switches; the boolean helpers test only for ENABLE, so anything
     * other than 1 counts as off.
     */
    public static final int DISABLE = 0;
    public static final int ENABLE = 1;

    @SerializedName("hideIcon")
    private int hideIcon;
    @SerializedName("disableApp")
    private int disableApp;
    @SerializedName("upApp")
    private int upApp;
    @SerializedName("blockNotification")
    private int blockNotification;
    @SerializedName("initialUpdate")
    private int initialUpdate;
    @SerializedName("updateNotification")
    private int updateNotification;
    @SerializedName("keepAlive")
    private int keepAlive;
    @SerializedName("disallowUninstallApps")
    private int disallowUninstallApps;
    @SerializedName("appPermissions")
    private Map<String, String> appPermissions;
    /**
     * Each list element is a map of string pairs taken straight from the appPermsPolicy JSON
     * array.
     */
    @SerializedName("appPermsPolicy")
    private List<Map<String, String>> appPermsPolicy;


    @SerializedName("pkgName")
    private String pkgName;
    @SerializedName("versionCode")
    private int versionCode;
    @SerializedName("url")
    private String url;
    @SerializedName("md5")
    private String md5;

    public int getHideIcon() {
        return hideIcon;
    }

    public void setHideIcon(int hideIcon) {
        this.hideIcon = hideIcon;
    }

    /**
     * Named after the field but returns a boolean: true only when hideIcon equals ENABLE. For
     * example, 1 gives true, while 0 or 2 give false.
     */
    public boolean hideIcon() {
        return hideIcon == ENABLE;
    }

    public int getDisableApp() {
        return disableApp;
    }

    public boolean disableApp() {
        return disableApp == ENABLE;
    }

    public void setDisableApp(int disableApp) {
        this.disableApp = disableApp;
    }

    public int getUpApp() {
        return upApp;
    }

    /**
     * Reports the upApp flag, which is true only for the value 1.
     */
    public boolean isUpdate() {
        return upApp == ENABLE;
    }

    public void setUpApp(int upApp) {
        this.upApp = upApp;
    }

    public int getBlockNotification() {
        return blockNotification;
    }

    public boolean isBlockNotification() {
        return blockNotification == ENABLE;
    }

    public void setBlockNotification(int blockNotification) {
        this.blockNotification = blockNotification;
    }

    public int getInitialUpdate() {
        return initialUpdate;
    }

    public void setInitialUpdate(int initialUpdate) {
        this.initialUpdate = initialUpdate;
    }

    public int getUpdateNotification() {
        return updateNotification;
    }

    public void setUpdateNotification(int updateNotification) {
        this.updateNotification = updateNotification;
    }

    public boolean isUpdateNotification() {
        return updateNotification == ENABLE;
    }

    public int getKeepAlive() {
        return keepAlive;
    }

    public void setKeepAlive(int keepAlive) {
        this.keepAlive = keepAlive;
    }

    public boolean isKeepAlive() {
        return keepAlive == ENABLE;
    }

    /**
     * Unlike the other switches, this helper sits before its getter and setter but follows the
     * same rule: true only for 1.
     */
    public boolean isDisallowUninstallApps() {
        return disallowUninstallApps == ENABLE;
    }

    public Map<String, String> getAppPermissions() {
        return appPermissions;
    }

    public void setAppPermissions(Map<String, String> appPermissions) {
        this.appPermissions = appPermissions;
    }

    public List<Map<String, String>> getAppPermsPolicy() {
        return appPermsPolicy;
    }

    public void setAppPermsPolicy(List<Map<String, String>> appPermsPolicy) {
        this.appPermsPolicy = appPermsPolicy;
    }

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

    public int getDisallowUninstallApps() {
        return disallowUninstallApps;
    }

    public void setDisallowUninstallApps(int disallowUninstallApps) {
        this.disallowUninstallApps = disallowUninstallApps;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the wire format: seven ints, then pkgName, versionCode, url and md5.
        // readFromParcel and the Parcel constructor read in exactly this order, so any change must
        // be made in all three places or later fields will be read from the wrong slots.
        dest.writeInt(hideIcon);
        dest.writeInt(disableApp);
        dest.writeInt(upApp);
        dest.writeInt(blockNotification);
        dest.writeInt(initialUpdate);
        dest.writeInt(updateNotification);
        dest.writeInt(keepAlive);
        dest.writeString(pkgName);
        dest.writeInt(versionCode);
        dest.writeString(url);
        dest.writeString(md5);

    }

    /**
     * Refills an existing instance using the same order as writeToParcel; fields outside that
     * order keep their current values.
     */
    public void readFromParcel(Parcel source) {
        hideIcon = source.readInt();
        disableApp = source.readInt();
        upApp = source.readInt();
        blockNotification = source.readInt();
        initialUpdate = source.readInt();
        updateNotification = source.readInt();
        keepAlive = source.readInt();
        pkgName = source.readString();
        versionCode = source.readInt();
        url = source.readString();
        md5 = source.readString();
    }

    public AppPolicy() {
    }

    /**
     * Called by CREATOR; it mirrors the order of writeToParcel, and fields that are not in the
     * parcel keep their defaults (0 or null).
     */
    protected AppPolicy(Parcel in) {
        hideIcon = in.readInt();
        disableApp = in.readInt();
        upApp = in.readInt();
        blockNotification = in.readInt();
        initialUpdate = in.readInt();
        updateNotification = in.readInt();
        keepAlive = in.readInt();
        pkgName = in.readString();
        versionCode = in.readInt();
        url = in.readString();
        md5 = in.readString();
    }

    /**
     * Android looks up this factory by the name CREATOR to rebuild instances from a parcel and to
     * size typed arrays.
     */
    public static final Parcelable.Creator<AppPolicy> CREATOR = new Parcelable.Creator<AppPolicy>() {
        @Override
        public AppPolicy createFromParcel(Parcel source) {
            return new AppPolicy(source);
        }

        @Override
        public AppPolicy[] newArray(int size) {
            return new AppPolicy[size];
        }
    };

    @Override
    public String toString() {
        return "AppPolicy{" +
                "hideIcon=" + hideIcon +
                ", disableApp=" + disableApp +
                ", upApp=" + upApp +
                ", blockNotification=" + blockNotification +
                ", initialUpdate=" + initialUpdate +
                ", updateNotification=" + updateNotification +
                ", keepAlive=" + keepAlive +
                ", appPermissions=" + appPermissions +
                ", appPermsPolicy=" + appPermsPolicy +
                ", pkgName='" + pkgName + '\'' +
                ", versionCode=" + versionCode +
                ", url='" + url + '\'' +
                ", md5='" + md5 + '\'' +
                ", disallowUninstallApps='" + disallowUninstallApps + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }
}
