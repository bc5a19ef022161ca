/*
 * Tears down device management when the device is unbound. Success is reported to the caller
 * first. The teardown then runs through ThreadManager.executeWithDelay with a delay of 2; its
 * background step only returns a constant, so the real work happens in onSuccess. It stops
 * downloads, resets the enroll code, releases push, clears the app white lists, and lifts the
 * safe-boot restriction and kiosk. After that, isSystemTrans and device-owner status choose one of
 * three endings, and a task value of 2 selects a data wipe.
 */
package com.caldevel.routerservice.policy;

import android.app.admin.DevicePolicyManager;

import androidx.work.WorkManager;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.hpush.PushSDK;
import com.caldevel.routerservice.CommandAdapter;
import com.caldevel.routerservice.utils.CacheUtils;
import com.caldevel.routerservice.utils.KnoxUtils;
import com.caldevel.system.core.DevicePolicyApiManager;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.download.EasyDownloadManager;
import com.caldevel.toolkit.threadhelper.ScheduleTask;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;

import java.util.ArrayList;
import java.util.function.Consumer;

public class UnBundleTask extends Order {

    public UnBundleTask(TaskData taskData, long taskId) {
        super(taskData, taskId);
    }

    @Override
    public void execute(Consumer<Void> onSuccess, Consumer<Exception> onError) {
        // Success is reported before the delayed teardown starts, so any failure inside the
        // teardown never reaches the caller.
        onSuccess.accept(null);
        ThreadManager.executeWithDelay(new ScheduleTask<String>() {
            @Override
            public String doInBackground() throws Throwable {
                return "success";
            }

            @Override
            public void onSuccess(String result) {
                // Both the single and the multiple download queues are shut down, so no transfer
                // keeps running after unbinding.
                EasyDownloadManager.instance().shutdown(EasyDownloadManager.QUEUE_INDEX_SINGLE);
                EasyDownloadManager.instance().shutdown(EasyDownloadManager.QUEUE_INDEX_MULTIPLE);
                CacheUtils.resetEnrollCode();
                PushSDK.release();
                DevicePolicyApiManager.getInstance().appWhiteListProcess(new ArrayList<>(), new ArrayList<>(), "0", "0");
                // Success was reported above, so the teardown's own results are not reported again.
                Consumer<Void> ignoredSuccess = unused -> {
                };
                Consumer<Exception> ignoredError = unused -> {
                };
                EasyDevicePolicyManager.instance().getDpcGateWay().setUserRestriction("no_safe_boot", false, ignoredSuccess, ignoredError);
                EasyDevicePolicyManager.instance().getDpcGateWay().clearKiosk(ToolKitApp.getApplication().getPackageName(), unused -> {
                }, unused -> {
                });
                LogUtils.d("clearAllPolicy and kiosk");
                // Non-system builds also clear preferences, lift the Knox factory-reset and
                // firmware-recovery blocks, and cancel all WorkManager work. The app then either
                // wipes the device or gives up device owner. taskData is still held in memory, so
                // clearing SPUtils does not change the value checked below.
                if (!ToolKitApp.isSystemTrans()) {
                    SPUtils.instance().clear();
                    KnoxUtils.disableFactoryReset(false);
                    KnoxUtils.disableFirmwareRecovery(false);
                    CacheUtils.resetEnrollCode();
                    WorkManager.getInstance(ToolKitApp.getApplication()).cancelAllWork();
                    // Value 2 wipes the device (with WIPE_RESET_PROTECTION_DATA) instead of only clearing the device owner.
                    if (taskData.getValue() == 2) {
                        EasyDevicePolicyManager.instance().getDpcGateWay().wipeData(DevicePolicyManager.WIPE_RESET_PROTECTION_DATA, ignoredSuccess, ignoredError);
                    } else {
                        EasyDevicePolicyManager.instance().getDpcGateWay().clearDeviceOwnerApp(ignoredSuccess, ignoredError);
                    }
                } else if (DpcUtils.isDeviceOwner(ToolKitApp.getApplication())) {
                    if (taskData.getValue() == 2) {
                        // Value 2 wipes with flag 0 here, unlike the WIPE_RESET_PROTECTION_DATA used on the other
                        // branch.
                        EasyDevicePolicyManager.instance().getDpcGateWay().wipeData(0, ignoredSuccess, ignoredError);
                    } else {
                        // Unlike the non-system branch, device owner is kept here and only
                        // policies, stored tasks and preferences are removed.
                        clearAllPolicy();
                    }
                } else {
                    LogUtils.e("MDM is not device owner");
                }
            }

            @Override
            public void onFail(Throwable t) {
            }
        }, 2);
    }


    /**
     * CommandAdapter.clearAllPolicy, the task-table delete and the preference clear run in that
     * order on the database pool. cancelAllWork runs on the calling thread right after queuing, so
     * it can finish before the queued Runnable does.
     */
    private void clearAllPolicy() {
        ThreadManager.getDataBaseThreadPool().add(new Runnable() {
            @Override
            public void run() {
                CommandAdapter.clearAllPolicy();
                CaldevelDb.getInstance().getTaskDao().deleteAll();
                SPUtils.instance().clear();
            }
        });
        WorkManager.getInstance(ToolKitApp.getApplication()).cancelAllWork();
    }

}
