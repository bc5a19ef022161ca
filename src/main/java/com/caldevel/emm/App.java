package com.caldevel.emm;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.caldevel.emm.receiver.DeviceOwnerReceiver;
import com.caldevel.routerservice.EcmApp;
import com.caldevel.routerservice.utils.CacheUtils;
import com.caldevel.toolkit.recipe.ToolConfig;

import java.util.AbstractMap;
import java.util.Collections;
import java.util.Set;

public class App extends Application {

    private static App application;

    public static Context getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so getApplication is non-null for anything EcmApp.init calls back into.
        application = this;
        ToolConfig toolConfig = new ToolConfig.Builder()
                .debug(getResources().getBoolean(R.bool.debug_log))
                .baseUrl(getString(R.string.server_base_url))
                .httpHeader(new AbstractMap<String, String>() {
                    // After enrolment every request names the device by the id the enrolment stored.
                    @Override
                    public Set<Entry<String, String>> entrySet() {
                        String deviceId = CacheUtils.getDeviceId();
                        return TextUtils.isEmpty(deviceId) ? Collections.emptySet()
                                : Collections.singletonMap("deviceId", deviceId).entrySet();
                    }
                })
                .controlType(getString(R.string.control_type))
                .adminComponent(DeviceOwnerReceiver.getComponentName(this))
                .build();
        // Runs last, once the configuration is complete.
        EcmApp.init(this, toolConfig);
    }
}
