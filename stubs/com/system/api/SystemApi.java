// Stand-in for the device maker's ROM API class com.system.api.SystemApi (SIM data, hotspot
// state, lock password, SD card mount, power-off alarms, shutdown), which no registry serves.
// Each member does the job through the platform: public APIs where they exist, hidden ones by
// reflection (these need system privilege and log a warning when refused).
package com.system.api;

import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

public class SystemApi {
    private static final String TAG = "SystemApi";
    /** WifiManager.WIFI_AP_STATE_FAILED (hidden constant). */
    private static final int WIFI_AP_STATE_FAILED = 14;
    private static SystemApi mInstance;
    private final Context mContext;

    private SystemApi(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized SystemApi getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SystemApi(context);
        }
        return mInstance;
    }

    /** The telephony manager of the SIM in slot; null when the slot holds no active SIM. */
    @SuppressWarnings("MissingPermission")
    private TelephonyManager slot(int slot) {
        SubscriptionInfo info = mContext.getSystemService(SubscriptionManager.class)
                .getActiveSubscriptionInfoForSimSlotIndex(slot);
        return info == null ? null
                : mContext.getSystemService(TelephonyManager.class).createForSubscriptionId(info.getSubscriptionId());
    }

    @SuppressWarnings("MissingPermission")
    public String getImsi(int slot) {
        TelephonyManager tm = slot(slot);
        return tm == null ? null : tm.getSubscriberId();
    }

    @SuppressWarnings("MissingPermission")
    public String getPhoneNumber(int slot) {
        SubscriptionInfo info = mContext.getSystemService(SubscriptionManager.class)
                .getActiveSubscriptionInfoForSimSlotIndex(slot);
        return info == null ? null : info.getNumber();
    }

    @SuppressWarnings("MissingPermission")
    public String getLine1Number(int slot) {
        TelephonyManager tm = slot(slot);
        return tm == null ? null : tm.getLine1Number();
    }

    public String getMccMnc(int slot) {
        TelephonyManager tm = slot(slot);
        return tm == null ? null : tm.getSimOperator();
    }

    public int getWifiApState() {
        try {
            return (int) WifiManager.class.getMethod("getWifiApState")
                    .invoke(mContext.getSystemService(Context.WIFI_SERVICE));
        } catch (Exception e) {
            Log.w(TAG, "getWifiApState failed: " + e);
            return WIFI_AP_STATE_FAILED;
        }
    }

    public boolean getPasswordExists() {
        return mContext.getSystemService(KeyguardManager.class).isDeviceSecure();
    }

    /** Mounts or unmounts each removable volume (StorageManager.mount/unmount, hidden). */
    public void mountUnmountSD(boolean mount, Context context) {
        StorageManager sm = context.getSystemService(StorageManager.class);
        for (StorageVolume volume : sm.getStorageVolumes()) {
            if (!volume.isRemovable()) {
                continue;
            }
            try {
                String id = (String) StorageVolume.class.getMethod("getId").invoke(volume);
                StorageManager.class.getMethod(mount ? "mount" : "unmount", String.class).invoke(sm, id);
            } catch (Exception e) {
                Log.w(TAG, "mountUnmountSD failed: " + e);
            }
        }
    }

    /** MTK power-off alarm (AlarmManager.cancelPoweroffAlarm, MTK only). */
    public void cancelPoweroffAlarm(String pkg) {
        try {
            AlarmManager.class.getMethod("cancelPoweroffAlarm", String.class)
                    .invoke(mContext.getSystemService(AlarmManager.class), pkg);
        } catch (Exception e) {
            Log.w(TAG, "cancelPoweroffAlarm failed: " + e);
        }
    }

    /** SPRD power-off alarm: an ordinary alarm PendingIntent. */
    public void cancelSprdPoweroffAlarm(PendingIntent pendingIntent) {
        if (pendingIntent != null) {
            mContext.getSystemService(AlarmManager.class).cancel(pendingIntent);
        }
    }

    /** Asks the system to shut down (needs the system's SHUTDOWN permission). */
    public void shutdown() {
        Intent intent = new Intent("com.android.internal.intent.action.REQUEST_SHUTDOWN");
        intent.putExtra("android.intent.extra.KEY_CONFIRM", false);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            mContext.startActivity(intent);
        } catch (RuntimeException e) {
            Log.w(TAG, "shutdown failed: " + e);
        }
    }
}
