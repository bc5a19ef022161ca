/*
 * Asks the server whether this device has been imported for enrollment, identifying it by serial
 * number and both IMEI slots. start enqueues one unique run; doWork blocks on the call, saves the
 * enroll and project codes and starts ProvisionWork when the device is imported, and asks
 * WorkManager to retry on an error or on a result other than 1000.
 */
package com.caldevel.routerservice.work;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.caldevel.routerservice.bean.ImportDeviceRequest;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.ApiResult;
import com.caldevel.toolkit.bean.ImportDevice;
import com.caldevel.toolkit.http.ApiService;
import com.caldevel.toolkit.network.RetrofitHelper;
import com.caldevel.toolkit.utils.DeviceUtils;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

//adb注册
public class AdbRegisterWork extends Worker {

  private static final String TAG = "AdbRegisterWork";

  public AdbRegisterWork(Context context, WorkerParameters params) {
    super(context, params);
  }

  /**
   * Unique work with REPLACE, so a new call cancels any pending run; the empty Constraints let it
   * run without a network, in which case the call errors and the run is retried.
   */
  public static void start() {
    OneTimeWorkRequest request =
        new OneTimeWorkRequest.Builder(AdbRegisterWork.class)
            .addTag(TAG)
            .setConstraints(new Constraints.Builder().build())
            .build();
    WorkManager.getInstance(ToolKitApp.getApplication())
        .enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, request);
  }

  @NonNull
  @Override
  public Result doWork() {
    ImportDeviceRequest request = new ImportDeviceRequest();
    request.setDeviceId(DeviceUtils.getSerial());
    request.setImei1(DeviceUtils.getImei(0));
    request.setImei2(DeviceUtils.getImei(1));
    String postJson = GsonUtils.toJson(request);
    // A one-element array lets the anonymous observer pass failure back to doWork, since it cannot
    // assign a local variable.
    boolean[] failed = {false};
    RequestBody body =
        RequestBody.create(MediaType.parse("application/json; charset=utf-8"), postJson);
    // blockingSubscribe delivers the callbacks before returning, so failed[0] is settled when the
    // Result is chosen.
    RetrofitHelper.instance()
        .getApiService(ApiService.class)
        .isImportDevice(body)
        .blockingSubscribe(
            new Observer<ApiResult<ImportDevice>>() {
              @Override
              public void onSubscribe(Disposable d) {
                LogUtils.i("isImportDevice onSubscribe");
              }

              @Override
              public void onNext(ApiResult<ImportDevice> body) {
                // 1000 is the success code; the codes are saved before ProvisionWork starts. A
                // 1000 reply for a device not yet imported still ends in success, so no retry
                // follows.
                if (body.getResult() == 1000) {
                  LogUtils.i("isImportDevice onNext：" + body.getData().toString());
                  if (body.getData().isImport()) {
                    SPUtils.instance().put("key_enroll_code", body.getData().getEnrollCode());
                    SPUtils.instance().put("key_project_code", body.getData().getProjectCode());
                    ProvisionWork.start();
                  }
                } else {
                  failed[0] = true;
                }
              }

              @Override
              public void onError(Throwable e) {
                LogUtils.i("isImportDevice onError：" + e.getMessage());
                failed[0] = true;
              }

              @Override
              public void onComplete() {
                LogUtils.i("isImportDevice onComplete");
              }
            });

    return failed[0] ? Result.retry() : Result.success();
  }
}
