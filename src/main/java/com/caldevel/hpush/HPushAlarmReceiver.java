/*
 * Alarm-driven keep-alive: each broadcast schedules the next wake-up one minute ahead, logs
 * network availability through a temporary HPushManager, and broadcasts a service-start intent.
 */
package com.caldevel.hpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HPushAlarmReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        HPushLog.d("action = " + intent.getAction());
        //next alarm
        long nextAlarmTime = System.currentTimeMillis() + 60 * 1000;
        HPushManager pushManager = new HPushManager(context);
        // The alarm is one-shot, so re-arming here keeps the chain going.
        HPushManager.startSystemWakeUpAlarm(context, HPushAlarmReceiver.class, nextAlarmTime);
        pushManager.logNetworkState();
        context.sendBroadcast(new Intent("hpush_service_start"));
        HPushLog.d("sendBroadcast");

    }
}
