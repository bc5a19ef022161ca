/*
 * Handles a source-file task. It fails when the file-transfer switch in PrefManager is off.
 * Otherwise it starts the download directly, or opens a reminder screen first, depending on the
 * download-remind preference.
 */
package com.caldevel.routerservice.policy;

import com.caldevel.routerservice.ui.GetFileRemindActivity;
import com.caldevel.system.core.PrefManager;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.download.DownloadManager;
import com.caldevel.toolkit.utils.LogUtils;

import java.io.Serializable;
import java.util.function.Consumer;

public class SourceFileTask extends Order implements Serializable {

    public SourceFileTask(TaskData taskData, long taskId) {
        super(taskData, taskId);
    }

    @Override
    public void execute(Consumer<Void> onSuccess, Consumer<Exception> onError) {
        if (!PrefManager.getInstance().getFileTransferState()) {
            LogUtils.d("file transfer state is close");
            // This Exception has no message, and nothing is started.
            onError.accept(new Exception());
            return;
        }
        if (PrefManager.getInstance().getDownloadFileRemind()) {
            DownloadManager.instance().executeSourceFileTask(taskData.getExtend());
        } else {
            GetFileRemindActivity.start(taskData.getExtend(), "source_file");
        }
        // Success only means the download or the reminder screen was started, not that the file
        // arrived.
        onSuccess.accept(null);
    }


}
