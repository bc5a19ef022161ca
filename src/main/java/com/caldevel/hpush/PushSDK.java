/*
 * Keeps the current PushConfig and one HPushManager in static fields, and serves the config to the
 * service through getters that fall back to defaults. init uninitialises any earlier manager,
 * stores the new config, and starts the manager only when both the device id and the topic id are
 * set.
 */
package com.caldevel.hpush;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class PushSDK {
    private static PushConfig config;
    private static HPushManager pushManager;

    public static void init(Context context, PushConfig config) {

        // Calling init again uninitialises the previous manager before replacing it.
        if (pushManager != null) {
            pushManager.uninit();
        }
        pushManager = new HPushManager(context);
        // The config is stored even when the checks below end init early, so the getters still see
        // it.
        PushSDK.config = config;

        if (TextUtils.isEmpty(config.deviceId)) {
            HPushLog.e("device id is empty----");
            return;
        }
        HPushLog.e("device id is---->" + PushSDK.config.deviceId);

        if (TextUtils.isEmpty(config.topicId)) {
            HPushLog.e("topic id is empty----");
            return;
        }
        HPushLog.e("topic id is---->" + PushSDK.config.topicId);
        HPushLog.e("topicSend id is---->" + PushSDK.config.topicIdSend);

        pushManager.init(PushSDK.config.deviceId, PushSDK.config.listener);
    }


    /**
     * init must have run first, since pushManager stays null until then.
     */
    public static void sendMessage(String message) {
        pushManager.sendMessage(message);
    }

    /**
     * The static fields are not cleared, so the getters keep returning the last config.
     */
    public static void release() {
        if (pushManager != null) {
            pushManager.uninit();
        }
    }

    public static String getUserName() {
        if (config != null && !TextUtils.isEmpty(config.userName)) {
            return config.userName;
        }
        return "admin";
    }

    /**
     * With no configured topic, each call returns a new random UUID; initOptions and a later
     * rebuild would then get different topics and client ids.
     */
    public static String getTopicId() {
        if (config != null && !TextUtils.isEmpty(config.topicId)) {
            return config.topicId;
        }
        return UUID.randomUUID().toString();
    }

    public static String getTopicSendId() {
        if (config != null && !TextUtils.isEmpty(config.topicIdSend)) {
            return config.topicIdSend;
        }
        return UUID.randomUUID().toString();
    }

    public static String getPassword() {
        if (config != null && !TextUtils.isEmpty(config.password)) {
            return config.password;
        }
        return "YOUR_PASSWORD";
    }

    /**
     * Falls back to a built-in broker URL with the ssl scheme, which makes HPushService set up
     * TLS.
     */
    public static String getUrl() {
        if (config != null && !TextUtils.isEmpty(config.url)) {
            return config.url;
        }
        return "ssl://push-broker.example:1884";
    }

    /**
     * Returns the raw resource id of the BKS certificate.
     */
    public static int getBks() {
        // 0 counts as unset because it is the int default when the builder never received an id.
        if (config != null && config.bkdRawId != 0) {
            return config.bkdRawId;
        }
        return R.raw.broker1;
    }

    /**
     * Unlike the other getters this has no null check, so init must have stored a config first.
     */
    public static HPushListener getListener() {
        return config.listener;
    }
}
