// Stand-in for the device maker's ROM API class com.system.api.DpmApiU (the Android 14+ variant of
// DpmApi), which no registry serves. Same behaviour as the DpmApi stand-in.
package com.system.api;

import android.content.Context;

public class DpmApiU extends DpmApi {
    private static DpmApiU mInstance;

    private DpmApiU(Context context) {
        super(context);
    }

    public static synchronized DpmApiU getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new DpmApiU(context);
        }
        return mInstance;
    }
}
