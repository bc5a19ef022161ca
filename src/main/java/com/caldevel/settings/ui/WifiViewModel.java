/*
 * Holds the most recent Wi-Fi scan as LiveData: scanWifiList starts a WifiUtils scan on the
 * application context and posts the list after Utils.filterScanList, and observers of getResource
 * receive it.
 */
package com.caldevel.settings.ui;

import android.app.Application;
import android.net.wifi.ScanResult;

import androidx.lifecycle.MutableLiveData;

import com.caldevel.settings.util.Utils;
import com.caldevel.toolkit.vm.BaseViewModel;
import com.thanosfisherman.wifiutils.WifiUtils;

import java.util.List;

public class WifiViewModel extends BaseViewModel {
    private MutableLiveData<List<ScanResult>> scanResultMutableLiveData = new MutableLiveData<>();

    public WifiViewModel(Application application) {
        super(application);
    }

    @Override
    public MutableLiveData<List<ScanResult>> getResource() {
        return scanResultMutableLiveData;
    }

    public void scanWifiList(){
        // postValue allows the callback on any thread; delivery happens on the main thread.
        WifiUtils.withContext(getApplication())
                .scanWifi(scanResults -> scanResultMutableLiveData.postValue(Utils.filterScanList(scanResults)))
                .start();
    }
}
