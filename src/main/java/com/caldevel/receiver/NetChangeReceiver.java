package com.caldevel.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 接受网络变化的广播
 *
 */
public class NetChangeReceiver extends BroadcastReceiver {

    /**
     * The body is empty, so every network-change broadcast delivered here is received and ignored.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
