/*
 * Runs single-app kiosk mode: when the view is created it decides whether boot has progressed far
 * enough to search for, download and install the kiosk app, or whether to wait for a
 * boot-completed broadcast relayed through LiveDataBus. The view model's kiosk-app and progress
 * LiveData drive the loading and progress dialogs, the retry text, and the kiosk and
 * network-settings buttons. A SUCCESS result launches the kiosk app. The lock-task list first
 * holds the DPC package plus the DpcUtils lock apps, gains the kiosk package (with DPC) just
 * before launch, and drops DPC once the launch succeeds. The waitingBootReceiver flag is shared by
 * onViewCreated, the broadcast observer and refresh, and holds back preInitCheck and
 * changeKioskApp until boot completion is reported.
 */
package com.caldevel.dpc.kiosk.single;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.caldevel.dpc.R;
import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.dpc.databinding.FragmentSingleBinding;
import com.caldevel.dpc.kiosk.BaseKioskFragment;
import com.caldevel.dpc.kiosk.dialog.LoadingDialog;
import com.caldevel.dpc.kiosk.dialog.ProgressDialog;
import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.dpc.work.ReportKioskWork;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.KioskApp;
import com.caldevel.toolkit.resource.Resource;
import com.caldevel.toolkit.utils.AppUtils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LockUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.NetworkUtils;
import com.caldevel.toolkit.utils.PathUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.caldevel.toolkit.utils.ToolUtils;

import java.util.ArrayList;
import java.util.List;

public class SingleFragment extends BaseKioskFragment<SingleViewModel, FragmentSingleBinding> {
    private static final String TAG = "SingleFragment";
    /**
     * Assigned only from a SUCCESS result and may stay null. launchKioskApp dereferences it
     * without a check, so callers test it first.
     */
    private KioskApp mKioskApp;
    private LoadingDialog loadingDialog;
    private ProgressDialog progressDialog;
    /**
     * Cleared and rebuilt before every lock-task update, so it only ever holds the most recently
     * applied package set.
     */
    private List<String> kioskList = new ArrayList<>();
    /**
     * True when onViewCreated judged boot unfinished; only the BOOT_COMPLETED broadcast clears it.
     * While true, connectivity broadcasts and refresh() do nothing.
     */
    private boolean waitingBootReceiver = false;
    /**
     * Set by the first retry tap and never reset here. From then on an ERROR result shows the
     * kiosk and network-settings buttons instead of the retry text.
     */
    private boolean clickedRetry = false;


    public static SingleFragment newInstance() {
        SingleFragment fragment = new SingleFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtils.d(TAG, "SingleFragment onCreateView()-------");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // elapsedRealtime counts time since boot including deep sleep; dividing by 1000 gives
        // whole seconds, compared against the 45 s threshold below.
        long elapsedSeconds = SystemClock.elapsedRealtime() / 1000;
        LogUtils.d(TAG, "SingleFragment onViewCreated-------" + elapsedSeconds);

        //开机完成广播在阈值之前，或者阈值之后并且存在下载的kiosk app，都判定开机完成
        if ((LockUtils.isUserUnlocked() && elapsedSeconds > 45L && PathUtils.getExternalAppDownloadFile() != null) || ToolUtils.bootCompleted) {
            // 直接search+download+install kiosk apk
            viewModel.searchKioskApp(false);
            LogUtils.d(TAG, "SingleFragment=====searchKioskApp--------");
            waitingBootReceiver = false;
        } else {
            waitingBootReceiver = true;
            LogUtils.d(TAG, "等待开机通知--------");
        }

        // Registering the observers after starting the search loses nothing: LiveData hands its
        // latest value to a new observer once the lifecycle is active.
        observerKiosk();
        observerProgress();
        observerInstall();
        observerKioskCommand();

        // The kiosk app is not yet known here, so the list is only this package plus the
        // configured lock apps.
        kioskList.clear();
        kioskList.add(ToolKitApp.getApplication().getPackageName());
        kioskList.addAll(DpcUtils.getKioskLockApps());
        //待launch app后，动态添加自启动应用列表
        EasyDevicePolicyManager.instance().getDpcGateWay().setLockTaskPackages(kioskList.toArray(new String[0]), aVoid -> {
        }, e -> {
        });

        // Passes true, unlike the automatic searches, and records the tap so later errors switch
        // to the network-help layout.
        binding.tvRetry.setOnClickListener(v -> {
            clickedRetry = true;
            viewModel.searchKioskApp(true);
        });

        binding.btnKIOSK.setOnClickListener(v -> {
            if (mKioskApp != null) {
                launchKioskApp();
            } else {
                Toast.makeText(getContext(), R.string.not_install, Toast.LENGTH_SHORT).show();
            }
        });

        binding.btnNetworkSettings.setOnClickListener(v -> {
            NetworkUtils.openWifiSetting(getActivity());
        });
    }

