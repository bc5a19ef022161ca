/*
 * Handles scheduled alarm broadcasts by reading an integer task code from the intent and
 * dispatching it to the matching device action: shutdown, reboot, alert monitoring, log-capture
 * space checks, file upload or download, or the keep-alive check. Only broadcasts whose action
 * equals AlarmUtils.SEND_CUSTOM_SERVICE_ACTION are acted on; any other action is logged and
 * ignored. Shutdown and reboot first start a NoticeActivity and then act after a delay of 60, so
 * the notice comes up before the device goes down. File transfer tasks check the stored transfer
 * switch first and cancel their own alarm when it is off.
 */
package com.caldevel.routerservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.dpc.notify.NoticeActivity;
import com.caldevel.routerservice.alert.AlertHandler;
import com.caldevel.routerservice.appmanager.AppRestrictionsProxy;
import com.caldevel.routerservice.filemanager.DownloadFileManager;
import com.caldevel.routerservice.filemanager.UploadFileManager;
import com.caldevel.routerservice.log.LogCaptureManager;
import com.caldevel.routerservice.utils.AlarmUtils;
import com.caldevel.system.core.DeviceApiManager;
import com.caldevel.system.core.PrefManager;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.LogUtils;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        // A missing TASK extra yields 0, which runs a branch only if one of the AlarmUtils task
        // constants equals 0.
        int taskId = intent.getIntExtra(AlarmUtils.TASK, 0);
        LogUtils.d("AlarmReceiver [onReceive] action = " + action + "; taskid = " + taskId);
        if (action.equals(AlarmUtils.SEND_CUSTOM_SERVICE_ACTION)) {
            // power off
            if (taskId == AlarmUtils.TASK_SHUTDOWN) {
                NoticeActivity.start(context, "shut");
                // The 60 passed here matches the reboot delay below, so both power actions wait
                // the same amount after the notice starts.
                DeviceApiManager.getInstance().doShutdown(60L);
            }
            // reboot
            if (taskId == AlarmUtils.TASK_REBOOT) {
                NoticeActivity.start(context, "reboot");
                // The reboot runs on ThreadManager's delayed executor rather than inline, so
                // onReceive returns before the device-policy reboot call is made.
                ThreadManager.executeWithDelay(new Runnable() {
                    @Override
                    public void run() {
                        EasyDevicePolicyManager.instance().getDpcGateWay().reboot();
                    }
                }, 60L);
            }
            // periodic status report / log capture check
            if (taskId == AlarmUtils.TASK_ALERT_CHECK) {
                AlertHandler.checkPeriodMonitor(AlertHandler.ALERT_PERIOD_MONITOR);
            } else if (taskId == AlarmUtils.TASK_ALERT_LOG_CHECK) {
                // When isLessThenSpace() returns true, the capture tied to the last stored log
                // task id is stopped. Otherwise the next log check is scheduled, so the checks
                // repeat until that condition is met.
                if (LogCaptureManager.getInstance().isLessThenSpace()) {
                    LogCaptureManager.getInstance().stopLogCapture(PrefManager.getInstance().getLogLastTaskId());
                } else {
                    AlarmUtils.taskLogCheck(context);
                }
            }
            // file upload
            if (taskId == AlarmUtils.TASK_UPLOAD_FILE) {
                if (!PrefManager.getInstance().getFileTransferState()) {
                    LogUtils.d("file transfer state is close");
                    AlarmUtils.cancelFileUploadAlarm(ToolKitApp.getApplication());
                    return;
                }
                // The weekly and periodic handlers are both always called, because each result is
                // stored before the two are combined. Only when neither reports that it handled
                // the intent does a one-time upload run.
                boolean handleWeek = UploadFileManager.getInstance().uploadFileWeekly(intent);
                boolean handlePeriod = UploadFileManager.getInstance().uploadFilePeriodically(intent);
                if (!handleWeek && !handlePeriod) {
                    UploadFileManager.getInstance().uploadFileOnce();
                }
            }
            // file download
            if (taskId == AlarmUtils.TASK_DOWNLOAD_FILE) {
                if (!PrefManager.getInstance().getFileTransferState()) {
                    LogUtils.d("file transfer state is close");
                    AlarmUtils.cancelFileDownloadAlarm(ToolKitApp.getApplication());
                    return;
                }
                boolean handleWeek = DownloadFileManager.getInstance().downloadFileWeekly(intent);
                boolean handlePeriod = DownloadFileManager.getInstance().downloadFilePeriodically(intent);
                if (!handleWeek && !handlePeriod) {
                    DownloadFileManager.getInstance().downloadFileOnce();
                }
            }
            // keep alive
            if (taskId == AlarmUtils.TASK_KEEP_ALIVE) {
                AppRestrictionsProxy.checkKeepAlive();
            }
        }
    }
}
