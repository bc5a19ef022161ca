package com.caldevel.hpush;

import android.util.Log;

/** Log output of the push client, under the tag "HPush". */
public class HPushLog {
    private static final String TAG = "HPush";

    public static void d(String msg) {
        // String.valueOf turns a null message into "null" instead of passing null to Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
