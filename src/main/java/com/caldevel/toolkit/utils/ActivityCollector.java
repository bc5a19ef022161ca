/*
 * Keeps a static, insertion-ordered registry of activities keyed by class, with at most one per
 * class, so callers can look up, test, finish or clear activities by type. Entries enter through
 * addActivity and leave through removeActivity, finishActivity or removeAllActivity; until then
 * the map holds strong references to them. Also provides helpers that fix portrait orientation and
 * send the user to the home screen.
 */
package com.caldevel.toolkit.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityCollector {
    /**
     * A later put for the same class replaces the earlier activity.
     */
    protected static final Map<Class<?>, Activity> activities = new LinkedHashMap<>();

    private ActivityCollector() {
    }

    public static void setPortrait(Activity activity) {
        // Does nothing on API 26 only; every other version gets a fixed portrait orientation.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            return;
        }
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public static void startHome(Context context) {
        // MAIN plus the HOME category resolves to the launcher. NEW_TASK allows the call from a
        // non-Activity context.
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Clears the task before the home screen is shown.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addCategory("android.intent.category.HOME");
        context.startActivity(intent);
        LogUtils.d("startHome-------");
    }

    /**
     * removeActivity removes by activity.getClass(), so register each activity under its own class
     * or removal will not find it.
     */
    public static void addActivity(Activity activity, Class<?> cls) {
        activities.put(cls, activity);
    }

    public static <T extends Activity> boolean isActivityExist(Class<T> tClass) {
        boolean result;
        try {
            Activity activity = getActivity(tClass);
            // True only if an activity is registered for the class and it is neither finishing nor
            // destroyed. Any exception yields false.
            result = activity != null && !activity.isFinishing() && !activity.isDestroyed();
        } catch (Exception e) {
            result = false;
            e.printStackTrace();
        }
        return result;
    }

    public static <T extends Activity> T getActivity(Class<T> tClass) {
        return (T) activities.get(tClass);
    }

    public static void removeActivity(Activity activity) {
        // containsValue scans every entry; the removal itself is keyed by the runtime class.
        if (activities.containsValue(activity)) {
            activities.remove(activity.getClass());
        }
    }

    /**
     * The entry is removed even when the activity was already finishing.
     */
    public static void finishActivity(Class<? extends Activity> cls) {
        if (activities.containsKey(cls)) {
            Activity activity = activities.get(cls);
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            activities.remove(cls);
        }
    }

    public static void removeAllActivity() {
        Activity activity;
        if (activities.size() > 0) {
            // The map is cleared after the loop rather than entry by entry, which avoids modifying
            // it during iteration.
            for (Map.Entry<Class<?>, Activity> entry : activities.entrySet()) {
                activity = entry.getValue();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            activities.clear();
        }
    }
}
