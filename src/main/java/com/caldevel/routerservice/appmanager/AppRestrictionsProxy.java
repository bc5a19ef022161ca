/*
 * Applies per-app management policies received as tasks: applyPolicy parses a task's JSON list of
 * AppPolicy entries, stores them, and pushes each installed package's settings (suspension,
 * notification blocking, uninstall blocking, permission grant states, keep-alive and update)
 * through the device policy gateway. checkAppPolicy re-applies one stored policy from the
 * database, checkHistroyPolicy replays saved tasks by name, and checkKeepAlive launches keep-alive
 * packages that are not running. Database reads and writes are queued on ThreadManager's database
 * pool, while the gateway calls in applyPolicy run on the caller's thread. Suspension is shared
 * with EcmDbHelper's app time fence merge, which is re-run whenever a policy leaves a package
 * enabled.
 */
package com.caldevel.routerservice.appmanager;

import android.Manifest;
import android.app.admin.DevicePolicyManager;
import android.text.TextUtils;

import com.caldevel.dpc.core.DevicePolicyManagerGateway;
import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.dpc.kiosk.KioskUtils;
import com.caldevel.dpc.notify.UpdateActivity;
import com.caldevel.routerservice.db.EcmDbHelper;
import com.caldevel.routerservice.utils.AlarmUtils;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.AppPolicy;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.db.AppPolicyDao;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.download.EasyDownloadManager;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.AppUtils;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.system.api.NotificationApi;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * @Describe: 应用策略配置类
 */
public class AppRestrictionsProxy {
    private static final String TAG = "AppRestrictionsProxy";

    /**
     * 应用管控策略保存及应用
     *
     * @param taskData
     */
    public static void applyPolicy(long taskId, TaskData taskData, Consumer<Void> success, Consumer<Exception> error) {
        LogUtils.d("applyPolicy===>"+taskData.toString());
        // getExtend holds the policy list as JSON; the TypeToken keeps the generic element type so
        // Gson builds AppPolicy objects rather than maps.
        List<AppPolicy> appPolicies = GsonUtils.fromJson(taskData.getExtend(),
                new TypeToken<List<AppPolicy>>() {
                }.getType());

        // A null or empty list returns before either callback is used, so the caller hears nothing
        // back. Otherwise success and error are handed to several gateway calls for each package,
        // not invoked once for the whole task.
        if(appPolicies == null||appPolicies.isEmpty()){
            LogUtils.d("applyPolicy===>appPoliceList is empty");
            return;
        }
        AppPolicyDao appPolicyDao = CaldevelDb.getInstance().getAppPolicyDao();
        // The insert is queued and not awaited, so the loop below may run before the rows are
        // stored; the rows are stored even for a task that is not enabled.
        ThreadManager.getDataBaseThreadPool().add(new Runnable() {
            @Override
            public void run() {
                appPolicyDao.insert(appPolicies);
            }
        });

        //策略有效的情况下，才应用策略
        if (!taskData.enable()) {
            return;
        }

        // Only installed packages are handled; others are logged and skipped, though their rows
        // were still queued for storage above.
        DevicePolicyManagerGateway dpcGateWay = EasyDevicePolicyManager.instance().getDpcGateWay();
        for (AppPolicy appPolicy : appPolicies) {
            LogUtils.d(TAG,"appPolicy==>"+appPolicy.toString());
            if(AppUtils.isAppInstalled( appPolicy.getPkgName())){
                // disableApp decides suspension in both directions: true suspends the package,
                // false lifts a suspension.
                dpcGateWay.setPackagesSuspended(new String[]{appPolicy.getPkgName()},
                        appPolicy.disableApp(),
                        aVoid -> success.accept(null),
                        error);
                // A package left enabled is checked against the app time fences on the database
                // pool, so a fence whose time window is not active can suspend it again.
                if (!appPolicy.disableApp())
                    ThreadManager.getDataBaseThreadPool().add(new Runnable() {
                        @Override
                        public void run() {
                            EcmDbHelper.mergeSuspendedByAppTimeFence(true);
                        }
                    });
                // Listeners on the app_state_change bus get the package name as soon as suspension
                // is requested, before the settings below are sent.
                LiveDataBus.get().with("app_state_change", String.class)
                        .postValue(appPolicy.getPkgName());
                //通知栏
                if (ToolKitApp.isSystemTrans()) {
                    // The disabled flag is the block flag.
                    NotificationApi.getInstance().setNotificationsDisabled(
                            ToolKitApp.getApplication(),appPolicy.getPkgName(),appPolicy.isBlockNotification());
                }

                //应用包守护
                if (appPolicy.isKeepAlive()) {
                    // Each keep-alive package queues a full scan of all stored policies, so
                    // several such packages in one task trigger several scans.
                    checkKeepAlive();
                }

                // Uninstall blocking is set to the flag's value either way, so a policy with the
                // flag false clears an earlier block.
                boolean isDisallowUninstall=appPolicy.isDisallowUninstallApps();
                EasyDevicePolicyManager.instance().getDpcGateWay().setUninstallBlocked(
                        appPolicy.getPkgName(),
                        isDisallowUninstall,
                        success,error);
                //相机权限
                Map<String, String> appPermissions = appPolicy.getAppPermissions();
                if(appPermissions!=null){
                    // Camera falls back to the default grant state unless disableCamera is exactly
                    // "1"; for example "0", "true" or a missing key all give the default.
                    int cameraGrantState = DevicePolicyManager.PERMISSION_GRANT_STATE_DEFAULT;
                    if(TextUtils.equals(appPermissions.get("disableCamera"), "1")){
                        cameraGrantState = DevicePolicyManager.PERMISSION_GRANT_STATE_DENIED;
                    }
                    dpcGateWay.setPermissionGrantState(appPolicy.getPkgName(),
                            Manifest.permission.CAMERA, cameraGrantState,success,error);
                }
                // Each map pairs permission names with grant state numbers held as strings, e.g. a
                // value "2" passes 2; null maps are skipped, these calls use the overload without
                // callbacks, and a non-numeric value makes Integer.parseInt throw
                // NumberFormatException out of applyPolicy, so later packages are not processed.
                List<Map<String,String>> appPermssPolicy = appPolicy.getAppPermsPolicy();
                if(appPermssPolicy!=null){
                    for(int i=0;i<appPermssPolicy.size();i++){
                        if (appPermssPolicy.get(i) == null) {
                            continue;
                        }
                        for (String appPermssPolicyKey : appPermssPolicy.get(i).keySet()) {
                            EasyDevicePolicyManager.instance().getDpcGateWay().setPermissionGrantState(appPolicy.getPkgName(),
                                    appPermssPolicyKey,Integer.parseInt(appPermssPolicy.get(i).get(appPermssPolicyKey)));
                        }
                    }
                }

                checkUpdate(taskId,appPolicy);

                }else {
                LogUtils.d(TAG,"appPolicy==> app isAppInstalled false"+appPolicy.getPkgName());

            }
        }
    }

