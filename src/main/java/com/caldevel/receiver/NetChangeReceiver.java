package com.caldevel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldevel.system.core.Const;
import com.caldevel.toolkit.utils.LiveDataBus;

/**
 * 接受网络变化的广播
 *
 * Registered at run time (CONNECTIVITY_ACTION reaches no manifest receiver). Each change is
 * passed on to the "system_broadcast" bus and as the app's own CHECK_NETWORK_ACTION broadcast.
 */
public class NetChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LiveDataBus.get().with("system_broadcast").postValue(intent.getAction());
        context.sendBroadcast(new Intent(Const.CHECK_NETWORK_ACTION).setPackage(context.getPackageName()));
    }

}
