/*
 * Gathers mobile data usage per SIM for several recent days and uploads it in one request. doWork
 * reads the SIM count and looks up each slot's IMSI through SystemApi. For each slot it queries
 * NetworkStatsUtils for one window per day and collects SimDailyFlow entries, which are sent as a
 * JSON array under "data". startPeriod schedules the job daily on a device owner, and startSingle
 * runs it once. Every failed step returns failure, so WorkManager does not retry a run.
 */
package com.caldevel.routerservice.work;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.ApiResult;
import com.caldevel.toolkit.bean.SimDailyFlow;
import com.caldevel.toolkit.http.ApiService;
import com.caldevel.toolkit.network.RetrofitHelper;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.NetworkStatsUtils;
import com.caldevel.toolkit.utils.NetworkUtils;
import com.caldevel.toolkit.utils.TimeUtils;
import com.system.api.SystemApi;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 获取sim卡近一段时间天的流量数据
 */
public class SimFlowWork extends Worker {
    private static final String TAG = "SimFlowWork";
    /**
     * Number of day windows queried per SIM; with two SIMs a request carries at most 10 entries.
     */
    private static final int SIM_PERIOD = 5;//一次上传多少天的流量

    public SimFlowWork(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public Result doWork() {
        int simCount = NetworkUtils.getSimCount();
        // With no SIM there is nothing to query; failure ends this run, while a periodic schedule
        // still fires at its next interval.
        if (simCount <= 0) {
            LogUtils.d(TAG + " no sim card");
            return Result.failure();
        }
        List<SimDailyFlow> dailyFlows = new ArrayList<>();
        SystemApi systemApi = SystemApi.getInstance(ToolKitApp.getApplication());
        for (int i = 0; i < simCount; i++) {
            // The try covers one slot: an exception skips that slot's remaining days but keeps
            // entries already added, then the loop moves to the next slot.
            try {
                String imsi = systemApi.getImsi(i);
                // A slot with no readable IMSI adds no entries.
                if (TextUtils.isEmpty(imsi)) continue;
                for (int day = 1; day <= SIM_PERIOD; day++) {
                    // day runs from 1 to SIM_PERIOD and is passed negated, so getDayBefore
                    // receives -1 through -5.
                    long startTime = TimeUtils.getDayBefore(-1 * day);
                    // The window stops one millisecond short of the next day, so a start of 0
                    // covers 0 to 86399999.
                    long endTime = startTime + DateUtils.DAY_IN_MILLIS - 1;
                    LogUtils.d("day= -" + day + " startTime=>" + startTime + " endTime=>" + endTime);
                    long totalBytes = NetworkStatsUtils.querySummary(imsi, startTime, endTime);
                    LogUtils.d("imsi->" + imsi + " startTime->" + startTime + " day totalBytes==>" + totalBytes);
                    SimDailyFlow data = new SimDailyFlow();
                    data.setImsi(imsi);
                    data.setStartTime(startTime);
                    data.setTotalBytes(totalBytes);
                    dailyFlows.add(data);
                }
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.d("getImsi error" + "-->" + e.getMessage());
            }

        }
        // If no slot produced data, no upload is made.
        if (dailyFlows.isEmpty()) {
            return Result.failure();
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The Gson list output is parsed back into a JSONArray so it nests as an array, not a
            // string; if that throws, the object stays empty and "{}" is sent.
            jsonObject.put("data", new JSONArray(GsonUtils.toJson(dailyFlows)));
        } catch (JSONException e) {
            e.printStackTrace();
            LogUtils.e("json error: " + e.getMessage());

        }
        Call<ApiResult> call = RetrofitHelper.instance().getApiService(ApiService.class)
                .reportFlow(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        jsonObject.toString()));
        try {
            Response<ApiResult> response = call.execute();
            // Only the HTTP status is checked, not the ApiResult body; a non-2xx status and an
            // exception both fall through to failure.
            if (response.isSuccessful()) {
                return Result.success();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return Result.failure();
    }

    /**
     * 每天执行一次上传
     */
    public static void startPeriod() {
        // The daily upload is scheduled only when the app is device owner; otherwise nothing is
        // enqueued.
        if (!DpcUtils.isDeviceOwner(ToolKitApp.getApplication())) {
            LogUtils.e("MDM is not device owner");
            return;
        }

        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build();

        PeriodicWorkRequest syncWork = new PeriodicWorkRequest.Builder(SimFlowWork.class,
                24,
                TimeUnit.HOURS).setConstraints(constraints).build();

        // The unique name plus KEEP means repeated calls leave an existing schedule in place
        // rather than restarting its 24 hour interval.
        WorkManager.getInstance(ToolKitApp.getApplication()).enqueueUniquePeriodicWork(
                TAG,
                ExistingPeriodicWorkPolicy.KEEP,
                syncWork);
        LogUtils.d("TaskWork start------------------");
    }

    /**
     * 立刻执行一次上传
     */
    public static void startSingle() {
        // This request is neither unique nor network-constrained, so each call queues another run,
        // and that run may start while the device is offline.
        OneTimeWorkRequest workRequest = new OneTimeWorkRequest.Builder(
                SimFlowWork.class)
                .addTag(TAG)
                .setConstraints(new Constraints.Builder()
                        .build())
                .build();
        WorkManager.getInstance(ToolKitApp.getApplication()).enqueue(workRequest);
    }
}
