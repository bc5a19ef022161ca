/*
 * Reacts to package added, removed and replaced broadcasts, but only while this app is device
 * owner. A fresh install, when the package was first installed within the last minute, has app
 * policy checked, a notice posted on the "app_state_change" bus, its stored OEM config applied,
 * the saved white list applied again, and a delayed install report (type 1). A removal is reported
 * (type 0) only when the package is gone even counting hidden apps, and the bus notice is posted
 * either way. A replacement is reported as type 2 and its OEM config is applied again.
 */
package com.caldevel.routerservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.routerservice.appmanager.AppRestrictionsProxy;
import com.caldevel.routerservice.utils.OemConfigUtils;
import com.caldevel.routerservice.work.AppChangeReportWork;
import com.caldevel.system.core.DevicePolicyApiManager;
import com.caldevel.system.core.PrefManager;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.AppUtils;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;

public class PackageInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!DpcUtils.isDeviceOwner(context))
            return;

        String action = intent.getAction();
        boolean isReplacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        // The package broadcasts carry a "package:<name>" data URI, so the scheme-specific part is
        // the bare package name.
        String packageName = intent.getData().getSchemeSpecificPart();
        LogUtils.d("action = " + action + " isReplacing=" + isReplacing + " packageName=" + packageName);

        // Added with EXTRA_REPLACING set is the first half of an update; it is skipped here so
        // that the update is handled once, by the replaced branch.
        if (Intent.ACTION_PACKAGE_ADDED.equalsIgnoreCase(action) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            long nowTime = 0;
            try {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
                nowTime = System.currentTimeMillis();
                LogUtils.d(" packageName=" + packageName + " ,firstInstallTime = " + packageInfo.firstInstallTime);
                // Window of 60000 ms: an install 30 s ago gives 30000 and is handled, while one
                // from 5 minutes ago gives 300000 and is ignored. The abs also accepts a first
                // install time slightly ahead of the clock.
                if (Math.abs(nowTime - packageInfo.firstInstallTime) < 1000 * 60) { //1分钟直接
                    LogUtils.d("安装了: "+packageName+" ; appname: "+AppUtils.getAppName(packageName)+" ; appcode: "+
                            AppUtils.getAppVersionCode(packageName)+" ; appversion: "+AppUtils.getAppVersionName(packageName));
                    AppRestrictionsProxy.checkAppPolicy(packageName);
                    LiveDataBus.get().with("app_state_change", String.class).postValue(packageName);
                    doOemConfig(packageName);
                    checkAppWhite();
                    // The report runs after a delay argument of 3 rather than inline, so it is not
                    // sent in the middle of the steps above.
                    ThreadManager.executeWithDelay(()-> AppChangeReportWork.start(packageName, 1, 0),3);
                }
            }catch (Exception e){
                LogUtils.d("getPackageInfo error");
            }
        }else if (Intent.ACTION_PACKAGE_REMOVED.equalsIgnoreCase(action) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            LogUtils.d("isApplicationHidden=> " + EasyDevicePolicyManager
                    .instance().getDpcGateWay().isApplicationHidden(packageName));
            LogUtils.d("packageName isInstalled => " + AppUtils.isAppInstalledIncludingHidden(packageName));
            // A package that is hidden but still installed is not reported as uninstalled.
            if (!AppUtils.isAppInstalledIncludingHidden(packageName)) {
                LogUtils.d("卸载了: " + packageName);
                AppChangeReportWork.start(packageName, 0, 0);
            }
            LiveDataBus.get().with("app_state_change", String.class).postValue(packageName);

        }else if(Intent.ACTION_PACKAGE_REPLACED.equalsIgnoreCase(action)) {
            LogUtils.d("更新了: "+packageName+" ; appname: "+AppUtils.getAppName(packageName)+" ; appcode: "+
                    AppUtils.getAppVersionCode(packageName)+" ; appversion: "+AppUtils.getAppVersionName(packageName));

            AppChangeReportWork.start(packageName, 2, 0);
            doOemConfig(packageName);//更新了也走一遍oem-config
        }
    }

    private void doOemConfig(String packageName){
        // OEM config is stored per package under "OEM_CONFIG_DATA" plus the package name; e.g. for
        // "a.b" the key is "OEM_CONFIG_DATA" followed by "a.b".
        OemConfigUtils.doOemConfigPkg(SPUtils.instance().getString("OEM_CONFIG_DATA"+packageName), packageName,0,1);
    }

    private void checkAppWhite(){
        // An empty or missing saved task skips the white list, and so does JSON that parses to
        // null.
        String whiteListTaskData= PrefManager.getInstance().getWhiteListTaskData();
        if(!TextUtils.isEmpty(whiteListTaskData)){
            TaskData taskData= GsonUtils.fromJson(whiteListTaskData, TaskData.class);
            if(taskData!=null)
                DevicePolicyApiManager.getInstance().doAppWhiteList(taskData);
        }
    }
}
