package com.caldevel.toolkit.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.ToolUtils;

import java.util.concurrent.TimeUnit;

/**
 * Ends a log capture after its duration: the router service's stopLogCapture runs for the task id.
 */
public class DelayWork extends Worker {
    private static final String NAME = "DelayWork";
    private static final String TAG_PREFIX = "log_capture_";
    private static final String PARA_TASK_ID = "para_task_id";

    public DelayWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        // Falls back to 0 when the input has no id, and stopLogCapture is then called with 0.
        long taskId = getInputData().getLong(PARA_TASK_ID, 0);
        LogUtils.d("DelayWork: log capture time is up, taskId=" + taskId);
        ToolUtils.stopLogCapture(taskId);
        return Result.success();
    }

    /** Schedules the end of the capture of taskId in the given minutes; replaces an earlier one. */
    public static void start(int minutes, long taskId) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(DelayWork.class)
                .setInitialDelay(minutes, TimeUnit.MINUTES)
                .setInputData(new Data.Builder().putLong(PARA_TASK_ID, taskId).build())
                .addTag(TAG_PREFIX + taskId)
                .build();
        // Every capture shares the unique name NAME, so REPLACE cancels the pending end of any
        // other task as well, not only of this taskId. Only one capture end is pending at a time.
        WorkManager.getInstance(ToolKitApp.getApplication()).enqueueUniqueWork(NAME, ExistingWorkPolicy.REPLACE, request);
    }

    /**
     * Whether the end of the capture of taskId is still pending. With keep false a pending one is
     * cancelled, because the caller stops that capture itself.
     */
    public static boolean isWorkScheduled(long taskId, boolean keep) {
        WorkManager workManager = WorkManager.getInstance(ToolKitApp.getApplication());
        try {
            // The tag carries the taskId, so only this task's request is looked at. get() blocks
            // the calling thread until WorkManager's query completes.
            for (WorkInfo info : workManager.getWorkInfosByTag(TAG_PREFIX + taskId).get()) {
                if (!info.getState().isFinished()) {
                    if (!keep) {
                        workManager.cancelAllWorkByTag(TAG_PREFIX + taskId);
                    }
                    return true;
                }
            }
        } catch (Exception e) {
            // Any failure of the query, interruption included, is reported as not scheduled.
            LogUtils.e("DelayWork isWorkScheduled: " + e.getMessage());
        }
        return false;
    }
}
