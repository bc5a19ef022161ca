/*
 * A long-running lifecycle-aware service that wires up the device-management side of the app. On
 * creation it re-asserts device-owner status in full-control mode, registers platform and app
 * broadcast receivers, starts periodic SIM flow work and initialises push. It then routes data
 * pushed through the database and the LiveDataBus channels "action_data", "message",
 * "window_float" and "alert_message" to the command adapter, MessageActivity, the kiosk lock
 * screen or a floating marquee window. The static start method and onStartCommand must agree on
 * the foreground rule, and onDestroy releases the receivers that onCreate registered.
 */
package com.caldevel.routerservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;

import androidx.lifecycle.LifecycleService;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.dpc.kiosk.KioskActivity;
import com.caldevel.dpc.kiosk.KioskUtils;
import com.caldevel.dpc.notify.MessageActivity;
import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.emm.push.PushUtils;
import com.caldevel.routerservice.receiver.AlarmReceiver;
import com.caldevel.routerservice.receiver.AppCrashReceiver;
import com.caldevel.routerservice.receiver.BatteryReceiver;
import com.caldevel.routerservice.receiver.BootCompletedReceiver;
import com.caldevel.routerservice.receiver.CheckNetWorkReceiver;
import com.caldevel.routerservice.receiver.PackageInstallReceiver;
import com.caldevel.routerservice.receiver.SilentInstallReceiver;
import com.caldevel.routerservice.receiver.TimeUpdateReceiver;
import com.caldevel.routerservice.utils.AlarmUtils;
import com.caldevel.routerservice.work.SimFlowWork;
import com.caldevel.system.core.Const;
import com.caldevel.system.core.DevicePolicyApiManager;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.MessageInfo;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.bean.TaskResponse;
import com.caldevel.toolkit.db.EasyDbHepler;
import com.caldevel.toolkit.utils.ActivityCollector;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.caldevel.toolkit.utils.ToolUtils;
import com.caldevel.toolkit.view.MarqueeTextView;
import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;

import java.util.List;

/**
 * Extends LifecycleService so the LiveData observers registered with this service as owner in
 * observerPolicyTask get values only while it is started, and are removed automatically when it is
 * destroyed.
 */
public class EcmService extends LifecycleService {
    /**
     * Assigned in onCreate, which always runs before onStartCommand, so createNotificationChannel
     * never sees it null.
     */
    private NotificationManager notificationManager;
    /**
     * These receiver fields stay null until their register method runs, and onDestroy checks each
     * one for null before unregistering it.
     */
    private SilentInstallReceiver silentInstallReceiver;
    private BatteryReceiver batteryReceiver;
    private PackageInstallReceiver packageInstallReceiver;
    private BootCompletedReceiver bootCompletedReceiver;
    private AlarmReceiver alarmReceiver;

    private TimeUpdateReceiver timeUpdateReceiver;

    private AppCrashReceiver appCrashReceiver;

    private CheckNetWorkReceiver checkNetWorkReceiver;
    /**
     * Built with the instance and always registered in onCreate, so onDestroy unregisters it
     * without a null check.
     */
    private final com.caldevel.receiver.NetChangeReceiver netChangeReceiver = new com.caldevel.receiver.NetChangeReceiver();

    private static final String NOTIFICATION_CHANNEL = "foreground-notification";
    /**
     * Notification id handed to startForeground; posting again under the same id replaces the
     * notification instead of adding a second one.
     */
    private static final int NOTIFICATION_FOREGROUND = 3;

