// Stand-in for com.thanosfisherman.wifiutils.WifiUtils (io.github.thanosfisherman.wifiutils:wifiutils),
// which no registry here serves: only the scan chain the app calls, done through WifiManager.
package com.thanosfisherman.wifiutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.thanosfisherman.wifiutils.wifiScan.ScanResultsListener;

public final class WifiUtils {
    private final Context context;
    private final WifiManager wifiManager;
    private ScanResultsListener scanResultsListener;

    private WifiUtils(Context context) {
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
    }

    public static WifiUtils withContext(Context context) {
        return new WifiUtils(context);
    }

    public WifiUtils scanWifi(ScanResultsListener listener) {
        scanResultsListener = listener;
        return this;
    }

    /**
     * Starts a scan and hands the results to the listener once the platform reports them; a scan
     * the platform refuses hands over the last known results at once.
     */
    public void start() {
        if (scanResultsListener == null) return;
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                ScanResultsListener listener = scanResultsListener;
                if (listener == null) return; // a second report of the same scan
                scanResultsListener = null;
                context.unregisterReceiver(this);
                listener.onScanResults(wifiManager.getScanResults());
            }
        };
        context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        if (!wifiManager.isWifiEnabled() || !wifiManager.startScan()) receiver.onReceive(context, null);
    }
}
