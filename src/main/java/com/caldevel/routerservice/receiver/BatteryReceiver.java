/*
 * Records battery temperature and health in SPUtils on each battery broadcast, runs a
 * battery-level alert check when the level changes, and periodically triggers the offline-period
 * check. It does nothing unless the app is device owner. The fields keep the last level and the
 * last trigger and check times on this receiver instance. They limit the alert check to once per
 * 15 seconds and the offline check to once per 30 seconds.
 */
package com.caldevel.routerservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.SystemClock;

import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.routerservice.alert.AlertHandler;
import com.caldevel.routerservice.utils.AutoLockUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;

public class BatteryReceiver extends BroadcastReceiver {

    private long lastTriggerTime = 0;
    private int lastLevel = 0;
    private long lastCheckTime = 0;
    private static final int MIN_TRIGGER_PERIOD = 15 * 1000;
    private static final int MIN_CHECK_PERIOD = 30 * 1000;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DpcUtils.isDeviceOwner(context)) return;
        if (intent != null) {
            String action = intent.getAction();
            // BatteryManager reports temperature in tenths of a degree Celsius, so the default 260
            // and a reading of 315 are stored as 26 and 31 after the integer division below.
            int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 260);
            // invalid readings fall back to a default of 26 degrees
            if (temperature <= 0) {
                SPUtils.instance().put("key_temperature", 26);
            } else {
                SPUtils.instance().put("key_temperature", temperature / 10);
            }
            String healthStatus;
            int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
            switch (health) {
                case BatteryManager.BATTERY_HEALTH_COLD:
                    healthStatus = "Cold";
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD:
                    healthStatus = "Dead";
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:
                    healthStatus = "Good";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:
                    healthStatus = "Overheat";
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE:
                    healthStatus = "Over voltage";
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:
                    healthStatus = "Unspecified failure";
                    break;
                default:
                    healthStatus = "unknown";
                    break;
            }
            SPUtils.instance().put("key_battery_health", healthStatus);
            int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            LogUtils.d("action : " + action + " ; level: " + level + " ;" + "healthStatus: " + healthStatus);
            // lastLevel is updated even when the alert check below is skipped. A change that
            // arrives inside the 15-second window, or in the first 90 seconds of uptime, is
            // therefore not checked again until the level changes once more. The first broadcast
            // with any non-zero level counts as a change from the initial 0.
            if (level != lastLevel) {
                lastLevel = level;
                long elapsedRealTime = SystemClock.elapsedRealtime() / 1000L;
                if (System.currentTimeMillis() - lastTriggerTime > MIN_TRIGGER_PERIOD
                        && elapsedRealTime > 90L) {
                    lastTriggerTime = System.currentTimeMillis();
                    AlertHandler.checkBatteryAlert(level, AlertHandler.ALERT_PERIOD_MONITOR);
                    LogUtils.d("alert check-------");
                }
            }
        }
        // This check also runs when the intent is null. It is limited only by its own 30-second
        // timer and does not depend on level changes.
        if (System.currentTimeMillis() - lastCheckTime > MIN_CHECK_PERIOD) {
            LogUtils.d("AutoLockUtils.checkOffLinePeriod()-----");
            lastCheckTime = System.currentTimeMillis();
            AutoLockUtils.checkOffLinePeriod();
        }
    }

}
