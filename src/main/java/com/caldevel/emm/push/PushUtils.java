package com.caldevel.emm.push;

import android.text.TextUtils;

import com.caldevel.commonpages.manager.PrefManager;
import com.caldevel.emm.R;
import com.caldevel.hpush.HPushListener;
import com.caldevel.hpush.PushConfig;
import com.caldevel.hpush.PushSDK;
import com.caldevel.routerservice.utils.CacheUtils;
import com.caldevel.routerservice.work.PushRegisteWork;
import com.caldevel.routerservice.work.TaskWork;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;

/**
 * Joins the MQTT push client to the agent. Broker address, user and password are settings (SP
 * keys push_url / push_user / push_password, defaults in router_strings.xml); the topic is the
 * enrolment's push topic. A message {"taskId":n,"intfType":"..."} fetches that task from the
 * server (TaskWork push path); any other message asks for a data sync.
 */
public class PushUtils {
    /**
     * Read and written only inside the synchronized methods. True from a completed init until
     * release.
     */
    private static boolean started;

    /** force: restart the client even when it already runs (a new enrolment). */
    public static synchronized void init(boolean force) {
        // A second call is ignored unless force is true.
        if (started && !force) return;
        String topic = CacheUtils.getPushTopic();
        // Without a topic nothing connects and started stays false, so a later call tries again.
        if (TextUtils.isEmpty(topic)) {
            LogUtils.d("push: not enrolled, no topic");
            return;
        }
        String deviceId = CacheUtils.getDeviceId();
        // The device id falls back to the topic when none is stored.
        PushConfig config = new PushConfig.Builder()
                .connectionUrl(setting("push_url", R.string.push_broker_url))
                .userName(setting("push_user", R.string.push_user_name))
                .password(setting("push_password", R.string.push_password))
                .deviceId(TextUtils.isEmpty(deviceId) ? topic : deviceId)
                .topicId(topic)
                .listener(new HPushListener() {
                    @Override
                    public void onStatusChanged(boolean isConnected) {
                        LogUtils.d("push connected: " + isConnected);
                        // Only a connect records a time; a disconnect is only logged.
                        if (isConnected) PrefManager.getInstance().setLastConnectTime(System.currentTimeMillis());
                    }

                    @Override
                    public void onMessageReceived(String message) {
                        handleMessage(message);
                    }
                })
                .build();
        PushSDK.init(ToolKitApp.getApplication(), config);
        // Set after PushSDK.init returns, so a throwing init leaves started false.
        started = true;
    }

    public static synchronized void release() {
        PushSDK.release();
        started = false;
    }

    /** Asks FCM for this install's token, keeps it (SP key_fcm_token) and reports it to the server. */
    public static void registerFcm() {
        // Only success is handled. A failed token request is neither stored nor reported, and it
        // is not retried here.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            SPUtils.instance().put("key_fcm_token", token);
            PushRegisteWork.start(CacheUtils.getDeviceId());
        });
    }

    static void handleMessage(String message) {
        LogUtils.d("push message: " + message);
        try {
            JSONObject json = new JSONObject(message);
            // {"taskId":42} starts task 42; intfType may be absent. Non-JSON input, or a message
            // without taskId, falls through to a data sync.
            if (json.has("taskId")) {
                TaskWork.startSingle(json.getLong("taskId"), json.optString("intfType"));
                return;
            }
        } catch (Exception e) {
            // A bad taskId value, or an exception from startSingle, also lands here and then runs
            // a data sync.
            LogUtils.d("push message is not a task: " + e.getMessage());
        }
        TaskWork.dataSync(TaskWork.DEFAULT_TASK_ID);
    }

    private static String setting(String key, int defRes) {
        String value = SPUtils.instance().getString(key);
        // An unset or empty SP value uses the resource default.
        return TextUtils.isEmpty(value) ? ToolKitApp.getApplication().getString(defRes) : value;
    }
}
