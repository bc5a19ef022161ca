package com.caldevel.routerservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldevel.routerservice.alert.AlertHandler;
import com.caldevel.routerservice.db.EcmDbHelper;

/**
 * TIME_TICK (each minute) and TIME_CHANGED: the time-bound checks — app time fences, device time
 * fences and the battery-drop alert.
 */
public class TimeUpdateReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is not checked, so a tick and a clock change run the same three checks, in
        // this order.
        EcmDbHelper.checkPeriodAppTimeFence();
        AlertHandler.checkPeriodMonitor();
        AlertHandler.checkBatteryPowerAlert();
    }
}
