/*
 * Runs the app-grid screen of the locked-task mode. It shows the allowed apps from the view model
 * in a four-column grid, keeps the device's lock-task package list in step with what is shown, and
 * draws battery and Wi-Fi icons on its toolbar. App data arrives through the view model's
 * LiveData, through per-package change events on LiveDataBus, and through reloads on settings
 * changes or refresh. Each of these paths edits the single appInfoList shared with the adapter,
 * notifies the adapter, then calls updateLockPackages. Background work, meaning database lookups
 * and the sync request, runs through RxJava, and all its subscriptions go into one
 * CompositeDisposable that onDestroy disposes.
 */
package com.caldevel.dpc.kiosk.apps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.GridLayoutManager;

import com.caldevel.dpc.R;
import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.dpc.databinding.FragmentAppsBinding;
import com.caldevel.dpc.kiosk.BaseKioskFragment;
import com.caldevel.dpc.kiosk.dialog.AboutDialogFragment;
import com.caldevel.dpc.kiosk.dialog.LoadingDialogFragment;
import com.caldevel.dpc.kiosk.dialog.QuitDialogFragment;
import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.dpc.work.ReportKioskWork;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.AppInfo;
import com.caldevel.toolkit.bean.KioskApp;
import com.caldevel.toolkit.bean.TaskResponse;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.http.TaskApiService;
import com.caldevel.toolkit.resource.Resource;
import com.caldevel.toolkit.utils.AppUtils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.NetworkUtils;
import com.caldevel.toolkit.utils.RxJavaUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.caldevel.toolkit.utils.ToolUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class AppsFragment extends BaseKioskFragment<AppsViewModel, FragmentAppsBinding> {

    private AppsAdapter mAdapter;
    /**
     * Holds every Rx subscription started here, so onDestroy can cancel lookups and syncs still in
     * flight.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * This same list instance is handed to the adapter, so it is only cleared and refilled after
     * onViewCreated, never reassigned.
     */
    private List<AppInfo> appInfoList;
    private BatteryReceiver batteryReceiver;
    /**
     * Created on the first sync and reused for later ones.
     */
    private LoadingDialogFragment loadingFragment;

    /**
     * The arguments bundle is empty; the fragment takes no parameters.
     */
    public static AppsFragment newInstance() {
        AppsFragment fragment = new AppsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // The list and the adapter must exist before obserData runs, because its first
        // updateLockPackages call and its observers read appInfoList and mAdapter.
        appInfoList = new ArrayList<>();
        mAdapter = new AppsAdapter(getContext(), appInfoList);
        binding.cvApps.setAdapter(mAdapter);
        ReportKioskWork.start(2);
        obserData();
        rigisterBatteryBroadcast();
        // A settings_change event reloads the app list, and the result reaches the grid through
        // the apps LiveData observer.
        LiveDataBus.get().with("settings_change", String.class).observe(getViewLifecycleOwner(), state -> viewModel.loadKioskApps());
    }

    private void initView() {
        if (getActivity() == null)
            return;
        binding.toolbarApps.setOverflowIcon(AppCompatResources.getDrawable(getActivity(), R.drawable.ic_apps_menu));
        binding.toolbarApps.setOnMenuItemClickListener(item -> {
            int id = item.getItemId();
            if (id == R.id.action_wifi) {
                NetworkUtils.openWifiSetting(getActivity());
                return true;
            } else if (id == R.id.action_about) {
                AboutDialogFragment.newInstance().show(getChildFragmentManager(), "about");
                return true;
            } else if (id == R.id.action_quit) {
                // The stored value is an absolute time in milliseconds until which quitting stays
                // locked. It defaults to 0 when never set, so the dialog opens at once.
                long delay = SPUtils.instance().getLong("kiosk_quit_lock_delay_key", 0);
                if (System.currentTimeMillis() > delay) {
                    QuitDialogFragment.newInstance().showNow(getChildFragmentManager(), "quit");
                } else {
                    // Whole minutes left, rounded down and raised to at least 1. For example, 150
                    // s left gives 2, and 30 s left gives 0, which then becomes 1.
                    int waitMinute = (int) ((delay - System.currentTimeMillis()) / 1000 / 60);
                    if (waitMinute <= 0)
                        waitMinute = 1;
                    Toast.makeText(ToolKitApp.getApplication(), getString(R.string.password_error_delay, waitMinute), Toast.LENGTH_LONG).show();
                    
                }
                return true;
            } else if (id == R.id.action_sync) {
                syncData();
                return true;
            } else {
                return false;
            }
        });
        // Four app cells per row.
        binding.cvApps.setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.cvApps.setFocusable(false);
    }


    private void obserData() {
        // Called once before loading, so the lock-task list holds this app and the fixed lock apps
        // before any app list arrives.
        updateLockPackages();
        viewModel.loadKioskApps();
        // Each new list replaces the shown one wholesale, and the lock-task list is then rebuilt
        // from it.
        viewModel.getAppsLiveData().observe(getViewLifecycleOwner(), appInfos -> {
            appInfoList.clear();
            appInfoList.addAll(appInfos);
            mAdapter.notifyDataSetChanged();
            updateLockPackages();
        });

        viewModel.getResourceLiveData().observe(getViewLifecycleOwner(), stringResource -> {
            LogUtils.d("stringResource onChanged==>" + stringResource.status.name());
            // ERROR shows the resource's data as the toast text. SUCCESS asks the policy gateway
            // to clear kiosk state for this app's package, with empty callbacks. EMPTY empties the
            // grid and cuts the lock-task list back to this app plus the fixed lock apps.
            if (stringResource.status == Resource.Status.ERROR) {
                Toast.makeText(getActivity(), stringResource.data, Toast.LENGTH_LONG).show();
            } else if (stringResource.status == Resource.Status.SUCCESS) {
                EasyDevicePolicyManager.instance().getDpcGateWay().clearKiosk(getContext().getPackageName(), aVoid -> {
                }, e -> {
                });
            } else if (stringResource.status == Resource.Status.EMPTY) {
                appInfoList.clear();
                mAdapter.notifyDataSetChanged();
                updateLockPackages();
            }

        });
        // Any system_broadcast event redraws the Wi-Fi icon. An app_state_change event carries a
        // package name, which is checked against the stored app table.
        LiveDataBus.get().with("system_broadcast", String.class).observe(getViewLifecycleOwner(), state -> updateWifi());
        LiveDataBus.get().with("app_state_change", String.class).observe(getViewLifecycleOwner(), state -> {
            LogUtils.d("AppsFragment receive app_change==>" + state);
            checkKioskApps(state);
        });

    }

    /**
     * Builds the allowed list in this order: this app's own package, the packages from
     * DpcUtils.getKioskLockApps, then each shown app that has a non-null package name. Duplicates
     * are not removed here, and both gateway result callbacks are empty.
     */
    private void updateLockPackages() {
        List<String> list = new ArrayList<>();
        list.add(getContext().getPackageName());
        list.addAll(DpcUtils.getKioskLockApps());
        for (int i = 0; i < appInfoList.size(); i++) {
            if (appInfoList != null && appInfoList.get(i) != null && appInfoList.get(i).getAppPkgName() != null)
                list.add(appInfoList.get(i).getAppPkgName());
        }
        EasyDevicePolicyManager.instance().getDpcGateWay().setLockTaskPackages(list.toArray(new String[0]), aVoid -> {
        }, e -> {
        });

    }

    /**
     * Refreshes one grid cell after a package change. A package absent from the kiosk app table
     * emits nothing and only completes, which still rebuilds the lock-task list. A stored package
     * that is no longer installed is emitted with an empty name, which removes its cell. An
     * installed one is emitted with its label, icon and suspended state, which replaces its cell
     * or appends a new one.
     */
    private void checkKioskApps(String pkgName) {
        Observable.create(new ObservableOnSubscribe<AppInfo>() {
            @Override
            public void subscribe(ObservableEmitter<AppInfo> emitter) throws Exception {
                KioskApp kioskApp = CaldevelDb.getInstance().getKioskAppDao().getByPkgName(pkgName);
                if (kioskApp == null) {
                    emitter.onComplete();
                } else {
                    AppInfo appInfo = new AppInfo();
                    if (!AppUtils.isAppInstalled(pkgName)) {
                        appInfo.setAppPkgname(pkgName);
                        appInfo.setAppName("");
                    } else {
                        PackageManager pm = ToolKitApp.getApplication().getPackageManager();
                        // A NameNotFoundException thrown here reaches onError, which only prints
                        // it, so updateLockPackages is not called on that path.
                        ApplicationInfo applicationInfo = pm.getApplicationInfo(kioskApp.getPkgName(), PackageManager.GET_META_DATA);
                        String appName = applicationInfo.loadLabel(pm).toString();
                        appInfo.setAppPkgname(applicationInfo.packageName);
                        appInfo.setAppName(appName);
                        appInfo.setDrawable(applicationInfo.loadIcon(pm));
                        appInfo.setAppPkgname(kioskApp.getPkgName());
                        appInfo.setSuspended(EasyDevicePolicyManager.instance().getDpcGateWay().isPackageSuspended(pkgName));
                    }
                    emitter.onNext(appInfo);
                    emitter.onComplete();
                }
            }
        }).compose(RxJavaUtils.applySchedulers()).subscribe(new Observer<AppInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(AppInfo appInfo) {
                // indexOf finds the shown entry through AppInfo.equals, and -1 means no match.
                // With no match, an empty name changes nothing and a named app is appended at the
                // end.
                int i = appInfoList.indexOf(appInfo);
                LogUtils.d(appInfo.getAppPkgName() + " position==>" + i);
                if (TextUtils.isEmpty(appInfo.getAppName())) {
                    if (i >= 0) {
                        appInfoList.remove(i);
                        mAdapter.notifyItemRemoved(i);
                    }
                } else {
                    if (i >= 0) {
                        appInfoList.set(i, appInfo);
                        mAdapter.notifyItemChanged(i);
                    } else {
                        appInfoList.add(appInfo);
                        mAdapter.notifyItemInserted(appInfoList.size() - 1);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {
                // Runs after an emitted item and after an empty result alike, so the lock-task
                // list follows the grid.
                updateLockPackages();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apps;
    }

    /**
     * One loading dialog is reused, and showNow adds it synchronously before the request starts.
     */
    private void syncData() {
        if (loadingFragment == null)
            loadingFragment = LoadingDialogFragment.newInstance();
        loadingFragment.showNow(getChildFragmentManager(), "loading2");
        TaskApiService.getDataSyncObser().compose(RxJavaUtils.applySchedulers()).subscribe(new Observer<TaskResponse>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(TaskResponse taskResponse) {
                // The loader is dismissed and the toast shown before the payload is checked, so
                // empty or unchanged data still counts as a successful sync; an error result does not.
                loadingFragment.dismiss();
                SPUtils.instance().put("last_sync_data_time", System.currentTimeMillis());
                Toast.makeText(getContext(), taskResponse.getResult() == 1000 ? R.string.data_sync_success : R.string.data_sync_fail, Toast.LENGTH_SHORT).show();
                if (taskResponse.getData() == null || taskResponse.getData().isEmpty()) {
                    LogUtils.d("taskResponse data is empty");
                    return;
                }
                // A non-empty MD5 equal to the last stored one means the payload was already
                // applied. It then goes only to ToolUtils.checkHistroyPolicy and is not posted to
                // action_data.
                String lastMd5 = SPUtils.instance().getString("sync_data_md5");
                if (!TextUtils.isEmpty(taskResponse.getMd5()) && taskResponse.getMd5().equalsIgnoreCase(lastMd5)) {
                    LogUtils.d(" sync data no change");
                    ToolUtils.checkHistroyPolicy(taskResponse.getData());
                    return;
                }
                // Only result 1000 is forwarded to observers of "action_data", and only then is its
                // MD5 stored, so a payload first answered with an error is forwarded later.
                if (taskResponse.getResult() == 1000) {
                    SPUtils.instance().put("sync_data_md5", taskResponse.getMd5());
                    LiveDataBus.get().with("action_data", TaskResponse.class).postValue(taskResponse);
                } else {
                    LogUtils.e("TaskWork response result error:" + taskResponse.getResult(), true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The failure path also dismisses the loader, but stores no sync time and no MD5.
                loadingFragment.dismiss();
                Toast.makeText(getContext(), getString(R.string.data_sync_fail), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                LogUtils.e("Data Sync failed:" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onDestroy() {
        // Disposing stops callbacks of pending lookups and syncs from running after the fragment
        // is destroyed.
        if (compositeDisposable != null)
            compositeDisposable.dispose();
        if (null != batteryReceiver)
            getActivity().unregisterReceiver(batteryReceiver);
        super.onDestroy();
    }


    /**
     * ACTION_BATTERY_CHANGED is sticky, so registering delivers the current battery state at once,
     * and the icon is drawn without waiting for a change.
     */
    private void rigisterBatteryBroadcast() {
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A receiver from an earlier view of this fragment is dropped before the new one.
        if (null != batteryReceiver)
            getActivity().unregisterReceiver(batteryReceiver);
        batteryReceiver = new BatteryReceiver();
        getActivity().registerReceiver(batteryReceiver, intentFilter);
    }

    /**
     * Maps each battery broadcast to one of seven icon levels, each with a charging and a
     * non-charging form.
     */
    class BatteryReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs before the null check, so every battery broadcast also refreshes the Wi-Fi
            // icon.
            updateWifi();
            if (intent == null)
                return;
            String action = intent.getAction();
            // A missing level defaults to 0, which takes the lowest icon. For example, level 55
            // with plugged 2 falls in 50 < level <= 60 and shows the charging 60 icon; any level
            // above 90 shows a full icon.
            int level = intent.getIntExtra("level", 0);
            int plugged = intent.getIntExtra("plugged", -1); //充电状态  0:没充电  非0:在充电。1:AC  2:USB  4:无线
            // plugged is 0 on battery power and non-zero for any power source. A missing extra
            // defaults to -1, so it counts as charging.
            int chargingState = (plugged == 0) ? 0 : 1;
            LogUtils.d("AppsFragment  action : " + action + " ; level: " + level);

            //完全电量图标：ic_battery_full_24dp；充电中完全电量图标：ic_battery_charging_full_24dp
            //0%-20%
            if (level <= 20) {
                if (chargingState != 0) {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_20_24dp);
                } else {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_20_24dp);
                }
            }//20%-30%
            else if (level > 20 && level <= 30) {
                if (chargingState != 0) {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_30_24dp);
                } else {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_30_24dp);
                }
            }//30%-50%
            else if (level > 30 && level <= 50) {
                if (chargingState != 0) {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_50_24dp);
                } else {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_50_24dp);
                }
            }//50%-60%
            else if (level > 50 && level <= 60) {
                if (chargingState != 0) {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_60_24dp);
                } else {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_60_24dp);
                }
            }//60%-80%
            else if (level > 60 && level <= 80) {
                if (chargingState != 0) {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_80_24dp);
                } else {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_80_24dp);
                }
            }//80%-90%
            else if (level > 80 && level <= 90) {
                if (chargingState != 0) {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_90_24dp);
                } else {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_90_24dp);
                }
            }//90%-100%
            else {
                //充电中图标更改
                if (chargingState != 0) {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_full_24dp);
                } else {
                    binding.imgBattery.setImageResource(R.drawable.ic_battery_full_24dp);
                }
            }


        }
    }

    /**
     * Shows the icon only while Wi-Fi is connected, choosing bars from the RSSI in dBm. For
     * example, -45 gives four bars, -65 three, -75 two and -90 one; 0, any positive value, or -100
     * and below give none.
     */
    private void updateWifi() {
        if (NetworkUtils.isWifiConnected()) {
            binding.imgWifi.setVisibility(View.VISIBLE);
            //读取wifi信号强度
            WifiManager wifiManager = (WifiManager) ToolKitApp.getApplication().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int rssi = wifiInfo.getRssi();//获取wifi信号强度

            if (rssi > -50 && rssi < 0) {//最强
                //满格
                binding.imgWifi.setImageResource(R.drawable.ic_signal_wifi_4_bar_24dp);
            } else if (rssi > -70 && rssi <= -50) {//较强
                //三格
                binding.imgWifi.setImageResource(R.drawable.ic_signal_wifi_3_bar_24dp);
            } else if (rssi > -80 && rssi <= -70) {//较弱
                //二格
                binding.imgWifi.setImageResource(R.drawable.ic_signal_wifi_2_bar_24dp);
            } else if (rssi > -100 && rssi <= -80) {//微弱
                //一格
                binding.imgWifi.setImageResource(R.drawable.ic_signal_wifi_1_bar_24dp);
            } else {//无信号
                binding.imgWifi.setImageResource(R.drawable.ic_signal_wifi_0_bar_24dp);
            }
        } else {
            binding.imgWifi.setVisibility(View.GONE);
        }
    }

    @Override
    protected void refresh() {
        LogUtils.d("AppsFragment # refresh-------");
        // The base refresh runs first, then the app list is reloaded; the new list reaches the
        // grid through the apps LiveData observer.
        super.refresh();
        viewModel.loadKioskApps();
    }

    @Override
    protected String getMode() {
        return "kiosk_mode_mutiles";
    }
}
