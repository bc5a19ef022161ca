package com.caldevel.toolkit.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.ApiResult;
import com.caldevel.toolkit.http.ApiService;
import com.caldevel.toolkit.network.RetrofitHelper;
import com.caldevel.toolkit.utils.LogUtils;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Uploads a captured log zip for its task; the zip is deleted once the server has it.
 */
public class LogReportWork extends Worker {
    private static final String PARA_TASK_ID = "para_task_id";
    private static final String PARA_FILE_PATH = "para_file_path";
    private static final int MAX_RETRY_TIMES = 2;

    public LogReportWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        long taskId = getInputData().getLong(PARA_TASK_ID, 0);
        File zip = new File(getInputData().getString(PARA_FILE_PATH));
        // A missing zip is a final failure and is not retried.
        if (!zip.isFile()) {
            LogUtils.e("LogReportWork: no log file " + zip);
            return Result.failure();
        }
        RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("taskId", String.valueOf(taskId))
                .addFormDataPart("file", zip.getName(), RequestBody.create(MediaType.parse("application/zip"), zip))
                .build();
        try {
            Response<ApiResult> response = RetrofitHelper.instance().getApiService(ApiService.class).uploadLog(body).execute();
            // Only an HTTP success whose body has result 1000 counts as uploaded. Any other answer
            // falls through to the retry decision, as an exception does.
            if (response.isSuccessful() && response.body() != null && response.body().getResult() == 1000) {
                LogUtils.d("LogReportWork: log uploaded " + zip);
                // The zip is removed only after the server accepted it, so a failed run keeps it
                // for the next attempt.
                zip.delete();
                return Result.success();
            }
        } catch (Exception e) {
            LogUtils.e("LogReportWork: " + e.getMessage());
        }
        // getRunAttemptCount starts at 0, so runs 0 and 1 retry and the third run's failure is
        // final: at most three uploads.
        return getRunAttemptCount() >= MAX_RETRY_TIMES ? Result.failure() : Result.retry();
    }

    public static void start(long taskId, String zipFilePath) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(LogReportWork.class)
                .setInputData(new Data.Builder().putLong(PARA_TASK_ID, taskId).putString(PARA_FILE_PATH, zipFilePath).build())
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 5, TimeUnit.MINUTES)
                .build();
        WorkManager.getInstance(ToolKitApp.getApplication()).enqueue(request);
    }
}
