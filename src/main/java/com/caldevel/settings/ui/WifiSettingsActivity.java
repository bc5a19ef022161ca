package com.caldevel.settings.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldevel.settings.R;
import com.caldevel.settings.adapter.WifiListAdapter;
import com.caldevel.settings.databinding.FragmentWifiBinding;
import com.caldevel.settings.util.ConnectWifiDialog;
import com.caldevel.settings.util.Utils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.NetworkUtils;
import com.caldevel.toolkit.vm.BaseActivity;

import java.util.List;

/**
 * Wi-Fi list screen as an activity: shows the connected network, lists the other scan results and
 * connects on tap.
 */
public class WifiSettingsActivity extends BaseActivity<WifiViewModel, FragmentWifiBinding> {
    public static WifiSettingsActivity newInstance(){
        return new WifiSettingsActivity();
    }

    public static void startWifiSettingsActivity(Activity activity){
        activity.startActivity(new Intent(activity,WifiSettingsActivity.class));
    }

    private WifiListAdapter wifiListAdapter = new WifiListAdapter(null);
    private List<ScanResult> lastScanResults;
    private ConnectWifiDialog connectWifiDialog;
    /**
     * Message 0 is the open-network connect timeout; it hides the dialog and redraws the connected
     * info. It is only posted after connectWifi has created the dialog, and removed on destroy.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 0){
                connectWifiDialog.dismiss();
                initConnectedInfo();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarBgColor(getWindow());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi;
    }

    /**
     * This runs on every start; the scan result and bus observers of the previous start are removed
     * before they are added again.
     */
    @Override
    public void onStart() {
        super.onStart();
        //init recyclerview
        initRecyclerView();

        binding.ivBack.setOnClickListener(view -> finish());

        // The icon and list visibility are set from the state before toggling, so they show the
        // requested state at once. Wi-Fi on means both switch to off and hidden.
        binding.llWifi.setOnClickListener(view -> {
            //click wifi switch
            binding.ivWifiSwitch.setImageResource(NetworkUtils.getWifiEnabled()? R.mipmap.ic_off:R.mipmap.ic_on);//change switch bg
            binding.llWifiList.setVisibility(NetworkUtils.getWifiEnabled()?View.GONE:View.VISIBLE);//change show or hide wifi list layout
            Utils.toggleWiFi(this,!NetworkUtils.getWifiEnabled());//real setting wifi enabled status
        });

        binding.tvRefresh.setOnClickListener(view -> {
            //wait numbers of wifi scan result
            binding.llLoadWifi.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.GONE);
            //start scan
            viewModel.scanWifiList();
        });

        //waiting wifi scan result
        viewModel.getResource().removeObservers(this);
        viewModel.getResource().observe(this, new Observer<List<ScanResult>>() {
            // Empty results leave the old adapter list in place, but the loading view is always
            // swapped back to the list.
            @Override
            public void onChanged(List<ScanResult> list) {
                LogUtils.d("onChanged "+list.size());
                //save scan result
                lastScanResults = list;
                //filter out connected wifi
                List<ScanResult> scanResults = Utils.filterConnectedList(getBaseContext(),list);
                //show scan result
                if(scanResults.size() > 0)
                    wifiListAdapter.setList(scanResults);
                binding.llLoadWifi.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
            }
        });

        // A saved configuration for the SSID is tried first; without one, open networks connect
        // here and secured ones go to the password screen.
        wifiListAdapter.setOnItemClickListener((adapter, view, position) -> {
            //click item connect wifi
            LogUtils.d("wifi list Item Click position:"+position);
            ScanResult scanResult = (ScanResult) adapter.getItem(position);
            if(scanResult != null){
                LogUtils.d("select wifi name:"+scanResult.SSID);
                //has configuration?
                WifiConfiguration configuration = Utils.findWifiConfiguration(WifiSettingsActivity.this,scanResult.SSID);
                //connect last exists configuration or not
                if(configuration != null){
                    LogUtils.d("wifi config != null");
                    Utils.connectWifi(WifiSettingsActivity.this,configuration);
                }else{
                    //check is a no password wifi
                    if(Utils.getWifiSecurityMode(scanResult.capabilities) == Utils.WifiCipherType.WIFI_CIPHER_NOPASS){
                        //connect
                        LogUtils.d("connect no password wifi");
                        connectWifi(scanResult);
                    }else{
                        //start connect wifi detail page
                        ConnectWifiActivity.startConnectWifiActivity(WifiSettingsActivity.this,scanResult);
                    }
                }
            }
        });

