package com.caldevel.dpc.util;

import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.os.Build;
import android.os.UserManager;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.utils.BrandUtils;
import com.caldevel.toolkit.utils.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Device-owner checks, the packages allowed next to a kiosk, and the lock-task features.
 */
public class DpcUtils {
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private static DevicePolicyManager dpm(Context context) {
        return (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    public static boolean isDeviceOwner(Context context) {
        return dpm(context).isDeviceOwnerApp(context.getPackageName());
    }

    public static boolean isManagedProfileOwner(Context context) {
        // UserManager.isManagedProfile exists only from API 30 (R), so below R being profile owner
        // alone counts.
        return dpm(context).isProfileOwnerApp(context.getPackageName())
                && (SDK_INT < Build.VERSION_CODES.R
                || context.getSystemService(UserManager.class).isManagedProfile());
    }

    /** System apps (settings, phone, dialer) allowed in lock task next to a kiosk. */
    public static List<String> getKioskLockApps() {
        // Copied into an ArrayList because Arrays.asList gives a fixed-size list and callers add
        // to the result.
        return new ArrayList<>(Arrays.asList(BrandUtils.getLockApps()));
    }

    /** This app, the kiosk system apps and extraPkgs. */
    public static String[] geDefaultLockApps(List<String> extraPkgs) {
        // Order: this app, then the kiosk system apps, then extraPkgs. Duplicates are kept, and
        // extraPkgs must not be null.
        List<String> pkgs = new ArrayList<>(Collections.singletonList(ToolKitApp.getApplication().getPackageName()));
        pkgs.addAll(getKioskLockApps());
        pkgs.addAll(extraPkgs);
        return pkgs.toArray(new String[0]);
    }

    /**
     * Lock-task features of the lock and single-app screens: power menu and status-bar info, plus
     * the keyguard when keyguard is true (so a screen lock set by the user still works).
     */
    public static void setLockFeature(boolean keyguard) {
        // Flag values: GLOBAL_ACTIONS 16 | SYSTEM_INFO 1 = 17. With the keyguard, KEYGUARD 32
        // makes it 49.
        setLockTaskFeatures(DevicePolicyManager.LOCK_TASK_FEATURE_GLOBAL_ACTIONS
                | DevicePolicyManager.LOCK_TASK_FEATURE_SYSTEM_INFO
                | (keyguard ? DevicePolicyManager.LOCK_TASK_FEATURE_KEYGUARD : 0));
    }

    /** Lock-task features of the multi-app launcher: also home, notifications and recents. */
    public static void setAppsLockFeature() {
        // HOME must stay in this mask, because the platform rejects NOTIFICATIONS or OVERVIEW
        // without it.
        setLockTaskFeatures(DevicePolicyManager.LOCK_TASK_FEATURE_GLOBAL_ACTIONS
                | DevicePolicyManager.LOCK_TASK_FEATURE_SYSTEM_INFO
                | DevicePolicyManager.LOCK_TASK_FEATURE_KEYGUARD
                | DevicePolicyManager.LOCK_TASK_FEATURE_HOME
                | DevicePolicyManager.LOCK_TASK_FEATURE_NOTIFICATIONS
                | DevicePolicyManager.LOCK_TASK_FEATURE_OVERVIEW);
    }

    private static void setLockTaskFeatures(int features) {
        Context context = ToolKitApp.getApplication();
        // setLockTaskFeatures exists from API 28 (P). Non-device owners return silently, so
        // features stay as they were.
        if (SDK_INT < Build.VERSION_CODES.P || !isDeviceOwner(context)) {
            return;
        }
        try {
            dpm(context).setLockTaskFeatures(ToolKitApp.getAdminComponent(), features);
        } catch (RuntimeException e) {
            LogUtils.e("setLockTaskFeatures failed: " + e);
        }
    }
}
