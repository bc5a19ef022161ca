package com.caldevel.routerservice.policy;

import com.caldevel.routerservice.filemanager.DownloadFileManager;
import com.caldevel.routerservice.ui.GetFileRemindActivity;
import com.caldevel.routerservice.utils.AlarmUtils;
import com.caldevel.system.core.PrefManager;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.utils.SPUtils;

import java.util.function.Consumer;

/**
 * Task "fileDownload": the files of the extend are fetched now or on their schedule. It comes with
 * every sync, so a custom schedule is armed once per task version (key_is_executed_file_download_policy).
 */
public class FileDownloadPolicy extends Order {
    private static final String KEY_EXECUTED = "key_is_executed_file_download_policy";

    public FileDownloadPolicy(TaskData taskData, long taskId) {
        super(taskData, taskId);
    }

    public static void setExecuteState(boolean executed) {
        SPUtils.instance().put(KEY_EXECUTED, executed);
    }

    @Override
    public void execute(Consumer<Void> onSuccess, Consumer<Exception> onError) {
        // A newer task version clears the executed flag so its schedule gets armed again. The
        // version is stored under the task name. The same or an older version keeps the flag.
        if (taskData.getVersionLong() > SPUtils.instance().getLong(taskData.getName(), 0)) {
            setExecuteState(false);
            SPUtils.instance().put(taskData.getName(), taskData.getVersionLong());
        }
        // When disabled, the alarm and flag are cleared and the task still counts as a success.
        if (!taskData.enable()) {
            AlarmUtils.cancelFileDownloadAlarm(ToolKitApp.getApplication());
            setExecuteState(false);
        } else if (!PrefManager.getInstance().getFileTransferState()) {
            onError.accept(new IllegalStateException("file transfer state is close"));
            return;
        } else if (PrefManager.getInstance().getDownloadFileRemind()) {
            DownloadFileManager.getInstance().checkSyncSchedule(taskData.getExtend());
        } else {
            GetFileRemindActivity.start(taskData.getExtend(), DownloadFileManager.FILE_DOWNLOAD_POLICY);
        }
        // Success means the download was scheduled or handed over, not that any file arrived.
        onSuccess.accept(null);
    }
}
