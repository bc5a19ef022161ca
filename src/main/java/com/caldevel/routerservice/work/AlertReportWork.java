package com.caldevel.routerservice.work;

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

import com.caldevel.routerservice.bean.GeoFenceReport;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.AlertData;
import com.caldevel.toolkit.bean.AlertReportData;
import com.caldevel.toolkit.bean.ApiResult;
import com.caldevel.toolkit.bean.BatteryDetail;
import com.caldevel.toolkit.network.RetrofitHelper;
import com.caldevel.toolkit.utils.DeviceUtils;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Sends one AlertReportData (battery, RAM/ROM, battery drop, geo fence) to the server's
 * alertReport endpoint; retried up to 3 runs.
 */
public class AlertReportWork extends Worker {
    /**
     * Key of the serialized AlertReportData in the worker's input Data.
     */
    private static final String PARA_JSON = "para_alert_json";

    interface AlertApi {
        @POST("alertReport")
        Call<ApiResult> alertReport(@Body RequestBody body);
    }

    public AlertReportWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    /**
     * A customeId that is null or not an integer is sent as alert id 0 rather than failing.
     */
    public static void startGeoFence(GeoFenceReport report, String customeId) {
        AlertReportData<GeoFenceReport> data = new AlertReportData<>();
        data.setAlertId(parseId(customeId));
        data.setAlertType(AlertReportData.TYPE_GEO_FENCE);
        data.setData(report);
        start(data);
    }

    public static void startBatteryPower(AlertData alertData) {
        // The battery level arrives as text; a non-numeric value throws here, before any work is
        // enqueued.
        start(create(alertData, battery(Integer.parseInt(DeviceUtils.getBatteryLevel()))));
    }

    public static void startBattery(int threshold, AlertData alertData) {
        start(create(alertData, battery(threshold)));
    }

    /**
     * Sent as {"size": threshold, "total": total}.
     */
    public static void startStorage(long threshold, long total, AlertData alertData) {
        Map<String, Long> detail = new HashMap<>();
        detail.put("size", threshold);
        detail.put("total", total);
        start(create(alertData, detail));
    }

    private static BatteryDetail battery(int level) {
        BatteryDetail detail = new BatteryDetail();
        detail.setBatteryLevel(level);
        return detail;
    }

    private static <T> AlertReportData<T> create(AlertData alertData, T detail) {
        AlertReportData<T> data = new AlertReportData<>();
        data.setAlertId(alertData.getAlertId());
        data.setAlertType(alertData.getAlertType());
        data.setData(detail);
        return data;
    }

    private static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (Exception e) {
            return 0;
        }
    }

    private static void start(AlertReportData<?> data) {
        // This is not unique work, so every alert gets its own request. Input Data is capped at 10
        // KB, so the JSON must stay under it. A run needs a network, and retries wait 1 then 2
        // minutes.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AlertReportWork.class)
                .setInputData(new Data.Builder().putString(PARA_JSON, GsonUtils.toJson(data)).build())
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.MINUTES)
                .build();
        WorkManager.getInstance(ToolKitApp.getApplication()).enqueue(request);
    }

    @NonNull
    @Override
    public Result doWork() {
        String json = getInputData().getString(PARA_JSON);
        try {
            Response<ApiResult> response = RetrofitHelper.instance().getApiService(AlertApi.class)
                    .alertReport(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).execute();
            // Only an HTTP success whose body has result 1000 counts. Any other result is retried
            // like a network error.
            if (response.isSuccessful() && response.body() != null && response.body().getResult() == 1000) {
                return Result.success();
            }
        } catch (Exception e) {
            LogUtils.e("AlertReportWork error: " + e.getMessage());
        }
        // runAttemptCount starts at 0, so runs 0 and 1 retry and the third run fails for good: at
        // most three sends.
        return getRunAttemptCount() < 2 ? Result.retry() : Result.failure();
    }
}
