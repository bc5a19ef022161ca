/*
 * Runs one command carried in its intent and then finishes. The static start methods put cmd_call
 * or cmd_data under para_command. cmd_call dials the stored lock number. cmd_data opens wireless
 * settings on Android R and later, and roaming settings on earlier versions.
 */
package com.caldevel.dpc.kiosk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.toolkit.utils.CallUtils;
import com.caldevel.toolkit.utils.NetworkUtils;
import com.caldevel.toolkit.utils.SPUtils;

public class RouterActivity extends Activity {
    private static final String PARA_COMMAND = "para_command";
    private static final String CMD_CALL = "cmd_call";
    private static final String CMD_DATA = "cmd_data";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent();
    }

    private void handleIntent() {
        Intent intent = getIntent();
        if (null == intent) {
            finish();
        }
        if (!intent.hasExtra(PARA_COMMAND)) {
            finish();
        }
        String cmd = intent.getStringExtra(PARA_COMMAND);
        // The number is read from the same lock_number_key that LockFragment uses for its customer
        // button.
        if (TextUtils.equals(CMD_CALL, cmd)) {
            CallUtils.callNumber(this, SPUtils.instance().getString("lock_number_key"));
        } else if (TextUtils.equals(CMD_DATA, cmd)) {
            if (DpcUtils.SDK_INT >= Build.VERSION_CODES.R) {
                NetworkUtils.openWirelessSettings();
            } else {
                NetworkUtils.openRoamingSetting(this);
            }
        }
        // Any other command does nothing before this finish.
        finish();
    }

    public static void start(Context context, String cmd) {
        Intent intent = new Intent(context, RouterActivity.class);
        intent.putExtra(PARA_COMMAND, cmd);
        context.startActivity(intent);
    }

    public static void startCall(Context context) {
        start(context, CMD_CALL);
    }

    public static void startData(Context context) {
        start(context, CMD_DATA);
    }
}
