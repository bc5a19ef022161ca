package com.caldevel.settings.ui;

import android.net.wifi.ScanResult;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.caldevel.settings.R;
import com.caldevel.settings.adapter.WifiListAdapter;
import com.caldevel.settings.databinding.FragmentWifiBinding;
import com.caldevel.settings.util.ConnectWifiDialog;
import com.caldevel.settings.util.FragmentUtil;
import com.caldevel.settings.util.Utils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.NetworkUtils;
import com.caldevel.toolkit.vm.BaseFragment;

import java.util.List;

/**
 * Fragment version of the Wi-Fi list screen. Secured networks open ConnectWifiFragment, and saved
 * configurations are not checked before connecting.
 */
public class WifiSettingsFragment extends BaseFragment<WifiViewModel, FragmentWifiBinding> {
    public static WifiSettingsFragment newInstance(){
        return new WifiSettingsFragment();
    }

    private WifiListAdapter wifiListAdapter = new WifiListAdapter(null);
    private List<ScanResult> lastScanResults;
    private ConnectWifiDialog connectWifiDialog;
    /**
     * Message 0 is the open-network connect timeout; it hides the dialog and redraws the connected
     * info. It is only posted after connectWifi has created the dialog, and removed with the view.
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
    protected int getLayoutId() {
        return R.layout.fragment_wifi;
    }

    /**
     * This runs on every start; the scan and bus observers of the previous start are removed before
     * they are added again.
     */
    @Override
    public void onStart() {
        super.onStart();
        //init recyclerview
        initRecyclerView();

        //back
        binding.ivBack.setOnClickListener(view -> FragmentUtil.Companion.back((AppCompatActivity) requireActivity()));

        //click wifi switch
        binding.llWifi.setOnClickListener(view -> {
            //click wifi switch
            binding.ivWifiSwitch.setImageResource(NetworkUtils.getWifiEnabled()? R.mipmap.ic_off:R.mipmap.ic_on);//change switch bg
            // List visibility and icon follow the state before toggling, so they already show the
            // requested state.
            binding.llWifiList.setVisibility(NetworkUtils.getWifiEnabled()?View.GONE:View.VISIBLE);//change show or hide wifi list layout
            Utils.toggleWiFi(getContext(),!NetworkUtils.getWifiEnabled());//real setting wifi enabled status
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
            @Override
            public void onChanged(List<ScanResult> list) {
                LogUtils.d("onChanged "+list.size());
                //save scan result
                lastScanResults = list;
                //filter out connected wifi
                List<ScanResult> scanResults = Utils.filterConnectedList(getContext(),list);
                //show scan result
                if(scanResults.size() > 0)
                    wifiListAdapter.setList(scanResults);
                binding.llLoadWifi.setVisibility(View.GONE);
                binding.recyclerView.setVisibility(View.VISIBLE);
            }
        });

        // Open networks connect directly; any other security type opens the password page.
        wifiListAdapter.setOnItemClickListener((adapter, view, position) -> {
            //click item connect wifi
            LogUtils.d("wifi list Item Click position:"+position);
            ScanResult scanResult = (ScanResult) adapter.getItem(position);
            if(scanResult != null){
                LogUtils.d("select wifi name:"+scanResult.SSID);
                //check is a no password wifi
                if(Utils.getWifiSecurityMode(scanResult.capabilities) == Utils.WifiCipherType.WIFI_CIPHER_NOPASS){
                    //connect
                    LogUtils.d("connect no password wifi");
                    connectWifi(scanResult);
                }else{
                    //start connect wifi detail page
                    FragmentUtil.Companion.switchFragment(ConnectWifiFragment.newInstance(scanResult),(AppCompatActivity) requireActivity(),true);
                }
            }
        });

        //listen broadcast
        LiveDataBus.get().with("system_broadcast", String.class).removeObservers(getViewLifecycleOwner());
        LiveDataBus
                .get()
                .with("system_broadcast", String.class)
                .observe(getViewLifecycleOwner(),s -> {
                    //wifi enabled and list is empty try scan again
                    if((lastScanResults == null || lastScanResults.size() <= 0) && NetworkUtils.getWifiEnabled()){
                        // Scan again only while Wi-Fi is on and no results have come in yet.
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
                        // Once connected, the pending timeout is cancelled so it cannot fire on a
                        // later dialog.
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
     * Switch and list are synced to the real Wi-Fi state on each resume, and a scan starts when
     * Wi-Fi is on.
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
    public void onDestroyView() {
        super.onDestroyView();
        handler.removeMessages(0);
    }

    //show current connected wifi info if current connected
    private void initConnectedInfo(){
        //update filter connected wifi list
        if(lastScanResults != null && lastScanResults.size() > 0)
            wifiListAdapter.setList(Utils.filterConnectedList(getContext(),lastScanResults));
        //show connected wifi info if connected
        if(NetworkUtils.isWifiConnected()){
            binding.tvConnected.setVisibility(View.VISIBLE);
            binding.llConnected.setVisibility(View.VISIBLE);
            binding.tvWifiName.setText(Utils.getWifiSSID(getContext()));
            Utils.setWifiSignalIcon(Utils.getWifiInfo(getContext()).getRssi(),binding.ivSignal);
            if(Utils.getConnectedScanResult(getContext()) != null && Utils.hasSecurity(Utils.getConnectedScanResult(getContext()))){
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
        // The dialog hides after 15 s (15000 ms) unless connection is detected sooner.
        int timeout = 15;
        //connect wifi
        handler.sendEmptyMessageDelayed(0, (timeout *1000));

        //show or one time setup connect wifi dialog
        if(connectWifiDialog == null){
            // The dialog is created once and reused for later connect attempts.
            connectWifiDialog = ConnectWifiDialog.show(getContext());
        }else{
            connectWifiDialog.show();
        }

        //connect wifi
        Utils.connectWifi(getContext(),Utils.createWifiConfiguration(scanResult,scanResult.SSID,""));
    }

    //init recyclerview
    private void initRecyclerView(){
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        binding.recyclerView.setAdapter(wifiListAdapter);
    }
}
