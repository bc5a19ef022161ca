package com.caldevel.dpc.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.http.ApiService;
import com.caldevel.toolkit.network.RetrofitHelper;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Response;

/**
 * Reports the kiosk state to the server: 0 = kiosk cleared, 1 = single app launched,
 * 2 = multi-app launcher shown. Only the latest state is sent; failures are retried twice.
 */
public class ReportKioskWork extends Worker {
    private static final String KEY_STATE = "kiosk_state";

    public ReportKioskWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void start(int state) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ReportKioskWork.class)
                .setInputData(new Data.Builder().putInt(KEY_STATE, state).build())
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build();
        WorkManager.getInstance(ToolKitApp.getApplication())
                .enqueueUniqueWork("report_kiosk", ExistingWorkPolicy.REPLACE, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            int state = getInputData().getInt(KEY_STATE, 0);
            JSONObject json = new JSONObject()
                    .put("name", "kioskState")
                    .put("value", state)
                    .put("kioskPackageName", state == 1 ? SPUtils.instance().getString("key_single_kiosk_app") : "")
                    .put("time", System.currentTimeMillis());
            Response<String> response = RetrofitHelper.instance().getStrApiService(ApiService.class)
                    .exeReport(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString()))
                    .execute();
            // Success requires both an HTTP success and result 1000 in the body. Any other code,
            // or a body that is not JSON, counts as a failure.
            if (response.isSuccessful() && new JSONObject(response.body()).optInt("result") == 1000) {
                return Result.success();
            }
        } catch (Exception e) {
            LogUtils.e("ReportKioskWork failed: " + e);
        }
        // The run count starts at 0, so runs 0 and 1 retry and the third run fails: three attempts
        // in total.
        return getRunAttemptCount() < 2 ? Result.retry() : Result.failure();
    }
}
