/*
 * Applies device-management policy through DevicePolicyManager and system settings, acting only
 * when the app is device owner or, for settings writes, when ToolKitApp.isSystemTrans() holds.
 * Policy arrives as a JSON string, a PolicyDataModel or a TaskData, and each doAppWhiteList or
 * doUrlWhiteList form unpacks its extend list and hands it to one worker. The app whitelist path
 * first stores the version in PrefManager. It then writes install-deny strings to Settings.System
 * through doInstallAppWhiteList, unhides packages across all installed ones, and finally hides or
 * unhides launcher apps through hideApp. The URL path replaces the DBManager whitelist table and
 * sets a Settings flag. One lazily created shared instance holds the context, the
 * DevicePolicyManager and the admin component.
 */
package com.caldevel.system.core;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.text.TextUtils;

import com.caldevel.system.model.PolicyDataExtendModel;
import com.caldevel.system.model.PolicyDataModel;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.utils.AppUtils;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.system.api.DpmApi;
import com.system.api.DpmApiU;
import com.system.api.SystemApi;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 设备安全策略管理模块
 */
public class DevicePolicyApiManager {

    /**
     * Initialized before the constructor body runs, so the constructor can already call
     * getSystemService on it.
     */
    private Context mContext = ToolKitApp.getApplication();
    private DevicePolicyManager mDpm = null;
    private ComponentName mDevicePolicyComponentName;

    /**
     * Shared instance, created on the first getInstance call; both getInstance overloads return
     * this same object.
     */
    private static DevicePolicyApiManager mInstance;