    /**
     * 检查应用是否需要更新
     * @param appPolicy 应用策略
     */
    private static void checkUpdate(long taskId,AppPolicy appPolicy){
        // Proceeds only when the policy asks for updates and its versionCode is greater than the
        // installed one: with 12 installed, a policy version of 13 continues while 12 or 11
        // returns.
        LogUtils.d(TAG,"checkUpdate-------");
        if(!appPolicy.isUpdate()){
            LogUtils.d(TAG,appPolicy.getPkgName()+" appPolicy.isUpdate()-------"+appPolicy.isUpdate());
            return ;
        }
        int localAppVersion=AppUtils.getAppVersionCode(appPolicy.getPkgName());
        LogUtils.d(TAG,appPolicy.getPkgName()+" localAppVersion=>"+localAppVersion+" appPolicy.version=>"+appPolicy.getVersionCode());
        if(appPolicy.getVersionCode()<=localAppVersion){
            return ;
        }
        // With update notification on, UpdateActivity is started; otherwise the download is queued
        // at once. taskId travels with both and is 0 when replayed by checkHistroyPolicy.
        if(appPolicy.isUpdateNotification()) {
            LogUtils.d(TAG,"UpdateNotification-------");

            UpdateActivity.start(ToolKitApp.getApplication(), appPolicy,taskId);
        }else{
            LogUtils.d(TAG,"direct download-------");

            EasyDownloadManager.instance().enqueue(appPolicy,taskId);
        }
    }
    /**
     * 检查App应用配置策略
     */
    public static void checkAppPolicy(String pkgName) {
        // Re-applies one package's stored policy asynchronously; nothing happens when no row
        // exists for pkgName. Unlike applyPolicy it does not check that the package is installed,
        // passes no callbacks for suspension or permissions, and ignores the uninstall-block
        // result.
        AppPolicyDao appPolicyDao = CaldevelDb.getInstance().getAppPolicyDao();
        ThreadManager.getDataBaseThreadPool().add(new Runnable() {
            @Override
            public void run() {
                AppPolicy appPolicy = appPolicyDao.getByPkgName(pkgName);
                if (appPolicy == null) return;
                LogUtils.d("checkAppPolicy = " + appPolicy.toString());

                // Suspension is only switched on here; an enabled app is not unsuspended directly,
                // and the time fence merge that follows only changes packages that have a fence.
                if (appPolicy.disableApp()) {
                    EasyDevicePolicyManager.instance().getDpcGateWay()
                            .setPackagesSuspended(new String[]{appPolicy.getPkgName()}, appPolicy.disableApp());
                }
                if (!appPolicy.disableApp())
                    EcmDbHelper.mergeSuspendedByAppTimeFence(true);

                //相机权限
                Map<String, String> appPermissions = appPolicy.getAppPermissions();
                if(appPermissions!=null){
                    int cameraGrantState = DevicePolicyManager.PERMISSION_GRANT_STATE_DEFAULT;
                    if(TextUtils.equals(appPermissions.get("disableCamera"), "1")){
                        cameraGrantState = DevicePolicyManager.PERMISSION_GRANT_STATE_DENIED;
                    }
                    EasyDevicePolicyManager.instance().getDpcGateWay().setPermissionGrantState(appPolicy.getPkgName(),
                            Manifest.permission.CAMERA, cameraGrantState);
                }
                // Same per-permission rule as in applyPolicy: null maps are skipped and each value
                // must parse as an integer.
                List<Map<String, String>> appPermsPolicy = appPolicy.getAppPermsPolicy();
                if(appPermsPolicy!=null){
                    for(int i=0;i<appPermsPolicy.size();i++){
                        if (appPermsPolicy.get(i) == null) {
                            continue;
                        }
                        for (String appPermssPolicyKey : appPermsPolicy.get(i).keySet()) {
                            EasyDevicePolicyManager.instance().getDpcGateWay().setPermissionGrantState(appPolicy.getPkgName(),
                                    appPermssPolicyKey,Integer.parseInt(appPermsPolicy.get(i).get(appPermssPolicyKey)));
                        }
                    }
                }
                EasyDevicePolicyManager.instance().getDpcGateWay().setUninstallBlocked(
                        appPolicy.getPkgName(),
                        appPolicy.isDisallowUninstallApps(),
                        aVoid -> {
                        },error -> {});
            }
        });
    }
    /**
     * 重新应用历史的策略
     *
     */
    public static void checkHistroyPolicy(List<TaskData> taskDataList) {
        // Replays saved tasks by name: appPolicy goes to applyPolicy with task id 0 and empty
        // callbacks, appKiosk and multiKiosk both go to KioskUtils.handleAppKiosk with only
        // failures logged, and any other name or null task is ignored.
        LogUtils.d("checkHistroyPolicy------------");
        if(taskDataList==null||taskDataList.isEmpty()){
            LogUtils.d("checkHistroyPolicy------------taskdata list is empty---");
            return;
        }
        for (TaskData taskData : taskDataList) {
            if (taskData==null) {
                continue;
            }

                if (TextUtils.equals(taskData.getName(), "appPolicy")) {
                    applyPolicy(0,taskData,aVoid -> {
                    },error -> {});
                }
                if (TextUtils.equals(taskData.getName(), "appKiosk")) {
                    KioskUtils.handleAppKiosk(taskData,aVoid -> {
                    },error -> {
                        LogUtils.e("AppKiosk fail");
                    });
                }
                if (TextUtils.equals(taskData.getName(), "multiKiosk")) {
                    KioskUtils.handleAppKiosk(taskData,aVoid -> {
                    },error -> {
                        LogUtils.e("multiKiosk fail");
                    });
                }
            }
        LogUtils.d("checkHistroyPolicy==> no AppPolicy data");
    }

