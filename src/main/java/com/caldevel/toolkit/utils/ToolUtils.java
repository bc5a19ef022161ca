package com.caldevel.toolkit.utils;

import android.content.Context;
import android.util.TypedValue;

import com.caldevel.toolkit.bean.DataSyncRequest;
import com.caldevel.toolkit.bean.EnrollRequest;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.recipe.IRouterCallback;

import java.util.List;

/**
 * Bridge from the toolkit to the router service: the router hands over its callback once at start
 * and the toolkit calls through it; without a callback the calls do nothing.
 */
public class ToolUtils {

    /** Set once the boot-completed broadcast has been handled. */
    public static boolean bootCompleted;

    private static IRouterCallback routerCallback;

    public static void setRouterCallback(IRouterCallback callback) {
        routerCallback = callback;
    }

    /** Lets the router service add its fields to an enrol request. */
    public static void initEnrollData(EnrollRequest request) {
        if (routerCallback != null) routerCallback.generateEnrollExt(request);
    }

    /** Lets the router service add its fields to a data-sync request. */
    public static void initDataSyncData(DataSyncRequest request) {
        if (routerCallback != null) routerCallback.generateDataSyncExt(request);
    }

    /** Ends the log capture of a task (DelayWork, when its time is up). */
    public static void stopLogCapture(long taskId) {
        if (routerCallback != null) routerCallback.stopLogCapture(taskId);
    }

    /** Re-applies the policies of an earlier sync. */
    public static void checkHistroyPolicy(List<TaskData> taskDatas) {
        if (routerCallback != null) routerCallback.checkHistroyPolicy(taskDatas);
    }

    static void onPackageUninstalled(String packageName, long taskId) {
        if (routerCallback != null) routerCallback.onPackageUninstalled(packageName, taskId);
    }

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }
}
