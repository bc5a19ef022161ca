package com.caldevel.routerservice.work;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.ApiResult;
import com.caldevel.toolkit.bean.AppInfo;
import com.caldevel.toolkit.bean.AppsRequest;
import com.caldevel.toolkit.network.RetrofitHelper;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Full list of installed apps ("appListReport"), the same AppInfo form AppChangeReportWork sends
 * for one app, posted to the appsReport endpoint.
 */
public class AppsReportWork extends Worker {
    private static final String WORKNAME = "AppsReportWork";
    private static final String PARA_TASK_ID = "para_task_id";

    interface AppsApi {
        @POST("appsReport")
        Call<ApiResult> appsReport(@Body RequestBody body);
    }

    public AppsReportWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void start(long taskId) {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(AppsReportWork.class)
                .setInputData(new Data.Builder().putLong(PARA_TASK_ID, taskId).build())
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 5, TimeUnit.MINUTES)
                .build();
        // REPLACE cancels a pending or running report and keeps only the newest taskId, so
        // back-to-back calls send one list.
        WorkManager.getInstance(ToolKitApp.getApplication()).enqueueUniqueWork(WORKNAME, ExistingWorkPolicy.REPLACE, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        // The list is built on every run, so a retry sends the packages installed at that moment.
        PackageManager pm = ToolKitApp.getApplication().getPackageManager();
        List<AppInfo> apps = new ArrayList<>();
        // On Android 11 and later, only packages visible to this app are returned.
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            AppInfo app = new AppInfo();
            app.setAppPkgname(info.packageName);
            // Falls back to the package name when there is no ApplicationInfo to load a label
            // from.
            app.setAppName(info.applicationInfo == null ? info.packageName : info.applicationInfo.loadLabel(pm).toString());
            // Uses the int versionCode, which does not carry the upper bits of a long version
            // code.
            app.setAppCode(info.versionCode);
            app.setAppVersion(info.versionName);
            app.setInstallTime(info.firstInstallTime);
            app.setUpdateTime(info.lastUpdateTime);
            app.setOperateTime(System.currentTimeMillis());
            app.setChangeType(1);
            // 1 marks FLAG_SYSTEM apps. 0 covers everything else, including a missing
            // ApplicationInfo.
            app.setAppType(info.applicationInfo != null && (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0);
            apps.add(app);
        }
        AppsRequest request = new AppsRequest();
        request.setData(apps);
        // 0 when start was called with 0, as after enrolment.
        request.setTaskId(getInputData().getLong(PARA_TASK_ID, 0));
        try {
            Response<ApiResult> response = RetrofitHelper.instance().getApiService(AppsApi.class).appsReport(
                    RequestBody.create(MediaType.parse("application/json; charset=utf-8"), GsonUtils.toJson(request))).execute();
            if (response.isSuccessful() && response.body() != null && response.body().getResult() == 1000) {
                return Result.success();
            }
        } catch (Exception e) {
            LogUtils.e("AppsReportWork error: " + e.getMessage());
        }
        // At most three runs, as in AlertReportWork; retries wait 5 then 10 minutes.
        return getRunAttemptCount() < 2 ? Result.retry() : Result.failure();
    }
}
