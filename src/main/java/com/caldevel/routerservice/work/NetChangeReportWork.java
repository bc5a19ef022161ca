/*
 * Tells the server the device's network has changed by calling relocationReport with no request
 * body and reading the result field from the raw string reply. Every path returns success, so
 * WorkManager never retries it.
 */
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

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.http.ApiService;
import com.caldevel.toolkit.network.RetrofitHelper;
import com.caldevel.toolkit.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import retrofit2.Response;

/** 网络变化上报 */
public class NetChangeReportWork extends Worker {

  private static String TAG = "NetChangeReportWork";
  private static String PARA_POST_JSON = "para_post_json";

  public NetChangeReportWork(Context context, WorkerParameters params) {
    super(context, params);
  }

  /** 启动网络变化上报 */
  public static void start() {

    // Plain enqueue rather than unique work, so each call adds its own request; each waits for a
    // connected network before running.
    OneTimeWorkRequest request =
        new OneTimeWorkRequest.Builder(NetChangeReportWork.class)
            .setInputData(new Data.Builder().build())
            .addTag(TAG)
            .setConstraints(
                new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 5, TimeUnit.MINUTES)
            .build();

    WorkManager.getInstance(ToolKitApp.getApplication()).enqueue(request);
  }

  @NonNull
  @Override
  public Result doWork() {
    LogUtils.d("NetChangeReportWork worker  doWork--------");
    try {
      Response<String> response =
          RetrofitHelper.instance()
              .getStrApiService(ApiService.class)
              .relocationReport()
              .execute();
      if (response.code() >= 200 && response.code() < 300) {
        String body = response.body();
        // The reply is parsed by hand because the string service returns raw text; a null or
        // non-JSON body throws and lands in the catch.
        JSONObject jsonObject = new JSONObject(body);
        int result = jsonObject.optInt("result");
        if (result == 1000) {
          return Result.success();
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return Result.success();
  }
}
