/*
 * Disables or re-enables the status bar according to the task's enable flag. Both callbacks go to
 * the gateway, which reports the result.
 */
package com.caldevel.routerservice.policy;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.toolkit.bean.TaskData;

import java.util.function.Consumer;

public class StatusBarPolicy extends Order {

    public StatusBarPolicy(TaskData taskData, long taskId) {
        super(taskData, taskId);
    }

    @Override
    public void execute(Consumer<Void> onSuccess, Consumer<Exception> onError) {
        EasyDevicePolicyManager.instance().getDpcGateWay().setStatusBarDisabled(taskData.enable(), onSuccess, onError);
    }


}