        //listen broadcast
        LiveDataBus.get().with("system_broadcast", String.class).removeObservers(this);
        LiveDataBus
                .get()
                .with("system_broadcast", String.class)
                .observe(this,s -> {
                    //wifi enabled and list is empty try scan again
                    if((lastScanResults == null || lastScanResults.size() <= 0) && NetworkUtils.getWifiEnabled()){
                        // Scan again only while Wi-Fi is on and no results have come in, e.g. just
                        // after Wi-Fi is turned on.
                        binding.llLoadWifi.setVisibility(View.VISIBLE);
                        binding.recyclerView.setVisibility(View.GONE);
                        viewModel.scanWifiList();
                    }

                    //handle wifi changed show or hide wifi list
                    if(NetworkUtils.isWifiConnected()){
                        if(connectWifiDialog != null){
                            connectWifiDialog.dismiss();
                        }
                        initConnectedInfo();
                        // Once connected, the pending timeout is cancelled so it does not dismiss
                        // a later dialog.
                        handler.removeMessages(0);
                    }else{
                        binding.tvConnected.setVisibility(View.GONE);
                        binding.llConnected.setVisibility(View.GONE);
                    }
                });

        //init current connected wifi info
        initConnectedInfo();
    }

    /**
     * Switch and list are synced to the real Wi-Fi state on each resume, and a fresh scan starts
     * when Wi-Fi is on.
     */
    @Override
    public void onResume() {
        super.onResume();
        //init wifi list visibility
        binding.llWifiList.setVisibility(NetworkUtils.getWifiEnabled()? View.VISIBLE:View.GONE);
        //init wifi switch status
        binding.ivWifiSwitch.setImageResource(NetworkUtils.getWifiEnabled()? R.mipmap.ic_on:R.mipmap.ic_off);
        //scan wifi list
        if(NetworkUtils.getWifiEnabled()){
            viewModel.scanWifiList();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeMessages(0);
    }

    //show current connected wifi info if current connected
    private void initConnectedInfo(){
        //update filter connected wifi list
        if(lastScanResults != null && lastScanResults.size() > 0)
            wifiListAdapter.setList(Utils.filterConnectedList(this,lastScanResults));
        //show connected wifi info if connected
        if(NetworkUtils.isWifiConnected()){
            binding.tvConnected.setVisibility(View.VISIBLE);
            binding.llConnected.setVisibility(View.VISIBLE);
            binding.tvWifiName.setText(Utils.getWifiSSID(this));
            Utils.setWifiSignalIcon(Utils.getWifiInfo(this).getRssi(),binding.ivSignal);
            // The lock icon is shown only when the connected network is in the scan results and reports security.
            if(Utils.getConnectedScanResult(this) != null && Utils.hasSecurity(Utils.getConnectedScanResult(this))){
                binding.ivLock.setVisibility(View.VISIBLE);
            }else{
                binding.ivLock.setVisibility(View.GONE);
            }
        }else{
            binding.tvConnected.setVisibility(View.GONE);
            binding.llConnected.setVisibility(View.GONE);
        }
    }

    //connect to an open wifi, dismiss the dialog after the timeout
    private void connectWifi(ScanResult scanResult){
        // The dialog hides after 15 s (15 * 1000 = 15000 ms) unless a connected broadcast comes in
        // first.
        int timeout = 15;
        //connect wifi
        handler.sendEmptyMessageDelayed(0, (timeout *1000));

        //show or one time setup connect wifi dialog
        if(connectWifiDialog == null){
            // The dialog is created once and shown again later, so it is reused across connect
            // attempts.
            connectWifiDialog = ConnectWifiDialog.show(this);
        }else{
            connectWifiDialog.show();
        }

        //connect wifi
        Utils.connectWifi(this,Utils.createWifiConfiguration(scanResult,scanResult.SSID,""));
    }

    //init recyclerview
    private void initRecyclerView(){
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(wifiListAdapter);
    }
}
