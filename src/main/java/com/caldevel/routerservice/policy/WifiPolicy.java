/*
 * Connects to the first network in a JSON list of Wi-Fi configurations taken from the task's
 * extend field. It acts only when the enable flag is set, and it ignores later entries.
 */
package com.caldevel.routerservice.policy;

import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.bean.WifiConfig;
import com.caldevel.toolkit.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.function.Consumer;

public class WifiPolicy extends Order {

    public WifiPolicy(TaskData taskData, long taskId) {
        super(taskData, taskId);
    }

    @Override
    public void execute(Consumer<Void> onSuccess, Consumer<Exception> onError) {
        if (taskData.enable()) {
            List<WifiConfig> wifiConfigs = GsonUtils.fromJson(taskData.getExtend(), new TypeToken<List<WifiConfig>>() {
            }.getType());
            if (wifiConfigs == null || wifiConfigs.isEmpty()) {
                // A null parse result or an empty list fails with a NullPointerException carrying
                // a message.
                onError.accept(new NullPointerException("wifi config is empty"));
                return;
            }
            WifiConfig wifiConfig = wifiConfigs.get(0);
            ConnectWifiManager.getInstance().connectWifi(wifiConfig.getNetworkName(), wifiConfig.getPassword(), wifiConfig.getSecurityType(), wifiConfig.getAutoJoin());
            // Success is reported right after connectWifi returns.
            onSuccess.accept(null);
        }
    }


}
