package com.caldevel.toolkit.utils;

import android.app.ActivityManager;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.caldevel.toolkit.ToolKitApp;

import java.util.List;

/**
 * Queries about installed apps through the PackageManager; an absent package reads as
 * not installed, version code -1 and an empty name.
 */
public class AppUtils {

    private static PackageManager pm() {
        return ToolKitApp.getApplication().getPackageManager();
    }

    /** Installed and visible (a hidden app counts as not installed). */
    public static boolean isAppInstalled(String pkg) {
        return getPackageInfo(pkg) != null;
    }

    /** Installed for this user, hidden apps included. */
    public static boolean isAppInstalledIncludingHidden(String pkg) {
        try {
            // This flag also returns packages removed for this user whose data was kept. The
            // FLAG_INSTALLED test tells those apart.
            ApplicationInfo info = pm().getApplicationInfo(pkg, PackageManager.MATCH_UNINSTALLED_PACKAGES);
            return (info.flags & ApplicationInfo.FLAG_INSTALLED) != 0;
        } catch (Exception e) {
            // Any failure, a null or unknown package included, reads as not installed.
            return false;
        }
    }

    public static int getAppVersionCode(String pkg) {
        PackageInfo info = getPackageInfo(pkg);
        return info == null ? -1 : info.versionCode;
    }

    public static String getAppVersionName() {
        return getAppVersionName(ToolKitApp.getApplication().getPackageName());
    }

    public static String getAppVersionName(String pkg) {
        PackageInfo info = getPackageInfo(pkg);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getAppName(String pkg) {
        PackageInfo info = getPackageInfo(pkg);
        // loadLabel yields a CharSequence; String.valueOf turns it into the name.
        return info == null || info.applicationInfo == null ? "" : String.valueOf(info.applicationInfo.loadLabel(pm()));
    }

    public static boolean isSystemApp(String pkg) {
        PackageInfo info = getPackageInfo(pkg);
        return info != null && info.applicationInfo != null
                && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /** Package of the activity last moved to the foreground (usage events of the last minute). */
    public static String getTopPkgName() {
        Context context = ToolKitApp.getApplication();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        String top = "";
        if (usm != null) {
            long now = System.currentTimeMillis();
            // Covers 60 * 1000 = 60000 ms. Events come oldest first, so the last foreground move
            // wins. Without usage access no event matches, and top stays empty.
            UsageEvents events = usm.queryEvents(now - 60 * 1000, now);
            // One Event object is reused; getNextEvent fills it in place.
            UsageEvents.Event event = new UsageEvents.Event();
            while (events != null && events.hasNextEvent()) {
                events.getNextEvent(event);
                if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) top = event.getPackageName();
            }
        }
        if (top.isEmpty()) {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // For apps without special rights, getRunningTasks reports only the caller's own
            // tasks.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                top = tasks.get(0).topActivity.getPackageName();
            }
        }
        return top;
    }

    public static boolean isAppRunning(String pkg) {
        ActivityManager am = (ActivityManager) ToolKitApp.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) return false;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Matches the main process and sub-processes named "pkg:name". Because of the colon,
            // "com.a.bc" does not match "com.a.b".
            if (process.processName.equals(pkg) || process.processName.startsWith(pkg + ":")) return true;
        }
        return false;
    }

    /** Starts the app's launcher activity; false when it has none. */
    public static boolean launchApp(Context context, String pkg) {
        Intent intent = pm().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            LogUtils.e("launchApp: no launch intent for " + pkg);
            return false;
        }
        // Needed when the context is not an Activity. Exceptions from startActivity reach the
        // caller.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return true;
    }

    /** Starts a keep-alive app that is not running, in the background of its own task. */
    public static void launchAppForKeepAlive(String pkg) {
        Intent intent = pm().getLaunchIntentForPackage(pkg);
        if (intent == null) {
            LogUtils.e("launchAppForKeepAlive: no launch intent for " + pkg);
            return;
        }
        // Started from the application context, so NEW_TASK is required. NO_ANIMATION skips the
        // transition.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        ToolKitApp.getApplication().startActivity(intent);
    }

    private static PackageInfo getPackageInfo(String pkg) {
        // This makes every lookup above report a null package as absent.
        if (pkg == null) return null;
        try {
            return pm().getPackageInfo(pkg, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
