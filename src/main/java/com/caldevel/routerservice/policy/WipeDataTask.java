/*
 * Wipes the device's data through the gateway with flag 0, so no extra wipe options are set. The
 * gateway reports success or failure through the passed callbacks.
 */
package com.caldevel.routerservice.policy;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.toolkit.bean.TaskData;

import java.util.function.Consumer;

public class WipeDataTask extends Order {

    public WipeDataTask(TaskData taskData, long taskId) {
        super(taskData, taskId);
    }

    @Override
    public void execute(Consumer<Void> onSuccess, Consumer<Exception> onError) {
        EasyDevicePolicyManager.instance().getDpcGateWay().wipeData(0, onSuccess, onError);
    }


}
