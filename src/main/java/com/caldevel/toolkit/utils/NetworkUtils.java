package com.caldevel.toolkit.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.caldevel.toolkit.ToolKitApp;

/**
 * Network and SIM state, and the system screens that change them.
 */
public class NetworkUtils {

    private static Context context() {
        return ToolKitApp.getApplication();
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean getWifiEnabled() {
        WifiManager wm = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        return wm != null && wm.isWifiEnabled();
    }

    public static boolean getMobileDataEnabled(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            return tm != null && tm.isDataEnabled();
        } catch (SecurityException e) {
            LogUtils.e("getMobileDataEnabled: " + e.getMessage());
            return false;
        }
    }

    public static boolean hasSimCard() {
        TelephonyManager tm = (TelephonyManager) context().getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) return false;
        int state = tm.getSimState();
        return state != TelephonyManager.SIM_STATE_ABSENT && state != TelephonyManager.SIM_STATE_UNKNOWN;
    }

    /** Number of active SIM subscriptions (needs READ_PHONE_STATE; otherwise 1 if a SIM is present). */
    public static int getSimCount() {
        try {
            SubscriptionManager sm = (SubscriptionManager) context().getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
            return sm == null ? 0 : sm.getActiveSubscriptionInfoCount();
        } catch (SecurityException e) {
            LogUtils.e("getSimCount: " + e.getMessage());
            return hasSimCard() ? 1 : 0;
        }
    }

    public static void openWifiSetting(Context context) {
        open(context, Settings.ACTION_WIFI_SETTINGS);
    }

    public static void openWirelessSettings() {
        open(context(), Settings.ACTION_WIRELESS_SETTINGS);
    }

    public static void openRoamingSetting(Context context) {
        open(context, Settings.ACTION_DATA_ROAMING_SETTINGS);
    }

    private static void open(Context context, String action) {
        Intent intent = new Intent(action);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtils.e("no activity for " + action);
        }
    }
}
