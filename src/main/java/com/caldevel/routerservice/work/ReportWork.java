package com.caldevel.routerservice.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.TaskReport;
import com.caldevel.toolkit.http.ApiService;
import com.caldevel.toolkit.network.RetrofitHelper;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

public class ReportWork extends Worker {

    public static final int MAX_RETRY_TIMES = 2;
    private static String TAG = "report_worker";
    private static String PARA_TASK_JSON = "para_task_json";
    private static String PARA_REPORT_KEY = "para_report_key";
    // Payloads larger than this are stored in SharedPreferences instead of the work input data
    private static final int MAX_DATA_BYTES = 10240;
    private static final long TASK_PUSH_BACKOFF_DELAY = 5L;

    public ReportWork(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        LogUtils.d("report worker  doWork--------" + getRunAttemptCount());
        Data inputData = getInputData();
        try {

            String taskDataString = inputData.getString(PARA_TASK_JSON);
            LogUtils.d("taskDataString : " + taskDataString);
            // The literal string "null" marks a payload too large for the input data, so the body
            // is read back from SharedPreferences under this report's own key.
            if ("null".equals(taskDataString)) {
                taskDataString = SPUtils.instance().getString(inputData.getString(PARA_REPORT_KEY));
            }
            Response<String> response = RetrofitHelper.instance()
                    .getStrApiService(ApiService.class)
                    .exeReport(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            taskDataString)).execute();


            if (response.code() >= 200 && response.code() < 300) {
                String body = response.body();
                JSONObject jObj = new JSONObject(body);
                int result = jObj.optInt("result");
                if (result == 1000) {
                    SPUtils.instance().remove(inputData.getString(PARA_REPORT_KEY));
                    return Result.success();
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Attempts start at 0, so a request runs at most three times (attempts 0, 1, 2) before
        // failing; non-2xx codes, a result other than 1000 and exceptions all land here.
        if (getRunAttemptCount() >= MAX_RETRY_TIMES) {
            SPUtils.instance().remove(inputData.getString(PARA_REPORT_KEY));
            return Result.failure();
        }
        return Result.retry();
    }

    public static void start(TaskReport data) {
        String taskData = GsonUtils.toJson(data);
        LogUtils.d("taskData :" + taskData);
        // Twice the UTF-8 byte length is treated as the cost in work data; above 10240 the JSON
        // goes to SharedPreferences under a key of this report's own ("key_report_data" and a
        // random id) and the request carries the literal "null" and that key instead. Example:
        // 6000 bytes gives 12000, so it is stored aside.
        String reportKey = "key_report_data" + UUID.randomUUID();
        if (taskData.getBytes().length * 2 > MAX_DATA_BYTES) {
            SPUtils.instance().put(reportKey, taskData);
            LogUtils.d("over MAX_DATA_BYTES");
        }

        OneTimeWorkRequest syncRequest = new OneTimeWorkRequest.Builder(ReportWork.class)
                .setInputData(new Data.Builder()
                        .putString(PARA_TASK_JSON, taskData.getBytes().length * 2 > MAX_DATA_BYTES ? "null": taskData)
                        .putString(PARA_REPORT_KEY, reportKey).build())
                .addTag(TAG)
                .setConstraints(new Constraints.Builder()
                        .build())
                .setBackoffCriteria(
                        BackoffPolicy.LINEAR,
                        TASK_PUSH_BACKOFF_DELAY,
                        TimeUnit.MINUTES)
                .build();
        WorkManager.getInstance(ToolKitApp.getApplication()).enqueue(syncRequest);
    }


}
