/*
 * Broadcast receiver that checks each incoming intent's action against one fixed action string.
 */
package com.caldevel.system.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

public class ActivityChangeReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // TextUtils.equals treats a null action as unequal, so intents with no action skip this
        // branch.
        if (TextUtils.equals(intent.getAction(), "com.caldevel.mdm.ACTIVITY_CHANGE")) {
        }
    }
}
