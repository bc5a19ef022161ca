/*
 * Handles the completion broadcast of a PackageInstaller session that carries the custom
 * INSTALL_COMPLETE action. It first deletes the installer file named in the extras, whatever the
 * result. It posts the package name on the "slient_install" bus when a launch was requested, even
 * on failure. It then sends an install report with the task id only when the status is
 * STATUS_SUCCESS.
 */
package com.caldevel.routerservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.text.TextUtils;

import com.caldevel.routerservice.work.AppChangeReportWork;
import com.caldevel.toolkit.utils.FileUtils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LogUtils;

public class SilentInstallReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(!"com.caldevel.mdm.INSTALL_COMPLETE".equals(intent.getAction()))
            return;

        // A missing status extra defaults to STATUS_FAILURE, so no report is sent for it.
        int result = intent.getIntExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE);
        String packageName = intent.getStringExtra(PackageInstaller.EXTRA_PACKAGE_NAME);
        String filePath= intent.getStringExtra("com.caldevel.mdm.filepath");
        // Task id defaults to 0, the same id that PackageInstallReceiver passes for installs not
        // tied to a task.
        long taskId=intent.getLongExtra("com.caldevel.mdm.taskid", 0);
        if(!TextUtils.isEmpty(filePath))
            FileUtils.deleteFile(filePath);

        boolean isLaunch= intent.getBooleanExtra("com.caldevel.mdm.islaunch", false);
        LogUtils.d("PackageInstallerCallback: taskId="+taskId+" result="+result+" packageName="+packageName+
                " isLaunch="+isLaunch+" filePath="+filePath, true);
        if(isLaunch)
            LiveDataBus.get().with("slient_install").postValue(packageName);

        // Any status other than success, including pending user action, ends here with no report.
        if (result != PackageInstaller.STATUS_SUCCESS) {
            return;
        }

        AppChangeReportWork.start(packageName, 1, taskId);
    }
}
