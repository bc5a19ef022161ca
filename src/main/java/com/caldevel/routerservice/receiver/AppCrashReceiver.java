/*
 * Reacts to app-crash broadcasts by comparing the package in the "crash_app" extra with the
 * package stored as the single kiosk app. It calls KioskUtils.onCrashTrigger only when the two
 * match, and ends early with a log line when the package name is empty or no kiosk app is stored.
 */
package com.caldevel.routerservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.caldevel.dpc.kiosk.KioskUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;

public class AppCrashReceiver extends BroadcastReceiver {

    public static final String ACTION = "com.caldevel.action.APPCRASH";

    @Override
    public void onReceive(Context context, Intent intent) {
        String pkgName = intent.getStringExtra("crash_app");
        if (TextUtils.isEmpty(pkgName)) {
            LogUtils.d("AppCrashReceiver==>pkgName is empty");
            return;
        }
        LogUtils.d("AppCrashReceiver==>pkgName:" + pkgName);
        String singleKioskApp = SPUtils.instance().getString("key_single_kiosk_app");
        if (TextUtils.isEmpty(singleKioskApp)) {
            LogUtils.d("AppCrashReceiver==>singleKioskApp is empty");
            return;
        }
        if (TextUtils.equals(pkgName, singleKioskApp)) {
            LogUtils.d("AppCrashReceiver==>check kiosk app");
            KioskUtils.onCrashTrigger();
        }
    }

}
