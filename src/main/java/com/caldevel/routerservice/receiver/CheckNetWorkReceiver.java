package com.caldevel.routerservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldevel.routerservice.utils.AutoLockUtils;
import com.caldevel.routerservice.work.NetChangeReportWork;
import com.caldevel.toolkit.utils.NetworkUtils;

/**
 * Const.CHECK_NETWORK_ACTION (sent by NetChangeReceiver on each connectivity change): back online
 * releases the offline lock and reports the relocation; offline starts or checks the offline period.
 */
public class CheckNetWorkReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent is not read; only the connection state at delivery decides. A repeated
        // broadcast repeats the unlock and report, or the offline check.
        if (NetworkUtils.isConnected()) {
            AutoLockUtils.onlineUnlock();
            NetChangeReportWork.start();
        } else {
            AutoLockUtils.checkOffLinePeriod();
        }
    }
}
