/*
 * Applies the task's URL allow list and browser restrictions through two device-policy managers
 * and reports success once both calls return.
 */
package com.caldevel.routerservice.policy;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.system.core.DevicePolicyApiManager;
import com.caldevel.toolkit.bean.TaskData;

import java.util.function.Consumer;

public class BrowserPolicy extends Order {
    public BrowserPolicy(TaskData taskData, long id) {
        super(taskData, id);
    }

    @Override
    public void execute(Consumer<Void> onSuccess, Consumer<Exception> onFailure) {
        // The allow list is applied first, then the browser restrictions from the same task data.
        DevicePolicyApiManager.getInstance().doUrlWhiteList(taskData);
        EasyDevicePolicyManager.instance().browserRestrications(taskData);
        onSuccess.accept(null);
    }
}
