/*
 * Stores registration data (enroll code, device id, register time, push topic) in app preferences,
 * and also in FrpManager when ToolKitApp.isSystemTrans is true. When running as the system UID,
 * the enroll code and device id are also copied to Settings.Global. Getters prefer the FrpManager
 * value and fall back to preferences when it is empty; every setter writes the preferences copy.
 */
package com.caldevel.routerservice.utils;

import android.content.ContentResolver;
import android.provider.Settings;
import android.text.TextUtils;

import com.caldevel.system.core.FrpManager;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;

public class CacheUtils {
    public final static String SETTING_KEY_PROJECTCODE = "projectCode";
    public final static String SETTING_KEY_DEVICEID = "deviceID";

    /**
     * Preferences and Settings are written first. The return value reflects only the FrpManager
     * write, and is true whenever FrpManager is not used.
     */
    public static boolean setEnrollCode(String enrollCode) {
        SPUtils.instance().put("register_enrollcode", enrollCode);
        if (isSystemUid()) {
            Settings.Global.putString(ToolKitApp.getApplication().getContentResolver(), SETTING_KEY_PROJECTCODE, enrollCode);
        }
        if (accessFrp()) {
            return FrpManager.getInstance().setEnrollCode(enrollCode);
        } else {
            return true;
        }
    }

    /**
     * Example: if FrpManager returns "" or null, the stored preference value is returned instead.
     */
    public static String getEnrollCode() {
        String enrollCode = "";
        if (accessFrp()) {
            enrollCode = FrpManager.getInstance().getEnrollCode();
        }
        if (TextUtils.isEmpty(enrollCode)) {
            enrollCode = SPUtils.instance().getString("register_enrollcode");
        }
        return enrollCode;
    }

    public static boolean setDeviceID(String deviceId) {
        SPUtils.instance().put("register_device_id", deviceId);
        if (isSystemUid()) {
            Settings.Global.putString(ToolKitApp.getApplication().getContentResolver(), SETTING_KEY_DEVICEID, deviceId);
        }
        if (accessFrp()) {
            return FrpManager.getInstance().setDeviceID(deviceId);
        } else {
            return true;
        }
    }

    /**
     * Unlike the other getters, the fallback passes null as its default, so this method can return
     * null when no id is stored.
     */
    public static String getDeviceId() {
        String deviceId = "";
        if (accessFrp()) {
            deviceId = FrpManager.getInstance().getDeviceID();
        }
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = SPUtils.instance().getString("register_device_id", null);
        }
        return deviceId;
    }

    /**
     * Register time and push topic are not copied to Settings.Global.
     */
    public static boolean setRegisterTime(String time) {
        SPUtils.instance().put("register_time", time);
        if (accessFrp()) {
            return FrpManager.getInstance().setRegisterTime(time);
        } else {
            return true;
        }
    }

    public static String getRegisterTime() {
        String time = "";
        // Any exception is logged and swallowed; the method then returns "" or the FrpManager
        // value obtained before the failure.
        try {
            if (accessFrp()) {
                time = FrpManager.getInstance().getRegisterTime();
            }
            if (TextUtils.isEmpty(time)) {
                time = SPUtils.instance().getString("register_time");
            }
        } catch (Exception e) {
            LogUtils.wtf(e.getMessage());
            e.printStackTrace();
        }
        return time;
    }

    public static boolean setPushTopic(String topic) {
        SPUtils.instance().put("register_pushtopic", topic);
        if (accessFrp()) {
            return FrpManager.getInstance().setPushTopic(topic);
        } else {
            return true;
        }
    }

    public static String getPushTopic() {
        String topic = "";
        if (accessFrp()) {
            topic = FrpManager.getInstance().getPushTopic();
        }
        if (TextUtils.isEmpty(topic)) {
            topic = SPUtils.instance().getString("register_pushtopic");
        }
        return topic;
    }

    /**
     * Clears all four preference keys and blanks both Settings entries; the result again reflects
     * only FrpManager.
     */
    public static boolean resetEnrollCode() {
        SPUtils.instance().remove("register_enrollcode");
        SPUtils.instance().remove("register_time");
        SPUtils.instance().remove("register_device_id");
        SPUtils.instance().remove("register_pushtopic");
        if (isSystemUid()) {
            Settings.Global.putString(ToolKitApp.getApplication().getContentResolver(), SETTING_KEY_PROJECTCODE, "");
            Settings.Global.putString(ToolKitApp.getApplication().getContentResolver(), SETTING_KEY_DEVICEID, "");
        }
        if (accessFrp()) {
            return FrpManager.getInstance().resetEnrollCode();
        } else {
            return true;
        }
    }

    private static boolean accessFrp() {
        return ToolKitApp.isSystemTrans();
    }

    /**
     * Only "device_id" is recognised; any other key returns "", and a null key throws
     * NullPointerException in the String switch.
     */
    public static String getCacheData(String key) {
        String data = "";
        switch (key) {
            case "device_id":
                data = getDeviceId();
                break;
        }
        return data;
    }

    /**
     * 保持和不同厂家获取的数据一致
     */
    public static void checkSettingValues() {
        // Fills empty Settings entries from the getters and never overwrites a non-empty value;
        // outside the system UID it does nothing.
        if (isSystemUid()) {
            ContentResolver resolver = ToolKitApp.getApplication().getContentResolver();
            String projectCode = Settings.Global.getString(resolver, SETTING_KEY_PROJECTCODE);
            if (TextUtils.isEmpty(projectCode)) {
                Settings.Global.putString(resolver, SETTING_KEY_PROJECTCODE, getEnrollCode());
            }
            String deviceID = Settings.Global.getString(resolver, SETTING_KEY_DEVICEID);
            if (TextUtils.isEmpty(deviceID)) {
                Settings.Global.putString(resolver, SETTING_KEY_DEVICEID, getDeviceId());
            }
        }
    }

    private static boolean isSystemUid() {
        return android.os.Process.myUid() == android.os.Process.SYSTEM_UID;
    }

}
