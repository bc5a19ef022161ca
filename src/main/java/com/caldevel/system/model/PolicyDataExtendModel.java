package com.caldevel.system.model;

/**
 * One extend item of a policy: an app (pkgName, versionCode, url, md5 and flags), a URL (name, url) or a message.
 */
public class PolicyDataExtendModel {
    /**
     * Every field is a String, flags and versionCode included, so callers must compare or parse
     * the values themselves.
     */
    private String name;
    private String pkgName;
    /**
     * versionCode is text here but an int in KioskApp. Parse it before any numeric comparison.
     */
    private String versionCode;
    private String url;
    private String md5;
    /**
     * The flags from hideIcon to uninstallApp are plain strings, not booleans, and no value is
     * checked here.
     */
    private String hideIcon;
    private String installApp;
    private String upApp;
    private String disableApp;
    private String uninstallApp;
    private String title;
    private String content;

    /**
     * These accessors are spelt getname/setname in lowercase, unlike the rest of the class.
     * Renaming them changes every caller.
     */
    public String getname() {
        return name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String getPkgName() {
        return pkgName;
    }

    public void setPkgName(String pkgName) {
        this.pkgName = pkgName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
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

    public String getHideIcon() {
        return hideIcon;
    }

    public void setHideIcon(String hideIcon) {
        this.hideIcon = hideIcon;
    }

    public String getInstallApp() {
        return installApp;
    }

    public void setInstallApp(String installApp) {
        this.installApp = installApp;
    }

    public String getUpApp() {
        return upApp;
    }

    public void setUpApp(String upApp) {
        this.upApp = upApp;
    }

    public String getDisableApp() {
        return disableApp;
    }

    public void setDisableApp(String disableApp) {
        this.disableApp = disableApp;
    }

    public String getUninstallApp() {
        return uninstallApp;
    }

    public void setUninstallApp(String uninstallApp) {
        this.uninstallApp = uninstallApp;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
