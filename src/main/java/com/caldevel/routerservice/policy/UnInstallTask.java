/*
 * Uninstalls the packages listed as a JSON string array in the task's extend field. It acts only
 * when the enable flag is set and passes the task id along with the names.
 */
package com.caldevel.routerservice.policy;

import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.PackageInstallationUtils;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.function.Consumer;

public class UnInstallTask extends Order {

    public UnInstallTask(TaskData taskData, long taskId) {
        super(taskData, taskId);
    }

    @Override
    public void execute(Consumer<Void> onSuccess, Consumer<Exception> onError) {
        if (taskData.enable()) {
            List<String> packageNames = GsonUtils.fromJson(taskData.getExtend(), new TypeToken<List<String>>() {
            }.getType());
            // A null parse result or an empty array fails with a NullPointerException carrying a
            // message, before any uninstall is requested.
            if (packageNames == null || packageNames.isEmpty()) {
                onError.accept(new NullPointerException("emprty packages"));
                return;
            }

            //uninstall
            PackageInstallationUtils.uninstallPackage(packageNames, taskId);
            // Success is reported as soon as uninstallPackage returns.
            onSuccess.accept(null);
        }
    }

}
