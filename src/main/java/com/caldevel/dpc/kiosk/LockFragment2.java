/*
 * Shows a portrait-only kiosk lock screen. The screen is filled from values stored in SPUtils, a
 * live battery readout and an invoice fetched over HTTP, and it has buttons for emergency calls, a
 * customer-service call, Wi-Fi, roaming data, and a set of allowed apps or a URL shown in an
 * in-page WebView. onViewCreated sets up the WebView, runs initData to fill the views and
 * packageNames, then passes those packages to the lock task list, so initData must run before that
 * call. Two LiveDataBus channels drive later changes: one redraws the screen or leaves kiosk mode,
 * the other pops a message dialog. A message saved under LOCK_DIALOG_MESSAGE_KEY is shown once,
 * either in a reused in-fragment dialog or in MessageActivity, and the key is emptied when it is
 * shown.
 */
package com.caldevel.dpc.kiosk;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.http.SslError;
import android.os.BatteryManager;
import android.os.Bundle;
import android.provider.Settings;
import android.telecom.PhoneAccount;
import android.telecom.TelecomManager;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.caldevel.dpc.R;
import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.dpc.databinding.FragmentLock2Binding;
import com.caldevel.dpc.kiosk.adapter.AppListAdapter;
import com.caldevel.dpc.kiosk.adapter.AppListAdapter.AppInfo;
import com.caldevel.dpc.notify.MessageActivity;
import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.AlertReportData;
import com.caldevel.toolkit.bean.InvoiceResponse;
import com.caldevel.toolkit.bean.LockExt;
import com.caldevel.toolkit.bean.LockRecord;
import com.caldevel.toolkit.bean.MessageInfo;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.http.ApiService;
import com.caldevel.toolkit.network.RetrofitHelper;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.CallUtils;
import com.caldevel.toolkit.utils.DensityUtils;
import com.caldevel.toolkit.utils.DeviceUtils;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.NetworkUtils;
import com.caldevel.toolkit.utils.RxJavaUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.caldevel.toolkit.vm.NoViewModel;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * 设备锁屏
 */
public class LockFragment2 extends BaseKioskFragment<NoViewModel, FragmentLock2Binding> {


    /**
     * Registered on the activity rather than the fragment, so registerBatteryBroadcast and
     * onDestroy both unregister it from the activity.
     */
    private BatteryReceiver batteryReceiver;
    /**
     * Created on the first message and then reused; while it is null, showLockLaterMessage knows
     * that alertDialog and view_dialog do not exist yet.
     */
    private AlertDialog.Builder normalDialogBuilder;
    private AlertDialog alertDialog = null;
    /**
     * Inflated once from the application context and moved into each new message dialog, so it
     * must be detached from its old parent before each reuse.
     */
    private View view_dialog;
    /**
     * Set by the lock_message_change channel; when true, initData shows the device-time lock
     * message at once instead of the stored lock message.
     */
    private boolean isDeviceTimeFenceLockPage = false;
    /**
     * Fetched on each initData run; while it is null, the customer button places no call.
     */
    private TelecomManager telecomManager;


    /**
     * The app list dialog, kept apart from alertDialog so a message never takes it for its own.
     */
    private AlertDialog appsAlertDialog = null;
    /**
     * Rebuilt by each initData run from either the stored JSON list or the default browser
     * package. The same list object goes to setLockTaskPackages and to the app list dialog.
     */
    private List<String> packageNames = new ArrayList<>();
    private WebView webView;
    /**
     * Only while this is true does the back key walk the WebView history or close the overlay.
     */
    private boolean isWebViewVisible = false;

    public LockFragment2() {
    }

