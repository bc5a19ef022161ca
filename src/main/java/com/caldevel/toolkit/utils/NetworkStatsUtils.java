/*
 * Measures device-wide mobile data usage with NetworkStatsManager and checks whether the app holds
 * usage-access permission, opening the usage-access settings screen when it does not. The manager
 * is fetched once, when the class loads, from the ToolKitApp application context.
 */
package com.caldevel.toolkit.utils;

import android.app.AppOpsManager;
import android.app.usage.NetworkStats;
import android.app.usage.NetworkStatsManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.RemoteException;
import android.provider.Settings;

import com.caldevel.toolkit.ToolKitApp;

public class NetworkStatsUtils {
    /**
     * Shared by every query and never refreshed, so ToolKitApp must already have its application
     * when this class is first used.
     */
    private static NetworkStatsManager mNetworkStatsManager = (NetworkStatsManager)ToolKitApp.getApplication().getSystemService(Context.NETWORK_STATS_SERVICE);

    /**
     * Times are epoch milliseconds; the result is received plus transmitted bytes, e.g. 3,000,000
     * + 1,000,000 = 4,000,000, or 0 if the remote call fails.
     */
    public static long querySummary(String subscriberId,long startTime,long endTime){
        long total = 0;
        try {
            // 查询本机移动网络在该时间段内的收发总流量
            NetworkStats.Bucket bucket = mNetworkStatsManager.querySummaryForDevice(ConnectivityManager.TYPE_MOBILE,subscriberId,startTime,endTime);
            long rx = bucket.getRxBytes();
            long tx = bucket.getTxBytes();
            total =rx+tx;
        } catch (RemoteException e) {
            e.printStackTrace();
            LogUtils.e(e.getMessage());
        }
        return total;
    }

    //判断是否有读取权限
    private static boolean hasPermissionToReadNetworkStats(){
        // Below M no usage-access check is made and access is treated as granted.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            return true;
        }

        final AppOpsManager appOps = (AppOpsManager) ToolKitApp.getApplication().getSystemService(Context.APP_OPS_SERVICE);
        int mode = 0;
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q){
            // From Q the raw app-op mode for usage stats is read for this app's own uid and
            // package.
            mode = appOps.unsafeCheckOpRaw("android:get_usage_stats", android.os.Process.myUid(), ToolKitApp.getApplication().getPackageName());
        }

        if(mode==AppOpsManager.MODE_ALLOWED){
            return true;
        }
        // Any mode other than allowed opens the usage-access screen and reports false, so callers
        // must check again after the user returns.
        requestReadNetworkStats();
        return false;
    }

    //跳转到页面，查看权限
    private static void requestReadNetworkStats(){
        LogUtils.d("requestReadNetworkStats----");
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        ToolKitApp.getApplication().startActivity(intent);
    }
}
