/*
 * Runs device setup steps at boot and shutdown, but only after an enrollment code has been cached.
 * Every handled broadcast clears the stored single-kiosk time, re-checks app kiosk in multi-app
 * kiosk mode, and ends by checking the remote-control service. On locked boot, the lock feature is
 * turned off when a secure lock screen is set, a scheduled log capture resumes, and app time
 * fences are checked. On full boot, the lock feature is turned back on, data sync starts or an
 * offline single kiosk is reported, and boot completion is signalled after a delay. On shutdown,
 * the offline time is saved.
 */
package com.caldevel.routerservice.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.caldevel.dpc.kiosk.KioskUtils;
import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.routerservice.db.EcmDbHelper;
import com.caldevel.routerservice.log.LogCaptureManager;
import com.caldevel.routerservice.remotecontrol.RemoteControlManager;
import com.caldevel.routerservice.utils.AutoLockUtils;
import com.caldevel.routerservice.utils.CacheUtils;
import com.caldevel.routerservice.work.TaskWork;
import com.caldevel.system.core.PrefManager;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LockUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.NetworkUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.caldevel.toolkit.utils.ToolUtils;
import com.caldevel.toolkit.work.DelayWork;

public class BootCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.isEmpty(CacheUtils.getEnrollCode())) {
            return;
        }
        String action = intent.getAction();
        LogUtils.d("action = " + action);
        SPUtils.instance().remove("key_single_kiosk_time");
        boolean isMultiKiosk = TextUtils.equals(SPUtils.instance().getString("kiosk_mode_key"), "kiosk_mode_mutiles");
        LogUtils.d("is multi kiosk mode = " + isMultiKiosk);
        if (isMultiKiosk) {
            KioskUtils.checkAppKiosk();
        }
        // ACTION_LOCKED_BOOT_COMPLETED arrives during direct boot, before the user unlocks, and
        // ACTION_BOOT_COMPLETED follows unlock. The lock feature set to false here is therefore
        // set back to true in the next branch.
        if (TextUtils.equals(action, Intent.ACTION_LOCKED_BOOT_COMPLETED)) {
            SPUtils.instance().put("key_boot_statue", true);
            if (LockUtils.isSecureLockScreenSet()) {
                DpcUtils.setLockFeature(false);
            }
            if (DelayWork.isWorkScheduled(PrefManager.getInstance().getLogLastTaskId(), true)) {
                LogCaptureManager.getInstance().startLogCapture(0L, 0, true);
            }
            EcmDbHelper.checkPeriodAppTimeFence();
        } else if (TextUtils.equals(action, Intent.ACTION_BOOT_COMPLETED)) {
            if (LockUtils.isSecureLockScreenSet()) {
                DpcUtils.setLockFeature(true);
            }
            // Data sync runs for any kiosk mode except single. In single kiosk mode only the
            // offline case is handled, by posting on the SINGLE_KIOSK_reboot_offline channel, so a
            // connected single-kiosk device gets neither action.
            if (!TextUtils.isEmpty(CacheUtils.getEnrollCode())
                    && !TextUtils.equals(SPUtils.instance().getString("kiosk_mode_key"), "kiosk_mode_single")) {
                LogUtils.d("ACTION_LOCKED_BOOT_COMPLETED---dataSync-------");
                TaskWork.dataSyncWithConnected(TaskWork.DEFAULT_TASK_ID);
            } else if (!TextUtils.isEmpty(CacheUtils.getEnrollCode())
                    && TextUtils.equals(SPUtils.instance().getString("kiosk_mode_key"), "kiosk_mode_single")
                    && !NetworkUtils.isConnected()) {
                LogUtils.d("network dis connect");
                LiveDataBus.get().with("SINGLE_KIOSK_reboot_offline").postValue("");
            }
            LogUtils.d("SYSTEM_BROADCAST = " + action);
            delayNotifyBoot(action);
        } else if (TextUtils.equals(action, Intent.ACTION_SHUTDOWN)) {
            AutoLockUtils.saveOffLineTime();
        }
        RemoteControlManager.getInstance().checkRemoteControlService();
    }

    private void delayNotifyBoot(final String action) {
        // ToolUtils.bootCompleted is set before the action is posted on system_broadcast, so
        // observers of that channel already see the flag as true.
        ThreadManager.executeWithDelay(new Runnable() {
            @Override
            public void run() {
                ToolUtils.bootCompleted = true;
                LiveDataBus.get().with("system_broadcast").postValue(action);
            }
        }, 2L);
    }

}
