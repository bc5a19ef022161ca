/*
 * Removes every applied policy through CommandAdapter and reports success once that call returns.
 */
package com.caldevel.routerservice.policy;

import com.caldevel.routerservice.CommandAdapter;
import com.caldevel.toolkit.bean.TaskData;

import java.util.function.Consumer;

public class ClearPolicyTask extends Order{
    public ClearPolicyTask(TaskData taskData, long id) {
        super(taskData, id);
    }

    @Override
    public void execute(Consumer<Void> onSuccess, Consumer<Exception> onFailure) {
        // Any exception from clearAllPolicy escapes execute, so success is only reported after it
        // returns normally.
        CommandAdapter.clearAllPolicy();
        onSuccess.accept(null);
    }
}