    /**
     * The context argument is not used; the instance always takes its context from
     * ToolKitApp.getApplication().
     */
    @Deprecated
    public static DevicePolicyApiManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DevicePolicyApiManager();
        }
        return mInstance;
    }

    public static DevicePolicyApiManager getInstance() {
        if (mInstance == null) {
            mInstance = new DevicePolicyApiManager();
        }
        return mInstance;
    }

    /**
     * Public, so callers may build further instances besides the shared one; each looks up its own
     * DevicePolicyManager and admin component.
     */
    public DevicePolicyApiManager() {
        mDpm = (DevicePolicyManager) mContext.getSystemService(Context.DEVICE_POLICY_SERVICE);
        mDevicePolicyComponentName = ToolKitApp.getAdminComponent();
    }

    /**
     * True only when this package is device owner and its admin component from ToolKitApp is
     * active. setUserRestriction, getUserRestrictions, doInstallAppWhiteList, disableApp and
     * hideApp check it before acting.
     */
    public boolean isDeviceOwner() {
        if (mDpm != null &&
                mDpm.isDeviceOwnerApp(mContext.getPackageName()) &&
                mDpm.isAdminActive(mDevicePolicyComponentName)) {
            return true;
        }
        return false;
    }

    public boolean setDeviceOwner() {
        try {
            // Android 14 (API 34) and later go through DpmApiU and older releases through DpmApi,
            // both with the admin component and false. A RemoteException from either is printed
            // and reported as false.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                return DpmApiU.getInstance(mContext).setDeviceOwner(ToolKitApp.getAdminComponent(), false);
            } else {
                return DpmApi.getInstance(mContext).setDeviceOwner(ToolKitApp.getAdminComponent(), false);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 系统全局的操作限制
     *
     * @param key    限制类型
     * @param enable 是否生效
     */
    public void setUserRestriction(String key, boolean enable) {
        // When the app is not device owner, the call only logs; being void, it gives the caller no
        // sign that the restriction was not applied.
        if (!isDeviceOwner()) {
            LogUtils.e("is not device owner!!!");
            return;
        }
        // enable true adds key as a user restriction for the admin component; false clears it.
        if (enable) {
            mDpm.addUserRestriction(mDevicePolicyComponentName, key);
        } else {
            mDpm.clearUserRestriction(mDevicePolicyComponentName, key);
        }
    }

    private Bundle getUserRestrictions(ComponentName who) {
        // Returns null, not an empty Bundle, when the app is not device owner.
        if (!isDeviceOwner()) {
            LogUtils.e("is not device owner!!!");
            return null;
        }
        return mDpm.getUserRestrictions(who);
    }

    public ComponentName getDevicePolicyComponentName() {
        return mDevicePolicyComponentName;
    }

    /**
     * Maps a package to its display name by position: nameList must be parallel to pkgNames, with the
     * same index for the same entry. Returns the literal "Null" when the list is null, the package
     * is empty, or the package is absent.
     */
    private String getName(List<String> pkgNames, List<String> nameList, String pkgName) {
        if (pkgNames == null || TextUtils.isEmpty(pkgName)) {
            LogUtils.d("[getName]  list = " + pkgNames + "   pkgName = " + pkgName);
            return "Null";
        }
        if (pkgNames.indexOf(pkgName) >= 0) {
            return nameList.get(pkgNames.indexOf(pkgName));
        } else {
            return "Null";
        }
    }

    /**
     * Returns false unless the process passes isSystemTrans and the app is device owner; pkgNames
     * must be non-null because its size is read directly. On success it writes the mode and the
     * deny strings and returns true. appWhiteListProcess ignores this result and goes on to hide
     * or unhide apps either way.
     */
    public boolean doInstallAppWhiteList(List<String> pkgNames, List<String> nameList, String valueWhiteListEnabled) {

        if (!ToolKitApp.isSystemTrans()) {
            return false;
        }

        if (isDeviceOwner()) {
            LogUtils.d("[doInstallAppWhiteList]");
            PackageInfo packageInfo = null;
            PackageManager pm = mContext.getPackageManager();
            String deny = "";
            String names = "";
            int count = pkgNames.size();
            // Each listed package that is absent, cannot be looked up or lacks FLAG_SYSTEM goes
            // into deny as ":#pkg#", and its display name goes into names in the same form;
            // installed system apps are left out. Example: list [a.b, c.d], with a.b not installed
            // and c.d a system app, gives deny ":#a.b#".
            if (count > 0) {
                for (String pkgname : pkgNames) {
                    boolean exists = AppUtils.isAppInstalled(pkgname);
                    if (exists) {
                        try {
                            packageInfo = pm.getPackageInfo(pkgname, 0);
                        } catch (PackageManager.NameNotFoundException e) {
                            packageInfo = null;
                        }
                        if (packageInfo == null || (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                            deny = deny + ":#" + pkgname + "#";
                            names = names + ":#" + getName(pkgNames, nameList, pkgname) + "#";
                        }
                    } else {
                        deny = deny + ":#" + pkgname + "#";
                        names = names + ":#" + getName(pkgNames, nameList, pkgname) + "#";
                    }
                }
                LogUtils.d("deny:" + deny);
                LogUtils.d("name:" + names);
            }

            // Only "0", "1" and "2" update the mode key; any other value, including null, leaves
            // the stored mode as it was.
            if ("1".equalsIgnoreCase(valueWhiteListEnabled)) {
                Settings.System.putInt(mContext.getContentResolver(), "caldevel_mdm_app_install_enabled", 1);
            } else if ("2".equalsIgnoreCase(valueWhiteListEnabled)) {
                Settings.System.putInt(mContext.getContentResolver(), "caldevel_mdm_app_install_enabled", 2);
            } else if ("0".equalsIgnoreCase(valueWhiteListEnabled)) {
                Settings.System.putInt(mContext.getContentResolver(), "caldevel_mdm_app_install_enabled", 0);
            }
            // Both strings are written every time, so an empty list stores empty strings and
            // clears any earlier deny list.
            Settings.System.putString(mContext.getContentResolver(), "caldevel_mdm_disable_install", deny);
            Settings.System.putString(mContext.getContentResolver(), "caldevel_mdm_disable_install_name", names);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Applies an app whitelist in two passes. Mode "1" keeps only listed apps (plus those
     * filterPkg spares) on the launcher, mode "2" hides the listed apps instead, and mode "0"
     * unhides everything and stops after the first pass. Any other mode, a null mode, or "1" with
     * an empty list hides every launcher app except those filterPkg spares.
     */
    public void appWhiteListProcess(List<String> pkgNames, List<String> names, String valueWhiteListEnabled, String valueWhiteListVersion) {
        LogUtils.d("[appWhiteListProcess]");

        // A null or empty version is stored as "0". Version and update time are saved before any
        // policy is applied, so they change even when the app is not device owner.
        if (valueWhiteListVersion == null || TextUtils.isEmpty(valueWhiteListVersion)) {
            valueWhiteListVersion = "0";
        }
        LogUtils.d("appWhiteListVersion: " + valueWhiteListVersion);
        PrefManager.getInstance().setAppWhiteListVersion(valueWhiteListVersion);
        PrefManager.getInstance().setWhiteListUpdateTime(System.currentTimeMillis());

        doInstallAppWhiteList(pkgNames, names, valueWhiteListEnabled);

        PackageManager pm = mContext.getPackageManager();
        // MATCH_UNINSTALLED_PACKAGES also returns packages that are currently hidden, which the
        // launcher query below would miss, so this pass is the one that can unhide them.
        List<PackageInfo> packageInfos = pm.getInstalledPackages(PackageManager.MATCH_UNINSTALLED_PACKAGES);
        for (PackageInfo info : packageInfos) {
            String packageName = info.packageName;
            // In mode "1" with a non-empty list, only listed packages are unhidden here; the
            // continue keeps every package from reaching the mode "0"/"2" check.
            if ("1".equalsIgnoreCase(valueWhiteListEnabled) && !pkgNames.isEmpty()) {
                if (pkgNames.contains(packageName)) {
                    hideApp(packageName, false);
                }
                continue;
            }

            // Mode "2" unhides every unlisted package here, as the launcher pass below no longer
            // sees one that an earlier policy hid.
            if ("0".equalsIgnoreCase(valueWhiteListEnabled) || ("2".equalsIgnoreCase(valueWhiteListEnabled) && !pkgNames.contains(packageName))) {
                hideApp(packageName, false);
                continue;
            }
        }

        // Mode "0" has already unhidden every package, so nothing remains to hide.
        if ("0".equalsIgnoreCase(valueWhiteListEnabled)) {
            return;
        }

        //lanuch 白名单
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_MAIN); // 作用是启动一个Activity
        intent.addCategory(Intent.CATEGORY_LAUNCHER); // 设置Activity的类型
        //找到所有的Launch Activity
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
        for (ResolveInfo info : infos) {
            String packageName = info.activityInfo.packageName;
            // Worked case: mode "1" with list [com.x]. com.x was unhidden above and is skipped
            // here, while an unlisted com.y is hidden unless filterPkg spares it. With an empty
            // list this branch is not taken, and the final else hides all unfiltered launcher
            // apps.
            if ("1".equalsIgnoreCase(valueWhiteListEnabled) && pkgNames.size() > 0) {
                if (pkgNames != null && pkgNames.contains(packageName)) {
                    continue;
                } else {
                    if (filterPkg(packageName)) {
                        continue;
                    } else {
                        hideApp(packageName, true);
                    }
                }
            } else if ("2".equalsIgnoreCase(valueWhiteListEnabled)) {
                // Mode "2" inverts the list: listed apps are hidden unless filtered, and unlisted
                // ones are unhidden again.
                if (pkgNames != null && pkgNames.contains(packageName)) {
                    if (filterPkg(packageName)) {
                        continue;
                    } else {
                        hideApp(packageName, true);
                        continue;
                    }
                } else {
                    hideApp(packageName, false);
                    continue;
                }
            } else if ("0".equalsIgnoreCase(valueWhiteListEnabled)) {
                hideApp(packageName, false);
                continue;
            } else {
                // Reached for a null mode, any unknown mode, and mode "1" with an empty list.
                if (filterPkg(packageName)) {
                    continue;
                } else {
                    hideApp(packageName, true);
                }
            }
        }
    }

    /**
     * Packages for which this returns true are never hidden by the launcher pass in any mode: this
     * app itself and the two fixed packages named below.
     */
    private boolean filterPkg(String packageName) {
        if (packageName.equals(mContext.getPackageName())) {
            return true;
        }
        if (packageName.equals("com.android.settings")) {
            return true;
        }
        if (packageName.equals("com.google.android.googlequicksearchbox")) {
            return true;
        }
        return false;
    }

    public void doAppWhiteList(String content) {
        if (TextUtils.isEmpty(content)) {
            LogUtils.w("[doAppWhiteList] jsonString is empty !!!");
            return;
        }
        try {
            LogUtils.d("[doAppWhiteList]  " + content);
            // The content must be a JSON object; otherwise a JSONException is printed and the
            // policy is dropped. A valid object is re-serialized and mapped by Gson into
            // PolicyDataModel.
            JSONObject jsonObject = new JSONObject(content);
            Gson gson = new Gson();
            PolicyDataModel data = gson.fromJson(jsonObject.toString(), PolicyDataModel.class);
            if (data != null) {
                doAppWhiteList(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects pkgName and name from each extend entry into two lists kept index-aligned, as
     * getName needs; an entry with an empty pkgName is logged and left out of both. Always returns
     * true, whatever the worker does.
     */
    public boolean doAppWhiteList(PolicyDataModel data) {
        LogUtils.d("[doAppWhiteList]");
        String value = data.getValue();
        String version = data.getVersion();
        List<PolicyDataExtendModel> extendList = data.getExtend();
        List<String> pkgNames = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // A null or empty extend list leaves pkgNames empty; with value "1" that makes
        // appWhiteListProcess hide all unfiltered launcher apps.
        if (extendList != null) {
            if (extendList.size() > 0) {
                for (PolicyDataExtendModel entity : extendList) {
                    if (entity.getPkgName() != null && !TextUtils.isEmpty(entity.getPkgName())) {
                        pkgNames.add(entity.getPkgName());
                        names.add(entity.getname());
                        LogUtils.d("PkgName = " + entity.getPkgName());
                        LogUtils.d("Name = " + entity.getname());
                    } else {
                        LogUtils.e("getPkgName is NULL  " + entity.getPkgName());
                    }
                }
            }
        }
        LogUtils.d("[doAppWhiteList]     value = " + value + " ; version = " + version);

        appWhiteListProcess(pkgNames, names, value, version);
        return true;
    }

    public boolean doAppWhiteList(TaskData data) {
        LogUtils.d("[doAppWhiteList]");
        // The whole task is saved as JSON in PrefManager before it is applied.
        PrefManager.getInstance().setWhiteListTaskData(GsonUtils.toJson(data));

        Type type = new TypeToken<List<PolicyDataExtendModel>>() {
        }.getType();
        // Unlike the PolicyDataModel form, extend here is a JSON string that GsonUtils parses into
        // the entry list.
        List<PolicyDataExtendModel> extendList = GsonUtils.fromJson(data.getExtend(), type);
        List<String> pkgNames = new ArrayList<>();
        List<String> names = new ArrayList<>();
        if (extendList != null) {
            if (extendList.size() > 0) {
                for (PolicyDataExtendModel entity : extendList) {
                    if (entity.getPkgName() != null && !TextUtils.isEmpty(entity.getPkgName())) {
                        pkgNames.add(entity.getPkgName());
                        names.add(entity.getname());
                        LogUtils.d("PkgName = " + entity.getPkgName());
                        LogUtils.d("Name = " + entity.getname());
                    } else {
                        LogUtils.e("getPkgName is NULL  " + entity.getPkgName());
                    }
                }
            }
        }
        LogUtils.d("[doAppWhiteList]     value = " + data.getValue());

        // data.getValue() + "" gives the mode as a string. If the value is a null reference it
        // becomes "null", which matches no mode and takes the hide-all branch.
        appWhiteListProcess(pkgNames, names, data.getValue() + "", data.getVersion());
        return true;
    }

    public void doUrlWhiteList(String content) {
        if (TextUtils.isEmpty(content)) {
            LogUtils.w("[doUrlWhiteList] jsonString is empty !!!");
            return;
        }
        try {
            LogUtils.d("[doUrlWhiteList]  " + content);
            JSONObject jsonObject = new JSONObject(content);
            Gson gson = new Gson();
            PolicyDataModel data = gson.fromJson(jsonObject.toString(), PolicyDataModel.class);
            if (data != null) {
                doUrlWhiteList(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the URL whitelist as a whole. It needs isSystemTrans, stores the version ("0" when
     * null or empty) and the update time, empties the DBManager table and sets the enabled flag.
     * It then inserts each entry that has a non-empty URL. It does not check device ownership.
     */
    public boolean doUrlWhiteList(PolicyDataModel data) {

        if (!ToolKitApp.isSystemTrans()) {
            return false;
        }

        LogUtils.d("[doUrlWhiteList]");

        String value = data.getValue();
        List<PolicyDataExtendModel> urlresult = data.getExtend();
        List<String> list = new ArrayList<>();
        String urlWhiteListVersion = data.getVersion();
        if (urlWhiteListVersion == null || TextUtils.isEmpty(urlWhiteListVersion)) {
            urlWhiteListVersion = "0";
        }
        LogUtils.d("UrlWhiteListVersion: " + urlWhiteListVersion);
        PrefManager.getInstance().setUrlWhiteListVersion(urlWhiteListVersion);
        PrefManager.getInstance(mContext).setWhiteListUpdateTime(System.currentTimeMillis());

        // The table is emptied before inserting, so entries from an earlier policy never survive,
        // and a null or empty extend list leaves it empty.
        DBManager.getInstance(mContext).deleteUrlWhiteList();
        // Only "1" enables the flag; null and every other value store 0.
        if ("1".equalsIgnoreCase(value)) {
            Settings.System.putInt(mContext.getContentResolver(), "caldevel_mdm_url_white_list_enabled", 1);
        } else {
            Settings.System.putInt(mContext.getContentResolver(), "caldevel_mdm_url_white_list_enabled", 0);
        }
        if (urlresult != null) {
            if (urlresult.size() > 0) {
                for (PolicyDataExtendModel urlentity : urlresult) {
                    if (urlentity.getUrl() != null && !TextUtils.isEmpty(urlentity.getUrl())) {
                        DBManager.getInstance(mContext).insertUrlWhiteListMain(urlentity);
                        LogUtils.d("Url = " + urlentity.getUrl());
                    } else {
                        LogUtils.e("getUrl is NULL  " + urlentity.getUrl());
                    }
                }
            }
        }

        LogUtils.d("[doUrlWhiteList]     value = " + value);
        return true;
    }

    /**
     * Same steps as the PolicyDataModel form, except that extend is parsed from a JSON string and
     * the value is turned into a string by concatenation.
     */
    public boolean doUrlWhiteList(TaskData data) {

        if (!ToolKitApp.isSystemTrans()) {
            return false;
        }

        LogUtils.d("[doUrlWhiteList]");

        String value = data.getValue() + "";
        String urlWhiteListVersion = data.getVersion();
        Type type = new TypeToken<List<PolicyDataExtendModel>>() {
        }.getType();
        List<PolicyDataExtendModel> urlresult = GsonUtils.fromJson(data.getExtend(), type);
        List<String> list = new ArrayList<>();
        if (urlWhiteListVersion == null || TextUtils.isEmpty(urlWhiteListVersion)) {
            urlWhiteListVersion = "0";
        }
        LogUtils.d("UrlWhiteListVersion: " + urlWhiteListVersion);
        PrefManager.getInstance().setUrlWhiteListVersion(urlWhiteListVersion);
        PrefManager.getInstance().setWhiteListUpdateTime(System.currentTimeMillis());

        DBManager.getInstance(mContext).deleteUrlWhiteList();
        if ("1".equalsIgnoreCase(value)) {
            Settings.System.putInt(mContext.getContentResolver(), "caldevel_mdm_url_white_list_enabled", 1);
        } else {
            Settings.System.putInt(mContext.getContentResolver(), "caldevel_mdm_url_white_list_enabled", 0);
        }
        if (urlresult != null) {
            if (urlresult.size() > 0) {
                for (PolicyDataExtendModel urlentity : urlresult) {
                    if (urlentity.getUrl() != null && !TextUtils.isEmpty(urlentity.getUrl())) {
                        DBManager.getInstance(mContext).insertUrlWhiteListMain(urlentity);
                        LogUtils.d("Url = " + urlentity.getUrl());
                    } else {
                        LogUtils.e("getUrl is NULL  " + urlentity.getUrl());
                    }
                }
            }
        }

        LogUtils.d("[doUrlWhiteList]     value = " + value + " ; version = " + urlWhiteListVersion);

        return true;
    }

    //  隐藏禁用某些应用
    public boolean disableApp(String[] packageNames, boolean disable) {
        // true means only that setPackagesSuspended was called; the array it returns, listing
        // packages the platform could not change, is discarded.
        if (isDeviceOwner()) {
            LogUtils.d("setPackagesSuspended:(" + packageNames.toString() + "，" + disable + ")");
            mDpm.setPackagesSuspended(mDevicePolicyComponentName, packageNames, disable);
            return true;
        }
        return false;
    }

    //  隐藏应用
    public boolean hideApp(String packageName, boolean hide) {
        // true means setApplicationHidden was called; that call's own boolean result is not passed
        // on.
        if (isDeviceOwner()) {
            LogUtils.d("setApplicationHidden:(" + packageName + "，" + hide + ")");
            mDpm.setApplicationHidden(mDevicePolicyComponentName, packageName, hide);
            return true;
        }
        return false;
    }

    // 通过设置Settings值来禁用WiFi服务
    public void disableWifi(boolean enable) {
        if (!ToolKitApp.isSystemTrans()) {
            return;
        }

        // Only a Settings.System flag is written, with true storing 1; the Wi-Fi radio itself is
        // not touched here.
        if (enable) {
            Settings.System.putInt(mContext.getContentResolver(), "caldevel_mdm_wifi_enabled", 1);
        } else {
            Settings.System.putInt(mContext.getContentResolver(), "caldevel_mdm_wifi_enabled", 0);
        }
    }

    /**
     * Writes caldevel_mdm_lock_mode, not a Wi-Fi key, under the same system-level check.
     */
    public void disableWifiSetting(boolean enable) {
        if (!ToolKitApp.isSystemTrans()) {
            return;
        }

        if (enable) {
            Settings.System.putInt(mContext.getContentResolver(), "caldevel_mdm_lock_mode", 1);
        } else {
            Settings.System.putInt(mContext.getContentResolver(), "caldevel_mdm_lock_mode", 0);
        }
    }

    /**
     * Delegates to SystemApi with no device-owner or isSystemTrans check; isPasswordExists and
     * mountSD below delegate the same way.
     */
    public int getWifiApState() {
        return SystemApi.getInstance(mContext).getWifiApState();
    }

    public boolean isPasswordExists() {
        return SystemApi.getInstance(mContext).getPasswordExists();
    }

    public void mountSD(boolean state) {
        SystemApi.getInstance(mContext).mountUnmountSD(state, mContext);
    }
}