    /**
     * Chooses how to launch the service; whichever branch runs, onStartCommand applies the same
     * isSystemTrans and API level test to decide whether to call startForeground.
     */
    public static void start(Context context) {
        LogUtils.d("EcmService start------");
        Intent intent = new Intent(context, EcmService.class);
        if (ToolKitApp.isSystemTrans()) {
            context.startService(intent);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android 8.0 and later, startForegroundService obliges the service to call
                // startForeground shortly after starting, which onStartCommand does under this
                // same condition.
                context.startForegroundService(intent);
            } else {
                context.startService(intent);
            }
        }
    }


    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before the observers and receivers are set up, so any device-owner change is
        // requested before the first report task arrives; the report observer still re-checks
        // ownership on every update.
        checkDeviceOwner();
        notificationManager = getSystemService(NotificationManager.class);
        observerPolicyTask();
        registerBroadCast();
        registerCheckNetworkBroadcast();
        registerTimeChangeReceiver();
        // These run on each onCreate, so a service that is destroyed and recreated calls them
        // again.
        SimFlowWork.startPeriod();
        PushUtils.init(false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Mirrors the test in start: only a service started with startForegroundService promotes
        // itself, and before Android 8.0 no channel exists to create.
        if (!ToolKitApp.isSystemTrans()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel();
                startForeground();
            }
        }
        // The superclass call also lets LifecycleService move its lifecycle to STARTED, which is
        // what activates the LiveData observers registered in onCreate.
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Does nothing unless ToolKitApp reports full control; otherwise it asks
     * DevicePolicyApiManager to set device ownership whenever the app is not already the owner.
     */
    private void checkDeviceOwner() {
        if (!ToolKitApp.isFullControl()) return;
        if (!DevicePolicyApiManager.getInstance().isDeviceOwner()) {
            LogUtils.e("The app is not the device owner. set it");
            DevicePolicyApiManager.getInstance().setDeviceOwner();
        }
    }

    private void createNotificationChannel() {
        NotificationChannel channel = new NotificationChannel(
                NOTIFICATION_CHANNEL,
                getString(R.string.app_name),
                NotificationManager.IMPORTANCE_LOW
        );
        // Removes the channel sound so the persistent notification posts silently, matching the
        // low importance above.
        channel.setSound(null, null);
        // Safe to repeat on every onStartCommand, since creating a channel whose id already exists
        // does not add a second channel.
        notificationManager.createNotificationChannel(channel);
    }

    private void startForeground() {
        // The notification carries only a title and icon, and must name the channel created just
        // before on Android 8.0 and later.
        startForeground(NOTIFICATION_FOREGROUND, new Notification.Builder(this)
                .setContentTitle(getString(com.caldevel.dpc.R.string.notify_content))
                .setSmallIcon(com.caldevel.dpc.R.drawable.ic_notify_icon)
                .setChannelId(NOTIFICATION_CHANNEL).build());
    }


    private void registerBroadCast() {
        // silent install broadcast
        silentInstallReceiver = new SilentInstallReceiver();
        // Registered through registerLocalReceiver, so on Android 13 and later broadcasts from
        // other apps with this action are not delivered.
        IntentFilter silentInstallfilter = new IntentFilter("com.caldevel.mdm.INSTALL_COMPLETE");
        registerLocalReceiver(silentInstallReceiver, silentInstallfilter);
        // register battery broadcast
        rigisterBatteryBroadcast();
        // register apps install broadcast
        rigisterPackageInstallBroadcast();
        // register alarm broadcast
        registerAlarmBroadcast();

        // appcrash
        registerAppCrashReceiver();

        // register shutdown broadcast
        registerBootCompletedBroadcast();
    }


    private void registerBootCompletedBroadcast() {
        bootCompletedReceiver = new BootCompletedReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SHUTDOWN);
        // The filter holds only ACTION_SHUTDOWN, so this receiver is called on device shutdown and
        // never on boot.
        registerReceiver(bootCompletedReceiver, intentFilter);
    }

    private void registerTimeChangeReceiver() {
        IntentFilter filter = new IntentFilter();
        // ACTION_TIME_TICK arrives once a minute and only reaches receivers registered at runtime
        // like this one, so ticks stop when the service is destroyed.
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        timeUpdateReceiver = new TimeUpdateReceiver();
        registerReceiver(timeUpdateReceiver, filter);
    }

    private void registerCheckNetworkBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Const.CHECK_NETWORK_ACTION);
        checkNetWorkReceiver = new CheckNetWorkReceiver();
        registerLocalReceiver(checkNetWorkReceiver, intentFilter);
        // Uses plain registerReceiver, unlike the local CHECK_NETWORK_ACTION receiver just above
        // it.
        registerReceiver(netChangeReceiver, new IntentFilter(android.net.ConnectivityManager.CONNECTIVITY_ACTION));
    }

    private void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // From Android 13, RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app or
        // the system; older releases take no flag. The app-defined actions go through here, while
        // the platform actions are registered directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
    }

    private void rigisterBatteryBroadcast() {
        // ACTION_BATTERY_CHANGED is sticky, so the receiver gets the last battery state straight
        // after registering instead of waiting for the next change.
        IntentFilter batteryfilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        batteryReceiver = new BatteryReceiver();
        registerReceiver(batteryReceiver, batteryfilter);
    }

    private void rigisterPackageInstallBroadcast() {
        IntentFilter packagefilter = new IntentFilter();
        packagefilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        packagefilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        packagefilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of the three actions.
        packagefilter.addDataScheme("package");
        packageInstallReceiver = new PackageInstallReceiver();
        registerReceiver(packageInstallReceiver, packagefilter);
    }

    private void registerAppCrashReceiver() {
        IntentFilter filter = new IntentFilter();
        // An app-defined action, registered not exported on Android 13 and later.
        filter.addAction("com.caldevel.action.APPCRASH");
        appCrashReceiver = new AppCrashReceiver();
        registerLocalReceiver(appCrashReceiver, filter);
    }

    private void registerAlarmBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        // Both alarm actions go to one AlarmReceiver, which has to tell them apart by intent
        // action.
        intentFilter.addAction(AlarmUtils.SEND_CUSTOM_SERVICE_ACTION);
        intentFilter.addAction(AlarmUtils.SEND_LOG_TIMEOUT);
        alarmReceiver = new AlarmReceiver();
        registerLocalReceiver(alarmReceiver, intentFilter);
    }

    //----------------- task ---------------------//
    private void observerPolicyTask() {
        // report result observed
        LiveData<List<TaskData>> livedata = EasyDbHepler.getReportTasks();
        // Runs for every change to the report-task query. When the app is not device owner it
        // returns before touching the list, so those tasks keep their status and come back on the
        // next change.
        livedata.observe(this, taskDataList -> {
            if (!DpcUtils.isDeviceOwner(ToolKitApp.getApplication())) {
                LogUtils.e("MDM is not device owner");
                return;
            }
            // A null or empty list is only logged; nothing is written to the database.
            if (taskDataList != null && !taskDataList.isEmpty()) {
                LogUtils.d("getReportTasks onChanged-----");
                for (TaskData data : taskDataList) {
                    data.setStatus("complete");
                }
                // Every task in the emitted list is set to "complete" first and then written back
                // in one call, not row by row.
                EasyDbHepler.updateTaskList(taskDataList);
            } else {
                LogUtils.i("empty report list-----");
            }
        });
        // handle action data
        LiveDataBus.get().with("action_data", TaskResponse.class)
                .observe(this, new Observer<TaskResponse>() {
                    @Override
                    public void onChanged(TaskResponse taskResponse) {
                        LogUtils.d("get ACTION_DATA TaskResponse---------");
                        // Each TaskResponse posted on "action_data" is passed unchanged to
                        // CommandAdapter while the service is started.
                        CommandAdapter.executeAction(taskResponse);
                    }
                });
        // message ----> message page
        LiveDataBus.get().with("message", MessageInfo.class)
                .observe(this, messageInfo -> {
                    // Picks where a pushed message appears. In single kiosk mode with the app's
                    // own package not lock-task permitted, the single-lock packages are reset
                    // before MessageActivity starts with the extra true flag. Otherwise it checks
                    // the "current_kiosk_key" preference, which is a different key from
                    // "kiosk_mode_key" above.
                    LogUtils.d("send message==>" + messageInfo.toString());
                    // 过滤包
                    if (TextUtils.equals(SPUtils.instance().getString("kiosk_mode_key"), "kiosk_mode_single")
                            && !EasyDevicePolicyManager.instance().getDpcGateWay().isLockTaskPermitted(getPackageName())) {
                        // 更新单模式信息
                        KioskUtils.resetSingleLockPkgs(true);
                        // 启动
                        MessageActivity.start(EcmService.this, messageInfo.getTitle(),
                                messageInfo.getContent(), messageInfo.getFileUrl(), messageInfo.getType(), true);
                        LogUtils.d("send message====添加过滤包");
                    } else {
                        boolean exist = ActivityCollector.isActivityExist(KioskActivity.class);
                        // Both conditions must hold: lock mode with no live KioskActivity, or a
                        // live KioskActivity outside lock mode, both fall through to
                        // MessageActivity.
                        if (TextUtils.equals(SPUtils.instance().getString("current_kiosk_key"), "kiosk_mode_lock") && exist) {
                            LogUtils.e("lock fragment show message");
                            // Hands the message to whatever observes "lock_and_show_message"; no
                            // activity is started in this branch.
                            LiveDataBus.get().with("lock_and_show_message").postValue(messageInfo);
                        } else {
                            LogUtils.i("message activity show message");
                            MessageActivity.start(EcmService.this, messageInfo.getTitle(),
                                    messageInfo.getContent(), messageInfo.getFileUrl(), messageInfo.getType());
                        }
                    }
                });
        // message ----> window float
        LiveDataBus.get().with("window_float", MessageInfo.class)
                .observe(this, messageInfo -> {
                    // Each posted MessageInfo builds and shows a full-width floating window that
                    // holds a marquee, and the window dismisses itself when the marquee reports it
                    // has finished.
                    LogUtils.d("send message==>" + messageInfo.toString());
                    // Window
                    EasyFloat.with(ToolKitApp.getApplication())
                            .setShowPattern(ShowPattern.ALL_TIME)
                            .setGravity(
                                    changePos(messageInfo.getPosition()),
                                    0, 0)
                            .setMatchParent(true, false)
                            .setAnimator(null)
                            .setDragEnable(false)
                            .setLayout(R.layout.float_layout, view -> {
                                LogUtils.d("show marqueeView!!");
                                MarqueeTextView marqueeView = view.findViewById(R.id.marqueeTextView);
                                LogUtils.d("speed " + messageInfo.getSpeed() / 10);
                                // Color.parseColor throws for a string it cannot parse, such as an
                                // empty one; the marquee then keeps the layout's colors.
                                try {
                                    marqueeView.setBackgroundColor(Color.parseColor(messageInfo.getBackgroundColor()));
                                    marqueeView.setTextColor(Color.parseColor(messageInfo.getTextColor()));
                                } catch (RuntimeException e) {
                                    LogUtils.e("float color error: " + e);
                                }
                                // The message speed is divided by ten before it reaches the
                                // marquee, the same value the log line above prints.
                                marqueeView.setSpeed(messageInfo.getSpeed() / 10);
                                marqueeView.setTextSize(ToolUtils.spToPx(EcmService.this, messageInfo.getTextSize()));
                                marqueeView.setText(messageInfo.getContent());
                                marqueeView.setRepeat(-1);
                                marqueeView.setRepeatCount(messageInfo.getCycles());
                                // EasyFloat.dismiss is called with no tag, so it closes the
                                // default float that this observer showed.
                                marqueeView.setOnMargueeListener(() -> EasyFloat.dismiss());
                                marqueeView.start();
                            }).show();
                });
        // message ----> alert message
        LiveDataBus.get().with("alert_message", Boolean.class)
                .observe(this, isLock -> {
                    // Single-mode branch: same gate as the "message" observer. The stored lock
                    // text is shown and then cleared, whatever isLock is.
                    if (TextUtils.equals(SPUtils.instance().getString("kiosk_mode_key"), "kiosk_mode_single")
                            && !EasyDevicePolicyManager.instance().getDpcGateWay().isLockTaskPermitted(getPackageName())) {
                        // 更新单模式信息
                        KioskUtils.resetSingleLockPkgs(true);
                        // In this single-mode branch the stored lock text is shown and then
                        // cleared, whatever isLock is; a null or empty stored text becomes "".
                        String msg = SPUtils.instance().getString("LOCK_DIALOG_MESSAGE_KEY");
                        MessageActivity.start(EcmService.this, "",
                                TextUtils.isEmpty(msg) ? "" : msg, "",
                                1, true);
                        SPUtils.instance().put("LOCK_DIALOG_MESSAGE_KEY", "");
                        LogUtils.i("alert message --> activity show message ====添加过滤包");
                    } else {
                        boolean exist = ActivityCollector.isActivityExist(KioskActivity.class);
                        boolean isLockMode = TextUtils.equals(SPUtils.instance()
                                .getString("current_kiosk_key"), "kiosk_mode_lock");
                        String msg = SPUtils.instance().getString("LOCK_DIALOG_MESSAGE_KEY");
                        // Outside single mode, isLock true forwards the stored text to the lock
                        // screen when lock mode is set or a KioskActivity exists, and leaves the
                        // text stored. For example, lock mode off with no KioskActivity does
                        // nothing here.
                        if (isLock) {
                            // show dialog
                            if (isLockMode || exist) {
                                LogUtils.i("alert message --> dialog show message");
                                LiveDataBus.get()
                                        .with("lock_and_show_message")
                                        .postValue(new MessageInfo(msg));
                            }
                        } else {
                            if (isLockMode && exist) {
                                // With isLock false, lock mode plus a live KioskActivity shows
                                // nothing and leaves LOCK_DIALOG_MESSAGE_KEY untouched. Any other
                                // mix starts MessageActivity and then clears the key.
                                return;
                            }
                            LogUtils.i("alert message --> activity show message");
                            MessageActivity.start(EcmService.this, "",
                                    TextUtils.isEmpty(msg) ? "" : msg, "", 1);
                            SPUtils.instance().put("LOCK_DIALOG_MESSAGE_KEY", "");
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        // LifecycleService's onDestroy moves the lifecycle to DESTROYED, which removes the
        // LiveData observers before the receivers are released below.
        super.onDestroy();
        if (silentInstallReceiver != null)
            unregisterReceiver(silentInstallReceiver);
        if (bootCompletedReceiver != null)
            unregisterReceiver(bootCompletedReceiver);
        if (batteryReceiver != null)
            unregisterReceiver(batteryReceiver);
        if (appCrashReceiver != null)
            unregisterReceiver(appCrashReceiver);
        if (packageInstallReceiver != null)
            unregisterReceiver(packageInstallReceiver);
        // Guards only the two network receivers; if unregistering the first throws, the second
        // call is skipped and the error is logged at debug level.
        try {
            if (checkNetWorkReceiver != null) unregisterReceiver(checkNetWorkReceiver);
            unregisterReceiver(netChangeReceiver);
        } catch (Exception e) {
            LogUtils.d("checkNetWorkReceiver : " + e.getMessage());
        }
        if (alarmReceiver != null)
            unregisterReceiver(alarmReceiver);

        if (timeUpdateReceiver != null)
            unregisterReceiver(timeUpdateReceiver);
    }

    /**
     * Maps 1 to Gravity.TOP and 2 to Gravity.CENTER; every other value, including 0 and negatives,
     * gives Gravity.BOTTOM.
     */
    private int changePos(int position) {
        if (position == 1) {
            return Gravity.TOP;
        } else if (position == 2) {
            return Gravity.CENTER;
        }
        return Gravity.BOTTOM;
    }
}
