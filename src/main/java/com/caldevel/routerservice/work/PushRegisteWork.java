/*
 * Sends the stored FCM token together with a device id to the server. start queues a unique job
 * carrying the id as input, and doWork reads the token from preferences, posts both as JSON to
 * reportFcm and maps the reply to a WorkManager result.
 */
package com.caldevel.routerservice.work;

import android.content.Context;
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
import com.caldevel.toolkit.http.ApiService;
import com.caldevel.toolkit.network.RetrofitHelper;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

import retrofit2.Response;

public class PushRegisteWork extends Worker {

  private static final String WORKNAME = "pushregistework";
  private static String PARA_DEVICE_ID = "para_device_id";

  public PushRegisteWork(Context context, WorkerParameters params) {
    super(context, params);
  }

  /**
   * REPLACE under one fixed name keeps only the latest device id pending; the job waits for a
   * network and backs off linearly from 5 minutes.
   */
  public static void start(String deviceId) {
    OneTimeWorkRequest request =
        new OneTimeWorkRequest.Builder(PushRegisteWork.class)
            .setInputData(new Data.Builder().putString(PARA_DEVICE_ID, deviceId).build())
            .addTag(WORKNAME)
            .setConstraints(
                new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
            .setBackoffCriteria(BackoffPolicy.LINEAR, 5, TimeUnit.MINUTES)
            .build();

    WorkManager.getInstance(ToolKitApp.getApplication())
        .enqueueUniqueWork(WORKNAME, ExistingWorkPolicy.REPLACE, request);
  }

  @NonNull
  @Override
  public Result doWork() {
    String fcmtoken = SPUtils.instance().getString("key_fcm_token");
    // Without a saved token there is nothing to report, so the job fails at once instead of
    // retrying.
    if (TextUtils.isEmpty(fcmtoken)) {
      LogUtils.d("fcm token is empty");
      return Result.failure();
    }
    String deviceId = getInputData().getString(PARA_DEVICE_ID);
    try {
      JSONObject json = new JSONObject();
      // A null deviceId leaves that field out, since JSONObject.put with a null value removes the
      // name.
      json.put("deviceId", deviceId);
      json.put("fcmId", fcmtoken);
      RequestBody body =
          RequestBody.create(
              MediaType.parse("application/json; charset=utf-8"), json.toString());
      Response<ApiResult> response =
          RetrofitHelper.instance().getApiService(ApiService.class).reportFcm(body).execute();
      // Success needs both a 2xx status and result 1000 in the body; anything else falls through
      // to the retry check, while exceptions fail at once.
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
    // Attempt counts 0 and 1 retry and count 2 fails, giving at most three runs.
    if (getRunAttemptCount() >= 2) {
      return Result.failure();
    }
    return Result.retry();
  }
}