    /**
     * Scans every stored policy on the database pool, launches each keep-alive package that
     * AppUtils reports as not running, and schedules the keep-alive alarm when at least one policy
     * has keep-alive set, whether or not anything was launched.
     */
    public static void checkKeepAlive() {
        LogUtils.d("checkKeepAlive");
        AppPolicyDao appPolicyDao = CaldevelDb.getInstance().getAppPolicyDao();
        ThreadManager.getDataBaseThreadPool().add(new Runnable() {
            @Override
            public void run() {
                boolean isKeepAlive = false;
                List<AppPolicy> policyList = appPolicyDao.getAll();
                for (AppPolicy appPolicy : policyList) {
                    if (appPolicy.isKeepAlive()) {
                        isKeepAlive = true;
                        LogUtils.d("checkKeepAlive pkgName: " + appPolicy.getPkgName());
                        if (AppUtils.isAppRunning(appPolicy.getPkgName())) {
                            LogUtils.d(appPolicy.getPkgName() + " is running");
                        } else {
                            AppUtils.launchAppForKeepAlive(appPolicy.getPkgName());
                        }
                    }
                }

                if (isKeepAlive) {
                    AlarmUtils.keepAlive(ToolKitApp.getApplication());
                } else {
                    LogUtils.d("checkKeepAlive not need set KeepAlive alarm");
                }
            }
        });
    }
}
