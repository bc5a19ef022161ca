/*
 * Turns the camera on or off through the device-policy gateway, which reports the result itself.
 */
package com.caldevel.routerservice.policy;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.toolkit.bean.TaskData;

import java.util.function.Consumer;

public class CameraPolicy extends Order {

    public CameraPolicy(TaskData taskData, long id) {
        super(taskData, id);
    }

    @Override
    public void execute(Consumer<Void> onSuccess, Consumer<Exception> onFailure) {
        // enable() is passed as the disabled flag, so an enabled task turns the camera off.
        EasyDevicePolicyManager.instance().getDpcGateWay().setCameraDisabled(taskData.enable(), onSuccess, onFailure);
    }
}
