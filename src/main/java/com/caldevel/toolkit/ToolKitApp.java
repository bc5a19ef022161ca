/*
 * Static holder for the application context and the ToolConfig, set by one of the two init methods
 * and then read by the static getters. The one-argument init stores only the context and turns
 * debug logging on. The two-argument init also keeps the config and takes the log flag from it.
 * Every getter except getEnrollListener and getChannel reads toolConfig without a null check, so
 * those getters need the two-argument init to have run first.
 */
package com.caldevel.toolkit;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.caldevel.toolkit.recipe.IEnrollListener;
import com.caldevel.toolkit.recipe.ToolConfig;
import com.caldevel.toolkit.utils.LogUtils;

import java.util.Map;

public class ToolKitApp {

    private static Context mContext;
    private static ToolConfig toolConfig;

    public static void init(Context context) {
        LogUtils.d("Toolkit init by provider---------");
        mContext = context;
        LogUtils.init(true);
    }

    public static void init(Context context, ToolConfig toolConfig) {
        LogUtils.d("Toolkit init with ToolConfig---------");
        mContext = context;
        ToolKitApp.toolConfig = toolConfig;
        LogUtils.init(toolConfig.isDebug());
    }

    public static Context getApplication() {
        return mContext;
    }

    public static String getUrlByKey(String key) {
        String url = "";
        // A null or empty map, or a key that is not present, leaves url as the empty string.
        if (toolConfig.getDynamicUrlMap() != null && toolConfig.getDynamicUrlMap().size() != 0) {
            if (toolConfig.getDynamicUrlMap().containsKey(key)) {
                url = toolConfig.getDynamicUrlMap().get(key);
            }
        }
        return url;
    }

    public static Map<String, String> getHeader() {
        if (toolConfig.getHttpHeader() == null) {
            // A fresh empty map is returned when no header map is configured, so callers can
            // iterate the result without a null check.
            return new ArrayMap<>();
        }
        return toolConfig.getHttpHeader();
    }

    public static String getBaseUrl() {
        return toolConfig.getBaseUrl();
    }

    public static String getControlType() {
        return toolConfig.getControlType();
    }

    public static ComponentName getAdminComponent() {
        return toolConfig.getAdminComponent();
    }

    public static boolean isFullControl() {
        return TextUtils.equals(getControlType(), "all");
    }

    public static boolean isSystemTrans() {
        // Full control implies system mode, so control type "all" also counts here alongside
        // "system".
        return TextUtils.equals(getControlType(), "system") || isFullControl();
    }

    public static boolean isSystemUid() {
        return android.os.Process.myUid() == android.os.Process.SYSTEM_UID;
    }

    public static IEnrollListener getEnrollListener() {
        if (toolConfig != null) {
            return toolConfig.getEnrollListener();
        }
        return null;
    }

    public static String getChannel() {
        if (toolConfig != null) {
            return toolConfig.getChannel();
        }
        return null;
    }
}
