package com.caldevel.routerservice.work;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.caldevel.dpc.PermissionUtils;
import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.emm.push.PushUtils;
import com.caldevel.routerservice.EcmService;
import com.caldevel.routerservice.utils.CacheUtils;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.EnrollResponse;
import com.caldevel.toolkit.http.TaskApiService;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;

import java.util.concurrent.TimeUnit;

/**
 * Headless provisioning once the app became device owner without the finalize screen (setup
 * wizard DO step, ADB import): starts the agent, grants its permissions and enrols, as
 * FinalizeViewModel.deploy does; retried while the server can't be reached.
 */
public class ProvisionWork extends Worker {
    private static final String WORKNAME = "ProvisionWork";

    public ProvisionWork(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    public static void start() {
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(ProvisionWork.class)
                .setConstraints(new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.MINUTES)
                .build();
        // KEEP drops further calls while a provisioning run is queued or running, so enrolment is
        // not started twice.
        WorkManager.getInstance(ToolKitApp.getApplication()).enqueueUniqueWork(WORKNAME, ExistingWorkPolicy.KEEP, request);
    }

    @NonNull
    @Override
    public Result doWork() {
        Context app = ToolKitApp.getApplication();
        // Without device owner, the work ends with no retry.
        if (!DpcUtils.isDeviceOwner(app)) {
            LogUtils.e("ProvisionWork: not device owner");
            return Result.failure();
        }
        EcmService.start(app);
        PermissionUtils.grantAllPermissions(app.getPackageName());
        // A stored enroll code skips enrolment, but the service start and permission grant above
        // run on every attempt.
        if (!TextUtils.isEmpty(CacheUtils.getEnrollCode())) {
            return Result.success();
        }
        try {
            // blockingFirst blocks the worker thread. A network error surfaces as an exception and
            // is retried below.
            EnrollResponse response = TaskApiService.getEnrollObser().blockingFirst();
            if (!response.success()) {
                LogUtils.e("ProvisionWork enroll failed: " + response.getResult());
                // Unlike the report workers, there is no attempt limit here; each retry waits one
                // more minute than the last.
                return Result.retry();
            }
            SPUtils.instance().put("key_project_code", response.getProjectCode());
            CacheUtils.setDeviceID(response.getDeviceId());
            CacheUtils.setPushTopic(response.getPushTopic());
            CacheUtils.setRegisterTime(response.getEnrollTime());
            // The enroll code is the project code. If a later step throws, the retry stops at the
            // check above, so the steps below are not repeated.
            CacheUtils.setEnrollCode(response.getProjectCode());
            TaskWork.startPeriod(0);
            PushUtils.init(true);
            PushUtils.registerFcm();
            // Sends the first full app list with task id 0.
            AppsReportWork.start(0);
            return Result.success();
        } catch (Exception e) {
            LogUtils.e("ProvisionWork enroll error: " + e.getMessage());
            return Result.retry();
        }
    }
}
