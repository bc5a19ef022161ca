package com.caldevel.toolkit.utils;

import android.util.Log;

/**
 * Logcat wrapper: d/i/v/w/e print only while debug logging is on; the overloads with a true flag
 * print regardless; wtf and errors always print.
 */
public class LogUtils {

    private static final String TAG = "Caldevel";
    private static boolean debug = true;

    public static void init(boolean isDebug) {
        debug = isDebug;
    }

    public static void v(String msg) {
        if (debug) Log.v(TAG, String.valueOf(msg));
    }

    public static void d(String msg) {
        d(msg, false);
    }

    public static void d(String msg, boolean force) {
        if (debug || force) Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        if (debug) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String msg) {
        if (debug) Log.i(TAG, String.valueOf(msg));
    }

    public static void w(String msg) {
        w(msg, false);
    }

    public static void w(String msg, boolean force) {
        if (debug || force) Log.w(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, boolean force) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void wtf(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void wtf(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
