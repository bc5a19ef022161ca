/*
 * Reports a single package install, update or uninstall to the server. start queues one unique job
 * per package name, carrying package, change type and task id as input; doWork checks a preference
 * switch, builds an AppInfo from the package manager or, for an uninstall, from the name alone,
 * and posts it inside an AppsRequest. A 1000 result ends in success, other replies are retried for
 * at most three runs in total, and exceptions fail at once.
 */
package com.caldevel.routerservice.work;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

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
import com.caldevel.toolkit.http.ApiService;
import com.caldevel.toolkit.network.RetrofitHelper;
import com.caldevel.toolkit.utils.AppUtils;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

/** app安装卸载数据上报 */
public class AppChangeReportWork extends Worker {

  private static final String WORKNAME = "AppChangeReportWork";
  // APP包名
  private static String PARA_PKG_NAME = "para_pkg_name";
  // APP改变类型 0 代表卸载
  private static String PARA_CHANGE_TYPE = "para_change_type";

  private static String PARA_TASK_ID = "para_task_id";

  public AppChangeReportWork(Context context, WorkerParameters params) {
    super(context, params);
  }

  /**
   * The unique name includes the package, so reports for different packages run side by side. With
   * a task id above 0, KEEP leaves a report already queued for that package in place; otherwise
   * REPLACE swaps it for this one. Linear backoff waits 5, 10, 15 minutes between retries.
   */
  public static void start(String pkgName, int changeType, long taskId) {
    String tag = WORKNAME + pkgName;
    OneTimeWorkRequest request =
        new OneTimeWorkRequest.Builder(AppChangeReportWork.class)
            .setInputData(
                new Data.Builder()
                    .putString(PARA_PKG_NAME, pkgName)
                    .putInt(PARA_CHANGE_TYPE, changeType)
                    .putLong(PARA_TASK_ID, taskId)
                    .build())
            .addTag(tag)
            .setConstraints(
                new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 5, TimeUnit.MINUTES)
            .build();

    ExistingWorkPolicy existingWorkPolicy = ExistingWorkPolicy.REPLACE;
    if (taskId > 0) {
      existingWorkPolicy = ExistingWorkPolicy.KEEP;
    }
    WorkManager.getInstance(ToolKitApp.getApplication())
        .enqueueUniqueWork(tag, existingWorkPolicy, request);
  }

  @NonNull
  @Override
  public Result doWork() {
    // The switch defaults to true, so reports run unless it was stored as false; a disabled report
    // counts as success and is not retried.
    if (!SPUtils.instance().getBoolean("app_change_report_key", true)) {
      LogUtils.d("APP_CHANGE_REPORT_KEY is false");
      return Result.success();
    }
    String pkgName = getInputData().getString(PARA_PKG_NAME);
    int changeType = getInputData().getInt(PARA_CHANGE_TYPE, 0);
    long taskId = getInputData().getLong(PARA_TASK_ID, 0);
    LogUtils.d("AppChangeReportWork taskId===> " + taskId);
    if (TextUtils.isEmpty(pkgName)) {
      return Result.failure();
    }
    // 如果是需要过滤掉的系统APP
    if (changeType != 0 && AppUtils.isSystemApp(pkgName)) return Result.failure();
    List<AppInfo> data = new ArrayList<>();
    PackageManager manager = ToolKitApp.getApplication().getPackageManager();
    try {
      AppInfo appInfo = new AppInfo();
      // An uninstalled package no longer exists in PackageManager, so only name, change type and
      // time are sent.
      if (changeType == 0) {
        appInfo.setAppPkgname(pkgName);
        appInfo.setChangeType(changeType);
        appInfo.setOperateTime(System.currentTimeMillis());
      } else {
        PackageInfo packageInfo = manager.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
        String appName = packageInfo.applicationInfo.loadLabel(manager).toString();
        appInfo.setAppPkgname(packageInfo.packageName);
        appInfo.setAppName(appName);
        appInfo.setAppCode(packageInfo.versionCode);
        appInfo.setAppVersion(packageInfo.versionName);
        appInfo.setInstallTime(packageInfo.firstInstallTime);
        appInfo.setUpdateTime(packageInfo.lastUpdateTime);
        appInfo.setOperateTime(System.currentTimeMillis());
        appInfo.setChangeType(changeType);
        // appType is 0 for apps without FLAG_SYSTEM and 1 otherwise.
        if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
          // 非系统应用
          appInfo.setAppType(0);
        } else {
          // 系统应用
          appInfo.setAppType(1);
        }
      }
      LogUtils.d("change app===> " + appInfo.toString());
      data.add(appInfo);
      AppsRequest postData = new AppsRequest();
      postData.setData(data);
      postData.setTaskId(taskId);
      String postJson = GsonUtils.toJson(postData);
      RequestBody body =
          RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);
      Response<ApiResult> response =
          RetrofitHelper.instance().getApiService(ApiService.class).changeAppReport(body).execute();
      if (response.code() >= 200 && response.code() < 300) {
        ApiResult result = response.body();
        if (result != null && result.getResult() == 1000) {
          return Result.success();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
      return Result.failure();
    }
    // getRunAttemptCount starts at 0, so runs 0 and 1 retry and run 2 fails, giving at most three
    // attempts.
    if (getRunAttemptCount() >= 2) {
      return Result.failure();
    }
    return Result.retry();
  }

}
