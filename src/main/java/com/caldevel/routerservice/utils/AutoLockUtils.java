/*
 * Locks the device through KioskUtils once it has been offline longer than a configured number of
 * hours. The offline start time is kept in preferences, where -1 means online or not yet recorded.
 */
package com.caldevel.routerservice.utils;

import android.text.TextUtils;

import com.caldevel.dpc.kiosk.KioskUtils;
import com.caldevel.toolkit.bean.AlertReportData;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.NetworkUtils;
import com.caldevel.toolkit.utils.SPUtils;

public class AutoLockUtils {

    private static final String TAG = "AutoLockUtils";

    /**
     * Example: offline_auto_lock_period 2 gives 7200000 ms; being offline for 3 hours gives about
     * 10800000 ms, which is larger, so lock is called. A period of 0 or less disables locking.
     * Coming back online resets the start time but does not unlock.
     */
    public static void checkOffLinePeriod() {
        //未注册则不检测
        if (TextUtils.isEmpty(CacheUtils.getEnrollCode())) {
            LogUtils.d(TAG, "Device not register--------");
            return;
        }
        if (NetworkUtils.isConnected()) {
            LogUtils.d(TAG, "checkOffLinePeriod .ON Line1---");
            SPUtils.instance().put("last_offline_time_key", -1L);
        } else {
            saveOffLineTime();
            long lastOfflineTime = SPUtils.instance().getLong("last_offline_time_key", -1L);
            long offLineDiff = System.currentTimeMillis() - lastOfflineTime;
            LogUtils.d(TAG, "offLineDiff ==>" + offLineDiff);
            //小时转换为毫秒
            long offLinePeriod = SPUtils.instance().getLong("offline_auto_lock_period", 0) * 3600 * 1000;
            if (offLinePeriod <= 0) {
                LogUtils.d(TAG, "offLinePeriod is -->" + offLinePeriod);
                return;
            }
            if (offLineDiff > offLinePeriod) {
                KioskUtils.lock(0, AlertReportData.TYPE_COMMAND_OFFLINE);
            }

        }
    }

    /**
     * Records the current time only when no start time is stored, so repeated offline checks keep
     * the first one.
     */
    public static void saveOffLineTime() {
        long lastTime = SPUtils.instance().getLong("last_offline_time_key", -1L);
        if (lastTime == -1) {
            SPUtils.instance().put("last_offline_time_key", System.currentTimeMillis());
            LogUtils.d("Save off line start time--->" + System.currentTimeMillis());
        }
    }

    //恢复在线后解除离线锁定
    public static void onlineUnlock(){
        LogUtils.d("online unlock");
        SPUtils.instance().put("last_offline_time_key", -1L);//重置
        KioskUtils.unLock(0, AlertReportData.TYPE_COMMAND_OFFLINE);
    }

}