    private void observerKiosk() {
        viewModel.getKioskAppMutableLiveData().observe(getViewLifecycleOwner(), resourceDTO -> {
            LogUtils.d("SingleFragment getKioskAppMutableLiveData--->" + resourceDTO.toString());
            // Clears every status view before launching. A SUCCESS with null data only clears the
            // UI and leaves mKioskApp null.
            if (resourceDTO.status == Resource.Status.SUCCESS) {
                dismissDialog();
                mKioskApp = resourceDTO.data;
                binding.progressBar.setVisibility(View.GONE);
                binding.tvRetry.setVisibility(View.GONE);
                binding.tvMessage.setText("");
                if (mKioskApp != null) {
                    launchKioskApp();
                }
            } else if (resourceDTO.status == Resource.Status.ERROR) {
                dismissDialog();
                Toast.makeText(ToolKitApp.getApplication(), R.string.kiosk_error, Toast.LENGTH_LONG).show();
                if (binding != null && binding.tvMessage != null) {
                    binding.tvMessage.setText(R.string.kiosk_error);
                }
                binding.progressBar.setVisibility(View.GONE);
                //匹配到正确的网络需要点击按钮
                if (clickedRetry) {
                    binding.btnKIOSK.setVisibility(View.VISIBLE);
                    binding.btnNetworkSettings.setVisibility(View.VISIBLE);
                    if (NetworkUtils.isConnected()) {
                        binding.tvMessage.setText(R.string.init_check_invalid_network);
                    } else {
                        binding.tvMessage.setText(R.string.init_check_no_network);
                    }
                } else {
                    binding.tvRetry.setVisibility(View.VISIBLE);
                }
            } else if (resourceDTO.status == Resource.Status.LOADING) {
                // The loading dialog is created once and reshown afterwards; reusing one instance
                // keeps dismissDialog able to close it.
                if (null == loadingDialog)
                    loadingDialog = LoadingDialog.show(getContext());
                else loadingDialog.show();

                binding.progressBar.setVisibility(View.VISIBLE);
                binding.tvRetry.setVisibility(View.GONE);
                binding.tvMessage.setText(R.string.loading);
            } else if (resourceDTO.status == Resource.Status.PROGRESS) {
                dismissDialog();
                // A reused progress dialog is reset to 0 so it doesn't show the previous
                // download's final value.
                if (null == progressDialog) {
                    progressDialog = ProgressDialog.show(getContext());
                } else {
                    progressDialog.show();
                    progressDialog.updateProgress(0f);
                }
                binding.progressBar.setVisibility(View.GONE);
                binding.tvRetry.setVisibility(View.GONE);
            } else if (resourceDTO.status == Resource.Status.UPDATE) {
                LogUtils.d("Resource.Status.UPDATE");
                if (NetworkUtils.isConnected()) {
                    Toast.makeText(getContext(), R.string.init_check_invalid_network, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getContext(), R.string.init_check_no_network, Toast.LENGTH_SHORT).show();
                }
                binding.progressBar.setVisibility(View.GONE);
                binding.tvRetry.setVisibility(View.VISIBLE);
            }
        });

        // A reboot-offline event reruns the same non-retry search used after boot.
        LiveDataBus.get().with("SINGLE_KIOSK_reboot_offline", String.class).observe(getViewLifecycleOwner(), s -> {
            // 安装的方法与开机完成的时候一致
            LogUtils.d("single kiosk reboot offline");
            viewModel.searchKioskApp(false);
        });
    }

