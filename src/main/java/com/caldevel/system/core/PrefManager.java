package com.caldevel.system.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.caldevel.toolkit.ToolKitApp;

/**
 * Preferences of the system layer (log capture, battery alert, check cycle, device
 * configuration, whitelist versions). The file name and whitelist keys are public so that other
 * readers of the same values use the same store.
 */
public class PrefManager {
    public static final String PREF_NAME = "caldevel_system_pref";
    public static final String KEY_APP_WHITE_LIST_VERSION = "app_white_list_version";
    public static final String KEY_URL_WHITE_LIST_VERSION = "url_white_list_version";
    public static final String KEY_WHITE_LIST_UPDATE_TIME = "white_list_update_time";

    private static PrefManager mInstance;
    private final SharedPreferences sp;

    private PrefManager(Context context) {
        // Application context and private mode, so only this app's uid reads the file.
        sp = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The first caller's context builds the instance. Later contexts are ignored.
     */
    public static synchronized PrefManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new PrefManager(context);
        }
        return mInstance;
    }

    /**
     * For callers without a context. Uses the application object instead.
     */
    public static PrefManager getInstance() {
        return getInstance(ToolKitApp.getApplication());
    }

    /**
     * Setters use apply(): the value is readable at once, and the disk write happens later.
     */
    public String getLogFailPath() { return sp.getString("log_fail_path", ""); }
    public void setLogFailPath(String v) { sp.edit().putString("log_fail_path", v).apply(); }
    public long getLogZipTime() { return sp.getLong("log_zip_time", 0L); }
    public void setLogZipTime(long v) { sp.edit().putLong("log_zip_time", v).apply(); }
    public String getLogFileName() { return sp.getString("log_file_name", ""); }
    public void setLogFileName(String v) { sp.edit().putString("log_file_name", v).apply(); }
    public void setIsStartLog(boolean v) { sp.edit().putBoolean("is_start_log", v).apply(); }
    public long getLogLastTaskId() { return sp.getLong("log_last_task_id", 0L); }
    public void setLogLastTaskId(long v) { sp.edit().putLong("log_last_task_id", v).apply(); }

    /** The task id of a running capture; the same value that getLogLastTaskId reads ("" = none). */
    public void setLogTaskId(String v) {
        // Only digit strings are stored. "123" gives 123, while "", "abc" and "-5" give 0. A digit
        // string beyond the long range still reaches parseLong, which throws.
        setLogLastTaskId(TextUtils.isEmpty(v) || !TextUtils.isDigitsOnly(v) ? 0L : Long.parseLong(v));
    }

    public long getLogTimeout() { return sp.getLong("log_timeout", 0L); }
    public void setLogTimeout(long v) { sp.edit().putLong("log_timeout", v).apply(); }
    public void setLogStartTime(long v) { sp.edit().putLong("log_start_time", v).apply(); }
    /**
     * -1 means no count has been stored yet.
     */
    public int getAlertBatteryCount() { return sp.getInt("alert_battery_count", -1); }
    public void setAlertBatteryCount(int v) { sp.edit().putInt("alert_battery_count", v).apply(); }
    public long getAlertBatteryTime() { return sp.getLong("alert_battery_time", 0L); }
    public void setAlertBatteryTime(long v) { sp.edit().putLong("alert_battery_time", v).apply(); }
    /**
     * 0 means no cycle has been set.
     */
    public int getCheckCycle() { return sp.getInt("check_cycle", 0); }
    public void setCheckCycle(int v) { sp.edit().putInt("check_cycle", v).apply(); }
    public boolean getFileTransferState() { return sp.getBoolean("file_transfer_state", false); }
    public void setFileTransferState(boolean v) { sp.edit().putBoolean("file_transfer_state", v).apply(); }
    public boolean getRemoteControlState() { return sp.getBoolean("remote_control_state", false); }
    public void setRemoteControlState(boolean v) { sp.edit().putBoolean("remote_control_state", v).apply(); }
    public boolean getDownloadFileRemind() { return sp.getBoolean("download_file_remind", false); }
    public String getWhiteListTaskData() { return sp.getString("white_list_task_data", ""); }
    public void setWhiteListTaskData(String v) { sp.edit().putString("white_list_task_data", v).apply(); }
    /**
     * "0" means no app whitelist version has been received.
     */
    public String getAppWhiteListVersion() { return sp.getString(KEY_APP_WHITE_LIST_VERSION, "0"); }
    public void setAppWhiteListVersion(String v) { sp.edit().putString(KEY_APP_WHITE_LIST_VERSION, v).apply(); }
    /**
     * "0" means no URL whitelist version has been received.
     */
    public String getUrlWhiteListVersion() { return sp.getString(KEY_URL_WHITE_LIST_VERSION, "0"); }
    public void setUrlWhiteListVersion(String v) { sp.edit().putString(KEY_URL_WHITE_LIST_VERSION, v).apply(); }
    public long getWhiteListUpdateTime() { return sp.getLong(KEY_WHITE_LIST_UPDATE_TIME, 0L); }
    public void setWhiteListUpdateTime(long v) { sp.edit().putLong(KEY_WHITE_LIST_UPDATE_TIME, v).apply(); }
}
