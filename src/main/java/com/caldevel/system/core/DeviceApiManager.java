package com.caldevel.system.core;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StatFs;
import android.os.SystemClock;

import com.caldevel.toolkit.ToolKitApp;
import com.system.api.SysProp;
import com.system.api.SystemApi;

/**
 * Device facts (uptime, RAM, internal storage, system properties) and the vendor shutdown.
 * RAM and storage sizes are in bytes.
 */
public class DeviceApiManager {
    private static DeviceApiManager mInstance;
    /**
     * Taken from the application when the singleton is built.
     */
    private final Context mContext = ToolKitApp.getApplication();

    public static synchronized DeviceApiManager getInstance() {
        if (mInstance == null) {
            mInstance = new DeviceApiManager();
        }
        return mInstance;
    }

    /** Milliseconds since boot. */
    public long getBootTime() {
        // Counts deep sleep too, so it keeps growing while the screen is off.
        return SystemClock.elapsedRealtime();
    }

    public String getSystemProperties(String key) {
        // A missing property gives "" rather than null.
        return SysProp.getString(key, "");
    }

    private ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    public long getRemainRam() {
        return memoryInfo().availMem;
    }

    public long getTotalRam() {
        return memoryInfo().totalMem;
    }

    public long getRemainRom() {
        // Measures the /data partition, not external storage.
        return new StatFs(Environment.getDataDirectory().getPath()).getAvailableBytes();
    }

    public long getTotalRom() {
        return new StatFs(Environment.getDataDirectory().getPath()).getTotalBytes();
    }

    /** Shuts the device down through the vendor API after delaySeconds. */
    public void doShutdown(long delaySeconds) {
        // The delay is converted to milliseconds: 5 gives 5000 ms. The shutdown always runs on the
        // main thread, even after a delay of 0.
        new Handler(Looper.getMainLooper()).postDelayed(() -> SystemApi.getInstance(mContext).shutdown(),
                delaySeconds * 1000);
    }
}
