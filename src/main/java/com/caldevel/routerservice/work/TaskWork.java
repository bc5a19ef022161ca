/*
 * Fetches device tasks from the server through WorkManager and passes them to observers on
 * LiveDataBus under "action_data". Each request carries a PARA_TAG value that doWork uses to route
 * it. Push requests from startSingle call the control endpoint via handlePushData. The periodic
 * check and dataSync requests call the data sync endpoint via handleSyncData. Both paths share
 * SPUtils state such as the last sync time, the run kind and the last response md5, and the check
 * period is read from PrefManager.
 */
package com.caldevel.routerservice.work;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.caldevel.system.core.PrefManager;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.AppInfo;
import com.caldevel.toolkit.bean.DataSyncRequest;
import com.caldevel.toolkit.bean.KioskApp;
import com.caldevel.toolkit.bean.TaskResponse;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.http.ApiService;
import com.caldevel.toolkit.network.RetrofitHelper;
import com.caldevel.toolkit.utils.AppUtils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class TaskWork extends Worker {

    /**
     * Check period in minutes, used only when reading the stored cycle throws.
     */
    public static final int DEFAULT_CHECK_PERIOD = 60;
    /**
     * Task id sent by the periodic check, and the fallback when a request carries no id.
     */
    public static final long DEFAULT_TASK_ID = 0;
    /**
     * Used as the unique periodic name, the tag and the PARA_TAG value of both periodic and
     * dataSync requests, so cancelling this tag also drops queued dataSync runs.
     */
    private final static String WORKNAME = "check_periodic";
    private static final String TAG_WORKNAME_PUSH = "check_push";
    private final static String PARA_TASK_ID = "para_task_id";
    /**
     * Input key whose value doWork compares against TAG_WORKNAME_PUSH to pick the push or sync
     * path.
     */
    private final static String PARA_TAG = "para_tag";
    private static final String PARA_INTFTYPE = "para_intftype";
    // Mode that replaces the existing periodic work and stores the current period
    private static final int TYPE_RESTART = 1;

    public TaskWork(@NonNull Context appContext, @NonNull WorkerParameters workerParams) {
        super(appContext, workerParams);
    }

    /**
     * Schedules the periodic check every getLoopPeriod() minutes; WorkManager raises intervals
     * under 15 minutes to its minimum. With TYPE_RESTART the old schedule is replaced; with any
     * other mode a pending schedule is kept, so a changed period does not take effect.
     */
    public static void startPeriod(int mode) {
        Constraints constraints = new Constraints.Builder()
                .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                .build();

        int loopPeriod = getLoopPeriod();
        PeriodicWorkRequest syncWork = new PeriodicWorkRequest.Builder(TaskWork.class, loopPeriod,
                TimeUnit.MINUTES).setInputData(new Data.Builder().putLong(PARA_TASK_ID, DEFAULT_TASK_ID)
                .putString(PARA_TAG, WORKNAME)
                .build())
                .addTag(WORKNAME)
                .setConstraints(constraints).build();
        if (mode == TYPE_RESTART) {
            WorkManager.getInstance(ToolKitApp.getApplication()).cancelAllWorkByTag(WORKNAME);
            // Stores the period just read back to PrefManager, so the saved cycle matches the
            // schedule being enqueued.
            PrefManager.getInstance().setCheckCycle(loopPeriod);
            WorkManager.getInstance(ToolKitApp.getApplication()).enqueueUniquePeriodicWork(
                    WORKNAME,
                    ExistingPeriodicWorkPolicy.REPLACE,
                    syncWork);
        } else {

            WorkManager.getInstance(ToolKitApp.getApplication()).enqueueUniquePeriodicWork(
                    WORKNAME,
                    ExistingPeriodicWorkPolicy.KEEP,
                    syncWork);
        }

        LogUtils.d("TaskWork start------------------");
    }

    /**
     * The cancel is what lets the KEEP policy in startPeriod(0) enqueue a fresh schedule with the
     * current period; reason is only logged.
     */
    public static void reStartPeriod(int reason) {
        LogUtils.d("TaskWork reStart------------------" + reason);
        WorkManager.getInstance(ToolKitApp.getApplication()).cancelAllWorkByTag(WORKNAME);
        startPeriod(0);
    }

    /**
     * Queues a push-triggered fetch for one task under the unique name "PUSH_" plus its id, e.g.
     * "PUSH_42". KEEP drops a second request for the same id while the first is still queued or
     * running.
     */
    public static void startSingle(long taskId, String intfType) {
        LogUtils.d("请求任务接口--->" + taskId);
        OneTimeWorkRequest syncRequest = new OneTimeWorkRequest.Builder(TaskWork.class)
                .setInputData(new Data.Builder().putLong(PARA_TASK_ID, taskId)
                .putString(PARA_TAG, TAG_WORKNAME_PUSH)
                .putString(PARA_INTFTYPE, intfType)
                .build())
                .addTag(TAG_WORKNAME_PUSH)
                .setConstraints(new Constraints.Builder()
                        .build())
                .build();
        WorkManager.getInstance(ToolKitApp.getApplication()).enqueueUniqueWork(
                "PUSH_" + taskId,
                ExistingWorkPolicy.KEEP,
                syncRequest);

    }

    /**
     * Queues a one-off sync for taskId with no network requirement; because it is not unique, each
     * call adds another run.
     */
    public static void dataSync(long taskId) {

        OneTimeWorkRequest dataSyncWork = new OneTimeWorkRequest.Builder(TaskWork.class)
                .setInputData(new Data.Builder().putLong(PARA_TASK_ID, taskId)
                .putString(PARA_TAG, WORKNAME)
                .build())
                .addTag(WORKNAME)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.NOT_REQUIRED)
                        .build())
                .build();
        WorkManager.getInstance(ToolKitApp.getApplication()).enqueue(dataSyncWork);

    }

    /**
     * Same as dataSync, but the run waits for a network connection.
     */
    public static void dataSyncWithConnected(long taskId) {

        OneTimeWorkRequest dataSyncWork = new OneTimeWorkRequest.Builder(TaskWork.class)
                .setInputData(new Data.Builder().putLong(PARA_TASK_ID, taskId)
                .putString(PARA_TAG, WORKNAME)
                .build())
                .addTag(WORKNAME)
                .setConstraints(new Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build())
                .build();
        WorkManager.getInstance(ToolKitApp.getApplication()).enqueue(dataSyncWork);

    }

    /**
     * Whatever getCheckCycle returns is used as is; 60 applies only when that call throws.
     */
    public static int getLoopPeriod() {
        int period = DEFAULT_CHECK_PERIOD;
        try {
            period = PrefManager.getInstance().getCheckCycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return period;
    }

    /**
     * Only TAG_WORKNAME_PUSH takes the push path; any other tag, including a missing one, runs the
     * sync path. Success is returned even when the request fails, so WorkManager never retries.
     */
    @NonNull
    @Override
    public Result doWork() {

        Data inputData = getInputData();
        String tag = inputData.getString(PARA_TAG);
        if (TextUtils.equals(tag, TAG_WORKNAME_PUSH)) {
            LogUtils.d("TaskWork trigger by push doWork------------------" + Thread.currentThread().getName(), true);
            cacheDataSyncInfo(false);
            handlePushData();
        } else {
            LogUtils.d("TaskWork doWork------------------" + Thread.currentThread().getName(), true);
            cacheDataSyncInfo(true);
            handleSyncData();
        }
        return Result.success();
    }

    private void cacheDataSyncInfo(boolean isDataSync) {
        // Records the kind of the latest run before its request is made: true for a data sync,
        // false for a push.
        SPUtils.instance().put("key_is_data_sync_command", isDataSync);
    }

    /**
     * Posts the sync request for the input task id and publishes the parsed TaskResponse when it
     * differs from the last one. Every error path only logs, so doWork's result is unaffected.
     */
    private void handleSyncData() {


        try {
            Data inputData = getInputData();
            long taskId = inputData.getLong(PARA_TASK_ID, DEFAULT_TASK_ID);


            String postJson = DataSyncRequest.createPostJson(taskId);
            // In single kiosk mode the body also carries the kiosk app's name, version code,
            // version name and package; if the app can't be resolved, the base JSON is sent
            // unchanged.
            String modeCache = SPUtils.instance().getString("kiosk_mode_key");
            if (TextUtils.equals(modeCache, "kiosk_mode_single")) {
                AppInfo kioskInfo = getKioskInfo();
                if (kioskInfo != null) {
                    JSONObject jsonObject = new JSONObject(postJson);
                    jsonObject.put("kioskAppName", kioskInfo.getAppName());
                    jsonObject.put("kioskCode", kioskInfo.getAppCode());
                    jsonObject.put("kioskVersion", kioskInfo.getAppVersion());
                    jsonObject.put("kioskPackageName", kioskInfo.getAppPkgName());
                    postJson = jsonObject.toString();
                }
            }

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    postJson);
            Call<String> call = RetrofitHelper.instance().getStrApiService(ApiService.class)
                    .dataSyncStr(body);
            Response<String> baseResponse = call.execute();
            if (baseResponse.code() >= 200 && baseResponse.code() < 300) {

                // The sync time is saved for any 2xx status, before the body's result is checked.
                SPUtils.instance().put("last_sync_data_time", System.currentTimeMillis());
                TaskResponse taskResponse = TaskResponse.parseJson(baseResponse.body());

                // An unparsable body, a result other than 1000, or an empty data list ends the run
                // without publishing.
                if (taskResponse == null || taskResponse.getResult() != 1000) {
                    LogUtils.e("TaskWork handleSyncData result error: taskResponse is empty ");
                    return;
                }

                if (taskResponse.getData() == null || taskResponse.getData().isEmpty()) {
                    LogUtils.d("taskResponse data is empty");
                    return;
                }

                String lastMd5 = SPUtils.instance().getString("sync_data_md5");
                // An md5 equal to the stored one, ignoring case, skips publishing unless
                // key_boot_statue is true; an empty md5 never counts as unchanged.
                if (!TextUtils.isEmpty(taskResponse.getMd5()) && taskResponse.getMd5().equalsIgnoreCase(lastMd5)
                        && !SPUtils.instance().getBoolean("key_boot_statue")) {
                    LogUtils.d("sync data unchanged (same md5)");
                    return;
                }
                // The md5 is saved only after the duplicate check, so the next run compares
                // against this response.
                SPUtils.instance().put("sync_data_md5", taskResponse.getMd5());
                if (taskResponse.getResult() == 1000) {
                    LiveDataBus.get().with("action_data", TaskResponse.class).postValue(taskResponse);
                } else {
                    LogUtils.e("TaskWork response result error:" + taskResponse.getResult(), true);
                }
            } else {
                LogUtils.e("TaskWork handleSyncData error,code-->"
                        + baseResponse.code() + "; msg->" + baseResponse.body());

            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("TaskWork execute error:" + e.getMessage(), true);
        }
    }

    /**
     * Returns the kiosk app's label, package and version from the local record and PackageManager.
     * Returns null when there is no record, the package name is empty, the app isn't installed or
     * a lookup throws.
     */
    private AppInfo getKioskInfo() {
        AppInfo kioskInfo = null;
        KioskApp kioskApp = CaldevelDb.getInstance().getKioskAppDao().getSingleKiosk();
        if (kioskApp == null || TextUtils.isEmpty(kioskApp.getPkgName()) || !AppUtils.isAppInstalled(kioskApp.getPkgName())) {
            return kioskInfo;
        }
        PackageManager pkgmanager = ToolKitApp.getApplication().getPackageManager();
        ApplicationInfo appInfo;
        try {

            appInfo = pkgmanager.getApplicationInfo(kioskApp.getPkgName(),
                    PackageManager.GET_META_DATA);
            String appLabel = appInfo.loadLabel(pkgmanager).toString();
            kioskInfo = new AppInfo();
            kioskInfo.setAppPkgname(appInfo.packageName);
            kioskInfo.setAppName(appLabel);
            //版本信息
            PackageInfo packageInfo = pkgmanager.getPackageInfo(kioskApp.getPkgName(), 0);
            kioskInfo.setAppVersion(packageInfo.versionName);
            kioskInfo.setAppCode(packageInfo.versionCode);
        } catch (Exception e) {
            e.printStackTrace();
            kioskInfo = null;
        }
        return kioskInfo;
    }

    /**
     * Sends the input taskId and intfType to the control endpoint and publishes the response when
     * its result is 1000 and its data is non-empty. It has no md5 check, so every such response is
     * published.
     */
    private void handlePushData() {
        JSONObject jsonObject = new JSONObject();
        try {
            Data inputData = getInputData();
            long taskId = inputData.getLong(PARA_TASK_ID, DEFAULT_TASK_ID);
            String intfType = inputData.getString(PARA_INTFTYPE);
            jsonObject.put("taskId", taskId);
            jsonObject.put("intfType", intfType);
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    jsonObject.toString());

            Call<String> call = RetrofitHelper.instance().getStrApiService(ApiService.class)
                    .controlStr(body);
            Response<String> baseResponse = call.execute();

            if (baseResponse.code() >= 200 && baseResponse.code() < 300) {

                SPUtils.instance().put("last_sync_data_time", System.currentTimeMillis());
                TaskResponse taskResponse = TaskResponse.parseJson(baseResponse.body());

                if (taskResponse == null || taskResponse.getResult() != 1000) {
                    LogUtils.e("taskResponse is empty");
                    return;
                }

                if (taskResponse.getData() == null || taskResponse.getData().isEmpty()) {
                    LogUtils.d("taskResponse data is empty");
                    return;
                }
                if (taskResponse.getResult() == 1000) {
                    LogUtils.d("TaskWork response success,send live data message--");
                    // The response's task id is saved as data_task_id, and the task list is sorted
                    // before observers receive it.
                    SPUtils.instance().put("data_task_id", taskResponse.getTaskId().longValue());
                    taskResponse.sortTaskList();
                    LiveDataBus.get().with("action_data", TaskResponse.class).postValue(taskResponse);
                } else {
                    LogUtils.e("TaskWork response result error:" + taskResponse.getResult(), true);
                }
            } else {
                LogUtils.e("TaskWork handlePushData error,code-->"
                        + baseResponse.code() + "; msg->" + baseResponse.body());

            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("TaskWork execute error:" + e.getMessage(), true);
        }
    }
}
