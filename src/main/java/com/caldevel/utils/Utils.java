package com.caldevel.utils;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.caldevel.toolkit.ToolKitApp;

/**
 * Device state helpers.
 */
public class Utils {

    /** Whether the device is plugged in to a charger (read from the sticky battery broadcast). */
    public static boolean isCharging() {
        // With a null receiver nothing is registered. The call just returns the last sticky
        // battery Intent, or null when there is none.
        Intent battery = ToolKitApp.getApplication().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) return false;
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // Plugged into any source counts, as do the charging and full statuses.
        return battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0
                || status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