    public static LockFragment2 newInstance() {
        LockFragment2 fragment = new LockFragment2();
        Bundle args = new Bundle();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //切换为竖屏
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initWebView calls getView(), so it only works from here, after the view exists.
        initWebView();

        // Must run before the lock task call below, because it fills packageNames, which
        // DpcUtils.geDefaultLockApps receives.
        initData();

        // Both callbacks ignore the outcome, so a failure to set the lock task packages leaves no
        // trace here.
        EasyDevicePolicyManager.instance().getDpcGateWay().setLockTaskPackages(
                DpcUtils.geDefaultLockApps(packageNames),
                aVoid -> {
                },
                throwable -> {
                    //do nothing
                });


        // Bound to the view lifecycle, so updates stop when the view is destroyed. The value
        // clear_kiosk leaves kiosk mode and, on success, shows any stored message in
        // MessageActivity with type 0. Any other value redraws the screen, and only
        // lock_device_unavailable_kiosk switches it to the device-time message.
        LiveDataBus.get().with("lock_message_change", String.class).observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String change) {
                LogUtils.d("LOCK_MESSAGE_CHANGE--->" + change);
                if (TextUtils.equals(change, "clear_kiosk")) {
                    EasyDevicePolicyManager.instance().getDpcGateWay().clearKiosk(ToolKitApp.getApplication().getPackageName(), aVoid -> showAlertMessage(false, null), e -> {
                        //do nothing
                    });
                } else {
                    if (TextUtils.equals(change, "lock_device_unavailable_kiosk")) {
                        isDeviceTimeFenceLockPage = true;
                    } else {
                        isDeviceTimeFenceLockPage = false;
                    }
                    // A redraw rebuilds packageNames and every click listener, but
                    // setLockTaskPackages is not called again, so the lock task list keeps the
                    // packages from onViewCreated.
                    initData();
                }
            }
        });


        // Every message arriving here goes to the in-fragment dialog; if that dialog is already
        // open, only its content is replaced.
        LiveDataBus.get().with("lock_and_show_message", MessageInfo.class).observe(getViewLifecycleOwner(), new Observer<MessageInfo>() {
            @Override
            public void onChanged(MessageInfo messageInfo) {
                showAlertMessage(true, messageInfo);
            }
        });


        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level
        // at once and the battery text is filled without waiting for a change.
        registerBatteryBroadcast();
        // A message saved before this view existed is shown now; showLockLaterMessage empties the
        // key, so the message does not come back with the next view.
        String message = SPUtils.instance().getString("LOCK_DIALOG_MESSAGE_KEY");
        if (!TextUtils.isEmpty(message)) {
            showLockLaterMessage(new MessageInfo(message));
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lock2;
    }


    @SuppressLint("MissingPermission")
    private void initData() {

        String logoUrl = SPUtils.instance().getString("lock_logo_url_key");
        LogUtils.d("logoUrl==>" + logoUrl);
        // With an empty URL, Glide is not called and the logo view keeps the image set by the
        // layout.
        if (!TextUtils.isEmpty(logoUrl)) {
            Glide.with(requireActivity())
                    .load(logoUrl)
                    .placeholder(R.drawable.lock_default_logo)
                    .into(binding.imgLogo);
        }


        String adUrl = SPUtils.instance().getString("lock_ad_url_key");
        if (!TextUtils.isEmpty(adUrl)) {
            binding.ivAd.setVisibility(View.VISIBLE);
            Glide.with(requireActivity())
                    .load(adUrl)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(DensityUtils.dp2px(requireActivity(), 22))))
                    .into(binding.ivAd);
        } else {
            binding.ivAd.setVisibility(View.GONE);
        }

        String tip = SPUtils.instance().getString("lock_tip_key");
        if (!TextUtils.isEmpty(tip)) {
            binding.tvTip.setVisibility(View.VISIBLE);
            binding.tvTip.setText(tip);
        } else {
            // INVISIBLE rather than GONE, so the tip keeps its space and the layout does not
            // shift.
            binding.tvTip.setVisibility(View.INVISIBLE);
        }

        String message = SPUtils.instance().getString("lock_message_key");
        // An empty stored message leaves the current text unchanged, so a redraw does not blank
        // the message.
        if (!TextUtils.isEmpty(message)) {
            binding.tvMessage.setText(message);
        }

        // Queries lock records off the main thread. Device-time-fence records with lock 1 are the
        // lookup used to decide whether to show the device-time lock message, set on the UI thread.
        ThreadManager.getDataBaseThreadPool().add(new Runnable() {
            @Override
            public void run() {
                List<LockRecord> lockRecords = CaldevelDb.getInstance().getLockRecordDao().getByType(AlertReportData.TYPE_DEVICE_TIME_FENCE, 1);
                if (lockRecords != null && !lockRecords.isEmpty()) {
                    // The background thread cannot touch views, so the update is posted to the UI
                    // thread; because it runs after the stored message was set above, it replaces
                    // that message whenever such a record exists.
                    binding.tvMessage.post(() -> binding.tvMessage.setText(R.string.device_time_lock_message));
                }
            }
        });
        // Set synchronously so the device-time page shows its message without waiting for the
        // database query.
        if (isDeviceTimeFenceLockPage) {
            binding.tvMessage.setText(R.string.device_time_lock_message);
        }


        // Sends a new network request on every initData run; when a reply arrives, updateInvoiceUI
        // fills llInvoice.
        requestInvoiceData();

        telecomManager = (TelecomManager) getActivity().getSystemService(Context.TELECOM_SERVICE);
        // Makes long lock messages scroll inside the text view instead of being cut off.
        binding.tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());

        binding.tvEmergency.setOnClickListener(v -> {
            CallUtils.launchEmergency(getActivity());
        });

        binding.tvDeviceName.setText(Settings.Global.getString(ToolKitApp.getApplication().getContentResolver(), android.provider.Settings.Global.DEVICE_NAME));
        binding.tvDeviceImei.setText("IMEI:" + DeviceUtils.getImei(0));


        //获取APP 相关信息
        packageNames.clear();
        // A stored type of 2 takes package names from the JSON array in lock_apps_key, and the
        // default "[]" yields an empty list. A type of 1 takes the package of the activity that
        // resolves a plain http VIEW intent. Any other value leaves the list empty.
        if(SPUtils.instance().getInt("lock_app_type_key") == 2) {
            String jsonApps = SPUtils.instance().getString("lock_apps_key", "[]");
            LogUtils.d("jsonApps==>" + jsonApps);
            List<String> apps = GsonUtils.fromJson(jsonApps, new TypeToken<List<String>>() {
            }.getType());
            if(apps != null && !apps.isEmpty()){
                packageNames.addAll(apps);
            }
        }else if(SPUtils.instance().getInt("lock_app_type_key") == 1) {
            Intent browserIntent  = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
            // MATCH_DEFAULT_ONLY limits the match to activities that declare CATEGORY_DEFAULT; a
            // null result leaves the list empty.
            ResolveInfo resolveInfo = requireActivity().getPackageManager().resolveActivity(browserIntent , PackageManager.MATCH_DEFAULT_ONLY);
            if (resolveInfo != null) {
                String browserPackageName = resolveInfo.activityInfo.packageName;
                LogUtils.d("packageName==>" + browserPackageName);
                if(!TextUtils.isEmpty(browserPackageName)){
                    packageNames.add(browserPackageName);
                }
            }

        }

        // The type is read again on each click, so the button follows the current
        // lock_app_type_key; type 2 still shows the list built by the last initData run.
        binding.btnAppAndUrl.setOnClickListener(v -> {
            if(SPUtils.instance().getInt("lock_app_type_key") == 2) {
                showAppListDialog(packageNames);
            }else if(SPUtils.instance().getInt("lock_app_type_key") == 1){
                String lockUrl = SPUtils.instance().getString("lock_url_key");
                if(!TextUtils.isEmpty(lockUrl)) {
                    loadWebViewUrl(lockUrl);
                }
            }
        });

        // Opens the Wi-Fi settings so a locked device can still get online, for example to receive
        // an unlock.
        binding.tvWifi.setOnClickListener(view -> {
            NetworkUtils.openWifiSetting(getActivity());
        });

        // Roaming is offered only when a SIM card is present; the click handler checks again,
        // because a card can be removed after this runs.
        if (!NetworkUtils.hasSimCard()) {
            binding.tvRoaming.setVisibility(View.GONE);
        } else {
            binding.tvRoaming.setVisibility(View.VISIBLE);
        }

        // The click listener keeps the value read here, so a new lock_number_key takes effect only
        // after the next initData run.
        String customerNumber = SPUtils.instance().getString("lock_number_key", "");

        LogUtils.d("customerNumber==>" + customerNumber);
        if(TextUtils.isEmpty(customerNumber)){
            // INVISIBLE keeps the button's space when no customer-service number is stored.
            binding.btnCustomer.setVisibility(View.INVISIBLE);
        }else{
            binding.btnCustomer.setVisibility(View.VISIBLE);
            binding.btnCustomer.setOnClickListener(view -> {
                if (TextUtils.isEmpty(customerNumber)) {
                    Toast.makeText(getActivity(), R.string.cs_number_empty, Toast.LENGTH_SHORT).show();
                } else if (isInCall()) {
                    showCallScreen();
                } else if (telecomManager != null) {
                    // Uri.fromParts builds the tel URI without parsing the number, so characters
                    // such as # remain part of the number; null extras leave the choice of phone
                    // account to the system.
                    telecomManager.placeCall(Uri.fromParts(PhoneAccount.SCHEME_TEL, customerNumber, null), null);
                }
            });
        }


        binding.tvRoaming.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (NetworkUtils.hasSimCard()) {
                    RouterActivity.startData(getActivity());
                } else {
                    Toast.makeText(getActivity(), R.string.no_sim, Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Only the LOCK_EMERGENCY_DISABLE value hides the emergency button; every other stored
        // value shows it.
        if (SPUtils.instance().getInt("lock_emergency_key") == LockExt.LOCK_EMERGENCY_DISABLE) {
            binding.tvEmergency.setVisibility(View.GONE);
        } else {
            binding.tvEmergency.setVisibility(View.VISIBLE);
        }


    }

    /**
     * 显示应用程序列表对话框
     */
    private void showAppListDialog(List<String> packageNames) {

        if (!packageNames.isEmpty()) {
            for (String packageName : packageNames) {
                LogUtils.d("packageNames==>" + packageName);
            }
        }

        // 通过包名获取应用程序信息
        List<AppInfo> appInfoList = new ArrayList<>();
        // Turns each package name into a label and an icon for the grid.
        final PackageManager pm = requireActivity().getPackageManager();

        for (String packageName : packageNames) {
            try {
                // A package that is not installed throws NameNotFoundException and is skipped, so
                // the dialog lists only installed apps; if none are left, no dialog opens.
                ApplicationInfo appInfo = pm.getApplicationInfo(packageName, 0);

                // 获取应用名称
                String appName = pm.getApplicationLabel(appInfo).toString();

                // 获取应用图标
                Drawable appIcon = appInfo.loadIcon(pm);

                appInfoList.add(new AppInfo(packageName, appName, appIcon));

            } catch (PackageManager.NameNotFoundException e) {
                // 处理应用未安装的情况
                LogUtils.d("App not found: " + packageName);
            }
        }

        if (!appInfoList.isEmpty()) {

            for (AppInfo appInfo : appInfoList) {
                LogUtils.d("packageNames==>" + appInfo.packageName);
            }

            AppListAdapter adapter = new AppListAdapter(appInfoList);
            // A new app list dialog is built unless one is showing; the message dialog in
            // alertDialog is left alone.
            if (appsAlertDialog == null || !appsAlertDialog.isShowing()) {
                appsAlertDialog = new AlertDialog.Builder(getContext(), R.style.CustomDialogStyle)
                        .setView(R.layout.dialog_app_list)
                        .setCancelable(true)
                        .create();
                appsAlertDialog.show();
                // findViewById only finds the list after show(), because the dialog inflates the
                // view set through setView at that point; the grid has three columns.
                RecyclerView rvAppList = appsAlertDialog.findViewById(R.id.rvAppList);
                rvAppList.setLayoutManager(new GridLayoutManager(getContext(), 3));
                rvAppList.setAdapter(adapter);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else {
            LogUtils.d("packageNames==>" + "没有应用");
        }
    }


    /**
     * 显示通话界面
     */
    private void showCallScreen() {
        // Passing false brings up the in-call screen without opening the dialpad.
        if (telecomManager != null) {
            telecomManager.showInCallScreen(false);
        }
    }

    /**
     * 判断是否在通话中
     */
    private boolean isInCall() {
        // Any exception, for example a SecurityException when the phone state permission is
        // missing, counts as not being in a call, so the button then tries to place a call.
        try {
            if (telecomManager != null) {
                return telecomManager.isInCall();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void registerBatteryBroadcast(){
        // Battery changes are not delivered to receivers declared in the manifest, so a receiver
        // registered at runtime is used.
        IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A receiver from an earlier view of this fragment is dropped before the new one.
        if (batteryReceiver != null) {
            getActivity().unregisterReceiver(batteryReceiver);
        }
        batteryReceiver = new BatteryReceiver();
        getActivity().registerReceiver(batteryReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // The receiver was registered on the activity, so it is unregistered there; otherwise the
        // activity would keep sending battery updates to a destroyed fragment.
        if (batteryReceiver != null) {
            getActivity().unregisterReceiver(batteryReceiver);
        }
        // Both the message dialog and the app list dialog are dismissed here.
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        if (appsAlertDialog != null) {
            appsAlertDialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Maps the level to an icon bucket with upper bounds of 20, 30, 50, 60, 80 and 90, and shows
     * the full icon above 90, each with a charging or plain variant. For example, 25 while plugged
     * in shows the charging 30 icon, and 95 on battery shows the full icon.
     */
    class BatteryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (binding.tvBattery != null && binding.imgBattery != null && intent != null) {
                String action = intent.getAction();
                // The level is shown directly as a percent; a missing extra reads as 0 and falls
                // into the lowest bucket.
                int level = intent.getIntExtra("level", 0);
                // EXTRA_PLUGGED is 0 on battery and a plug type otherwise; a missing extra falls
                // back to -1, which also counts as charging here.
                int isCharging = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) != 0 ? 1 : 0;
                binding.tvBattery.setText(level + "%");
                LogUtils.d("LockFragment  action : " + action + " ; level: " + level);

                if (level <= 20) {
                    if (isCharging != 0) {
                        binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_20_24dp);
                    } else {
                        binding.imgBattery.setImageResource(R.drawable.ic_battery_20_24dp);
                    }
                } else if (level > 20 && level <= 30) {
                    if (isCharging != 0) {
                        binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_30_24dp);
                    } else {
                        binding.imgBattery.setImageResource(R.drawable.ic_battery_30_24dp);
                    }
                } else if (level > 30 && level <= 50) {
                    if (isCharging != 0) {
                        binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_50_24dp);
                    } else {
                        binding.imgBattery.setImageResource(R.drawable.ic_battery_50_24dp);
                    }
                } else if (level > 50 && level <= 60) {
                    if (isCharging != 0) {
                        binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_60_24dp);
                    } else {
                        binding.imgBattery.setImageResource(R.drawable.ic_battery_60_24dp);
                    }
                } else if (level > 60 && level <= 80) {
                    if (isCharging != 0) {
                        binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_80_24dp);
                    } else {
                        binding.imgBattery.setImageResource(R.drawable.ic_battery_80_24dp);
                    }
                } else if (level > 80 && level <= 90) {
                    if (isCharging != 0) {
                        binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_90_24dp);
                    } else {
                        binding.imgBattery.setImageResource(R.drawable.ic_battery_90_24dp);
                    }
                } else {
                    if (isCharging != 0) {
                        binding.imgBattery.setImageResource(R.drawable.ic_battery_charging_full_24dp);
                    } else {
                        binding.imgBattery.setImageResource(R.drawable.ic_battery_full_24dp);
                    }
                }
            }
        }
    }

    /**
     * Opens MessageActivity with an empty title and an empty file URL, and empties the key
     * afterwards; with no stored message, nothing opens.
     */
    private void showUnlockLaterMessage(int type) {
        LogUtils.i("alert message --> unlock later, activity show message");


        String message = SPUtils.instance().getString("LOCK_DIALOG_MESSAGE_KEY");
        if (!TextUtils.isEmpty(message)) {
            MessageActivity.start(getContext(), "", TextUtils.isEmpty(message) ? "" : message, "", type);
            SPUtils.instance().put("LOCK_DIALOG_MESSAGE_KEY", "");
        }
    }

    /**
     * true shows the message in the in-fragment dialog. false shows the stored message in
     * MessageActivity with the type of messageInfo, or 0 when messageInfo is null.
     */
    private void showAlertMessage(boolean isLockLater, MessageInfo messageInfo) {
        if (isLockLater) {
            showLockLaterMessage(messageInfo);
        } else {
            showUnlockLaterMessage(messageInfo != null ? messageInfo.getType() : 0);
        }
    }


    /**
     * The key is emptied first, so a stored message is shown at most once, even if building the
     * dialog then fails. A null messageInfo throws at getTitle, and the catch below swallows it.
     */
    private void showLockLaterMessage(MessageInfo messageInfo) {
        LogUtils.i("alert message --> lock later, dialog show message");
        try {
            SPUtils.instance().put("LOCK_DIALOG_MESSAGE_KEY", "");
            String title = messageInfo.getTitle();
            String message = messageInfo.getContent();
            String imageUrl = messageInfo.getFileUrl();
            int type = messageInfo.getType();

            // The builder, a dialog and the shared view are created together on first use; the
            // dialog created here is replaced by show() below before it is ever displayed.
            if (normalDialogBuilder == null) {
                normalDialogBuilder = new AlertDialog.Builder(getContext());
                alertDialog = normalDialogBuilder.create();
                view_dialog = LayoutInflater.from(ToolKitApp.getApplication()).inflate(R.layout.dialog_message, null);
            }
            // The listener is set again on each call and reads the alertDialog field, so it
            // dismisses whichever dialog is current.
            view_dialog.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });
            ImageView image = view_dialog.findViewById(R.id.image);
            TextView messageTv = view_dialog.findViewById(R.id.message);
            TextView titleTv = view_dialog.findViewById(R.id.title);
            messageTv.setMovementMethod(ScrollingMovementMethod.getInstance());
            // While the dialog is open, only its text and image change; otherwise a new dialog is
            // shown and the shared view is moved into it.
            if (alertDialog != null && alertDialog.isShowing()) {
                setContent(titleTv, messageTv, type, title, message, image, imageUrl);
            } else {
                setContent(titleTv, messageTv, type, title, message, image, imageUrl);
                // Builder.show() creates and shows a new dialog on each call, and the field now
                // points to it.
                alertDialog = normalDialogBuilder.show();
                // A View can have only one parent, so it is removed from the previous dialog
                // before it is added to the new one.
                if (view_dialog.getParent() != null) {
                    ((ViewGroup) view_dialog.getParent()).removeView(view_dialog);
                }
                // Calling setContentView after show() replaces the builder's default layout with
                // the message view.
                alertDialog.setContentView(view_dialog);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setContent(TextView titleTv, TextView messageTv, int type, String title, String message, ImageView image, String imageUrl) {
        titleTv.setText(title);
        // For HTML messages, the scrolling movement method set just before this call is swapped
        // for LinkMovementMethod, so links in the message can be tapped; plain messages keep
        // scrolling.
        if (type == MessageActivity.TYPE_HTML) {
            messageTv.setText(Html.fromHtml(message));
            messageTv.setClickable(true);
            messageTv.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            messageTv.setText(message);
        }
        // The image is hidden when there is no URL and shown again, in the reused dialog, for a
        // later message that has an image.
        if (TextUtils.isEmpty(imageUrl)) {
            image.setVisibility(View.GONE);
        } else {
            image.setVisibility(View.VISIBLE);
            // Glide bound to the fragment stops the load when the fragment is destroyed.
            Glide.with(this).load(imageUrl).into(image);
        }
    }



    /**
     * 初始化WebView
     */
    private void initWebView() {
        webView = binding.webView;

        // Tapping the background outside the page closes the web overlay.
        binding.ivBackground.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideWebView();
            }
        });

        // 配置WebView设置
        WebSettings webSettings = webView.getSettings();
        // JavaScript, DOM storage and the database are enabled so that ordinary web apps work.
        // Mixed-content compatibility mode lets some insecure content load on HTTPS pages.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // Pages are always loaded from the network, never from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDatabaseEnabled(true);
        webSettings.setGeolocationEnabled(true);


        // The root view takes focus in touch mode, but the back-key listener sits on the WebView,
        // so it fires only while the WebView holds focus.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();


        // 设置返回键监听
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so each press is acted on once; returning false lets
                // back reach the host when the overlay is hidden.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    if (isWebViewVisible) {
                        // 检查WebView是否可以返回，如果不能则隐藏WebView
                        handleWebViewBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * 加载WebView URL
     */
    private void loadWebViewUrl(String url) {
        // Each call installs fresh clients, which replace the ones from an earlier call, and shows
        // the overlay before the page starts loading.
        if (webView != null && !TextUtils.isEmpty(url)) {
            // 显示WebView
            binding.rlWebView.setVisibility(View.VISIBLE);
            isWebViewVisible = true;

            // 加载URL
            webView.loadUrl(url);

            // 设置WebViewClient以处理页面导航
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // 处理自定义scheme
                    if (handleViewAction(url)) {
                        return true;
                    }
                    return super.shouldOverrideUrlLoading(view, url);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    // 处理自定义scheme
                    if (request != null && request.getUrl() != null) {
                        String url = request.getUrl().toString();
                        if (handleViewAction(url)) {
                            return true;
                        }
                    }
                    return super.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Calling super keeps the default behaviour, which cancels a load that hits a
                    // certificate error.
                    super.onReceivedSslError(view, handler, error);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    // 页面加载完成后隐藏progressbar
                    binding.pbLoad.setVisibility(View.GONE);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    // 页面开始加载时显示progressbar
                    binding.pbLoad.setVisibility(View.VISIBLE);
                }
            });

            // 设置WebChromeClient以显示加载进度
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    super.onProgressChanged(view, newProgress);
                    // 更新progressbar进度
                    if (newProgress == 100) {
                        // 页面加载完成，隐藏progressbar
                        binding.pbLoad.setVisibility(View.GONE);
                    } else {
                        // 页面正在加载，更新progressbar进度
                        binding.pbLoad.setProgress(newProgress);
                    }
                }
            });
        }
    }

    /**
     * 处理view动作
     */
    private boolean handleViewAction(String url) {
        // Links with tel:, sms: or mailto: go to an outside app. The method returns true even when
        // no app can take the link, so the WebView never tries to load those schemes itself.
        if (url == null) {
            return false;
        }

        // 处理电话、短信和邮件链接
        if (url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("mailto:")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 如果没有应用可以处理该intent，则不处理
            }
            return true;
        }

        return false;
    }

    /**
     * 处理WebView后退动作
     */
    private void handleWebViewBack() {
        // Back walks the page history first and closes the overlay only at the first page. For
        // example, after going from page A to page B, the first back returns to A and the second
        // hides the overlay.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            hideWebView();
        }
    }

    /**
     * 隐藏WebView
     */
    private void hideWebView() {
        // Only the container is hidden; the WebView keeps its page until the next loadUrl replaces
        // it.
        if (webView != null) {
            binding.rlWebView.setVisibility(View.GONE);
            isWebViewVisible = false;
        }
    }


    /**
     * 请求invoice数据
     *
     */
    private void requestInvoiceData() {
        // 获取IMEI作为请求参数
        String imei = DeviceUtils.getImei(0);
        // Without an IMEI, no request is sent and the invoice panel keeps the visibility set by
        // the layout.
        if (TextUtils.isEmpty(imei)) {
            LogUtils.e("IMEI is empty, cannot request invoice data");
            return;
        }

        // 构建完整的URL
        String urlString = getString(R.string.invoice_base_url) + "api/invoice/" + imei;
        LogUtils.d("Requesting invoice data from: " + urlString);

        // A reply is used only if isSuccess is true and both the data and its invoice are
        // non-null; any other reply and every error are only logged, and the panel stays as it
        // was.
        RetrofitHelper.instance()
                .getApiService(ApiService.class)
                .getInvoiceData(urlString)
                .compose(RxJavaUtils.applySchedulers())
                .subscribe(new io.reactivex.Observer<InvoiceResponse>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.d("Invoice request subscribed");
                    }

                    @Override
                    public void onNext(InvoiceResponse response) {
                        LogUtils.d("Invoice response received: " + GsonUtils.toJson(response));
                        if (response != null && response.isSuccess() &&
                            response.getData() != null && response.getData().getInvoice() != null) {
                            // 更新UI显示
                            updateInvoiceUI(response.getData().getInvoice());
                        } else {
                            LogUtils.e("Invoice response is invalid or failed");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("Invoice request error: " + e.getMessage());
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.d("Invoice request completed");
                    }
                });
    }

    /**
     * 更新Invoice UI
     */
    private void updateInvoiceUI(InvoiceResponse.Invoice invoice) {
        // Returns without drawing when the binding is gone; runOnUiThread runs the block at once
        // when already on the UI thread and otherwise posts it there.
        if (binding == null) {
            return;
        }
        
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                try {
                    // 更新发票号码
                    TextView tvInvoiceNumber = binding.llInvoice.findViewById(R.id.tvInvoiceNumber);
                    if (tvInvoiceNumber != null) {
                        // A null invoice number or due date becomes an empty string; the other
                        // fields are passed on as they arrive.
                        tvInvoiceNumber.setText(invoice.getInvoiceNumber() != null ? invoice.getInvoiceNumber() : "");
                    }

                    // 更新付款截止日期
                    TextView tvPaymentDueDate = binding.llInvoice.findViewById(R.id.tvPaymentDueDate);
                    if (tvPaymentDueDate != null) {
                        tvPaymentDueDate.setText(invoice.getPaymentDueDate() != null ? invoice.getPaymentDueDate() : "");
                    }

                    // 更新应付金额
                    TextView tvAmountDue = binding.llInvoice.findViewById(R.id.tvAmountDue);
                    if (tvAmountDue != null) {
                        tvAmountDue.setText(invoice.getAmountDueIncludingFine());
                    }

                    // 显示店铺电话
                    TextView tvTotalBalance = binding.llInvoice.findViewById(R.id.tvTotalBalance);
                    if (tvTotalBalance != null) {
                        tvTotalBalance.setText(invoice.getShopPhoneNumber());
                    }

                    // 更新店铺名称
                    TextView tvShopName = binding.llInvoice.findViewById(R.id.tv_shop_name);
                    if (tvShopName != null) {
                        tvShopName.setText(invoice.getShopName());
                    }

                    // The panel is made visible only after every field is set, so an exception
                    // while filling it leaves the panel hidden or stale rather than half-filled.
                    binding.llInvoice.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    LogUtils.e("Error updating invoice UI: " + e.getMessage());
                    e.printStackTrace();
                }
            });
        }
    }


    @Override
    protected String getMode() {
        // The normal lock page and the device-time lock page both return this key; they differ
        // only through isDeviceTimeFenceLockPage.
        return "kiosk_mode_lock";
    }
}