    private void observerProgress() {
        viewModel.getProgressLiveData().observe(getViewLifecycleOwner(), new Observer<Resource<Float>>() {
            @Override
            public void onChanged(Resource<Float> resourceDTO) {
                LogUtils.w("progress : " + resourceDTO.data + " ,state : " + resourceDTO.status);
                if (resourceDTO.status == Resource.Status.PROGRESS) {
                    if (progressDialog != null) {
                        progressDialog.updateProgress(resourceDTO.data);
                    }
                    // Progress is on a 0–100 scale; reaching 100 means the download is done, so
                    // the spinner and "installing" text replace the dialog's progress.
                    if (resourceDTO.data >= 100.f) {
                        binding.progressBar.setVisibility(View.VISIBLE);
                        binding.tvMessage.setText(R.string.installing);
                    }
                } else if (resourceDTO.status == Resource.Status.ERROR) {
                    Toast.makeText(getContext(), R.string.kiosk_error, Toast.LENGTH_SHORT).show();
                    dismissDialog();
                }
            }
        });

        LiveDataBus.get().with("single_kiosk_download_percent", Float.class).observe(getViewLifecycleOwner(), new Observer<Float>() {
            @Override
            public void onChanged(Float percent) {
                // Download events from the bus are copied into the progress LiveData only while
                // the view model reports a download conflict; otherwise this observer ignores
                // them.
                if (viewModel.isDownloadConflict()) {
                    viewModel.getProgressLiveData().postValue(Resource.progress(percent));
                }
            }
        });

        LiveDataBus.get().with("single_kiosk_download_complete", String.class).observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (viewModel.isDownloadConflict()) {
                    // The completion event carries no percent, so it is turned into a 100 progress
                    // value, which triggers the installing state above.
                    viewModel.getProgressLiveData().postValue(Resource.progress(100f));
                }
            }
        });
    }

    private void observerInstall() {
        // Each APK path posted under this key is handed straight to the view model for
        // installation.
        LiveDataBus.get().with("slient_install", String.class).observe(getViewLifecycleOwner(), apkPath -> {
            viewModel.onKioskInstall(apkPath);
        });
    }

    private void observerKioskCommand() {
        LiveDataBus.get().with("system_broadcast", String.class).observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                LogUtils.d("SYSTEM_BROADCAST = onChanged: " + s);
                // Boot completion always clears the waiting flag, but the pre-init check runs only
                // when a network is connected at that moment. Otherwise a later connectivity
                // broadcast triggers it.
                if (TextUtils.equals(s, Intent.ACTION_BOOT_COMPLETED)) {
                    waitingBootReceiver = false;
                    if(NetworkUtils.isConnected()) {
                        viewModel.preInitCheck();
                    }
                }

                if (TextUtils.equals(s, ConnectivityManager.CONNECTIVITY_ACTION)) {
                    if (waitingBootReceiver) {
                        //开机完成通知之前的网络通知忽略
                        return;
                    }
                    //网络变化检测
                    viewModel.preInitCheck();
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_single;
    }


    /**
     * Either dialog may still be null if its state was never shown, hence the separate checks.
     */
    private void dismissDialog() {
        if (null != loadingDialog) loadingDialog.dismiss();
        if (null != progressDialog) progressDialog.dismiss();
    }

    /**
     * Needs mKioskApp to be non-null. Returning early when the kiosk app is already on top avoids
     * relaunching it over itself.
     */
    private void launchKioskApp() {
        LogUtils.d("getTopApp===>" + AppUtils.getTopPkgName());
        // 判断当前顶层应用是否已经是KIOSK 应用
        if (TextUtils.equals(AppUtils.getTopPkgName(), mKioskApp.getPkgName())) {
            return;
        }
        if (AppUtils.isAppInstalled(mKioskApp.getPkgName())) {
            // 将kiosk app 动态自启动列表中
            setLockTaskPackages(true);
            LogUtils.d("launchKisokApp----------" + mKioskApp.getPkgName());
            // Only after a launch that reports success: the package and launch time are stored in
            // preferences, ReportKioskWork is started with 1, and DPC is removed from the
            // lock-task list. If the launch fails, the list keeps DPC.
            if (AppUtils.launchApp(getActivity(), mKioskApp.getPkgName())) {
                SPUtils.instance().put("key_single_kiosk_app", mKioskApp.getPkgName());
                SPUtils.instance().put("key_single_kiosk_time", System.currentTimeMillis());
                ReportKioskWork.start(1);
                setLockTaskPackages(false);
            }
        } else {
            LogUtils.d("App not install ===>" + mKioskApp.getPkgName());
        }
    }

    // 设置lock task packages， 允许DPC将KIOSK 应用启动起来
    private void setLockTaskPackages(boolean isIncludeDPC) {
        kioskList.clear();
        if (isIncludeDPC) {
            kioskList.add(ToolKitApp.getApplication().getPackageName());
        }
        kioskList.add(mKioskApp.getPkgName());
        kioskList.addAll(DpcUtils.getKioskLockApps());
        EasyDevicePolicyManager.instance().getDpcGateWay().setLockTaskPackages(kioskList.toArray(new String[0]), aVoid -> {
        }, e -> {
            e.printStackTrace();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.e("SingleFragment===>onResume-------");
        // Coming back with the last result still ERROR and the network now connected, the screen
        // returns to the plain retry state. This happens, for example, after the user fixes Wi-Fi
        // from the network-settings screen.
        if (viewModel.getKioskAppMutableLiveData().getValue() != null && viewModel.getKioskAppMutableLiveData().getValue().status == Resource.Status.ERROR) {
            if (NetworkUtils.isConnected()) {
                binding.tvRetry.setVisibility(View.VISIBLE);
                binding.btnKIOSK.setVisibility(View.GONE);
                binding.btnNetworkSettings.setVisibility(View.GONE);
                binding.tvMessage.setText(R.string.kiosk_error);
            }
        }
    }

    @Override
    protected void refresh() {
        super.refresh();
        // A refresh before boot completion is dropped rather than queued, so the kiosk app isn't
        // changed during boot.
        if (waitingBootReceiver) {
            LogUtils.d("waiting for boot receiver---don't changeKioskApp");
            return;
        }
        viewModel.changeKioskApp();
    }

    /**
     * Dialogs are dismissed both when the fragment detaches and when it is destroyed, so neither
     * outlives it.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        dismissDialog();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissDialog();
    }

    @Override
    protected String getMode() {
        // Identifies this fragment's kiosk mode to BaseKioskFragment.
        return "kiosk_mode_single";
    }
}
