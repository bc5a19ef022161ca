// Stand-in for com.thanosfisherman.wifiutils.wifiScan.ScanResultsListener of WifiUtils
// (io.github.thanosfisherman.wifiutils:wifiutils), which no registry here serves.
package com.thanosfisherman.wifiutils.wifiScan;

import android.net.wifi.ScanResult;

import java.util.List;

public interface ScanResultsListener {
    void onScanResults(List<ScanResult> scanResults);
}
