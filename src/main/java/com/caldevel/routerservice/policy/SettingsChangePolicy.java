/*
 * Stores a pushed setting under the task's name and then posts that name on the "settings_change"
 * bus channel. Success is reported at once.
 */
package com.caldevel.routerservice.policy;

import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;

import java.util.function.Consumer;

public class SettingsChangePolicy extends Order {

    public SettingsChangePolicy(TaskData taskData, long taskId) {
        super(taskData, taskId);
    }

    @Override
    public void execute(Consumer<Void> onSuccess, Consumer<Exception> onError) {
        LogUtils.d("ICommand.Policy.SettingsChange===>" + taskData.toString());
        // The value is stored before the name is posted, so an observer that reacts to the name
        // can already read the new int back from SPUtils under that same key.
        SPUtils.instance().put(taskData.getName(), taskData.getValue().intValue());
        LiveDataBus.get().with("settings_change").postValue(taskData.getName());
        onSuccess.accept(null);
    }
}
