package com.caldevel.emm;

import android.app.Application;
import android.content.Context;

import com.caldevel.emm.receiver.DeviceOwnerReceiver;
import com.caldevel.routerservice.EcmApp;
import com.caldevel.toolkit.recipe.ToolConfig;

public class App extends Application {

    private static App application;

    public static Context getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        ToolConfig toolConfig = new ToolConfig.Builder()
                .debug(getResources().getBoolean(R.bool.debug_log))
                .baseUrl(getString(R.string.server_base_url))
                .controlType(getString(R.string.control_type))
                .adminComponent(DeviceOwnerReceiver.getComponentName(this))
                .build();
        EcmApp.init(this, toolConfig);
    }
}
