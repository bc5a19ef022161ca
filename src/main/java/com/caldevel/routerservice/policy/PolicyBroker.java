package com.caldevel.routerservice.policy;

import android.text.TextUtils;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.dpc.kiosk.KioskUtils;
import com.caldevel.routerservice.alert.AlertHandler;
import com.caldevel.routerservice.alert.geo.GaoLocationUtils;
import com.caldevel.routerservice.appmanager.AppRestrictionsProxy;
import com.caldevel.routerservice.db.EcmDbHelper;
import com.caldevel.routerservice.filemanager.UploadFileManager;
import com.caldevel.routerservice.log.LogCaptureManager;
import com.caldevel.routerservice.remotecontrol.RemoteControlManager;
import com.caldevel.routerservice.utils.AlarmUtils;
import com.caldevel.routerservice.utils.OemConfigUtils;
import com.caldevel.routerservice.work.AppsReportWork;
import com.caldevel.routerservice.work.TaskWork;
import com.caldevel.system.core.DeviceApiManager;
import com.caldevel.system.core.DevicePolicyApiManager;
import com.caldevel.system.core.FlashlightManager;
import com.caldevel.system.core.PrefManager;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.AlertReportData;
import com.caldevel.toolkit.bean.AppTimeFence;
import com.caldevel.toolkit.bean.DeviceTimeFence;
import com.caldevel.toolkit.bean.LocationFence;
import com.caldevel.toolkit.bean.MessageInfo;
import com.caldevel.toolkit.bean.OemRestrictionsData;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.bean.TaskResponse;
import com.caldevel.toolkit.commad.ICommand;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.google.gson.reflect.TypeToken;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Consumer;

/**
 * Maps each task name to its executor. Commands (ICommand.ACTION_*) go through
 * takeOrder/consumeAction, policies (ICommand.Policy) through takePolicy/consumePolicy, so a task
 * of a batch runs once. Each task's outcome is written to its result; consumePolicy always answers
 * on the calling thread, once, after every policy was started.
 */
public class PolicyBroker {

    /**
     * May throw; run records anything thrown as a failed result.
     */
    interface Executor {
        void execute(TaskData task, long taskId, Consumer<Void> onSuccess, Consumer<Exception> onError) throws Exception;
    }

    /**
     * Filled once in the static block and only read afterwards. pick consults both tables so that
     * names from the other table are not logged as unsupported.
     */
    static final Map<String, Executor> ACTIONS = new HashMap<>();
    static final Map<String, Executor> POLICIES = new HashMap<>();

    /**
     * Builds a new Order for every run. The Order reports its outcome itself.
     */
    private static Executor order(BiFunction<TaskData, Long, Order> factory) {
        return (task, id, ok, err) -> factory.apply(task, id).execute(ok, err);
    }

    /**
     * For synchronous work: success is reported only if the action returns. Anything it throws
     * reaches run as a failure.
     */
    private static Executor done(Consumer<TaskData> action) {
        return (task, id, ok, err) -> {
            action.accept(task);
            ok.accept(null);
        };
    }

    static {
        ACTIONS.put(ICommand.ACTION_UNBUNDLE, order(UnBundleTask::new));
        ACTIONS.put(ICommand.ACTION_FACTORYRESET, order(WipeDataTask::new));
        ACTIONS.put(ICommand.ACTION_CLEARAPPCACHE, order(ClearAppCacheTask::new));
        ACTIONS.put(ICommand.ACTION_CLEARPOLICY, order(ClearPolicyTask::new));
        ACTIONS.put(ICommand.ACTION_SCREENBRIGHTNESS, order(BrightnessTask::new));
        ACTIONS.put(ICommand.ACTION_UNINSTALLAPP, order(UnInstallTask::new));
        ACTIONS.put(ICommand.ACTION_SOURCE_FILE, order(SourceFileTask::new));
        ACTIONS.put(ICommand.ACTION_TCPING, order(TCPingTask::new));
        ACTIONS.put(ICommand.ACTION_REBOOT, done(t -> EasyDevicePolicyManager.instance().getDpcGateWay().reboot()));
        ACTIONS.put(ICommand.ACTION_POWER_OFF, done(t -> DeviceApiManager.getInstance().doShutdown(0L)));
        ACTIONS.put(ICommand.ACTION_LOCK, done(t -> {
            // Without an extend, the previously stored lock message stays.
            if (!TextUtils.isEmpty(t.getExtend())) SPUtils.instance().put("LOCK_DIALOG_MESSAGE_KEY", t.getExtend());
            KioskUtils.lock(0, AlertReportData.TYPE_COMMAND);
        }));
        ACTIONS.put(ICommand.ACTION_UNLOCK, done(t -> KioskUtils.unLock(0, AlertReportData.TYPE_COMMAND)));
        ACTIONS.put(ICommand.ACTION_DATASYNC, (t, id, ok, err) -> {
            // Given the batch id, not anything from the task.
            TaskWork.dataSync(id);
            ok.accept(null);
        });
        ACTIONS.put(ICommand.ACTION_APPLISTREPORT, (t, id, ok, err) -> {
            AppsReportWork.start(id);
            ok.accept(null);
        });
        ACTIONS.put(ICommand.ACTION_LOGCAPTURE, (t, id, ok, err) -> {
            // A positive value starts a capture with it. Otherwise the capture of the last stored
            // task id is stopped.
            if (t.getValue() != null && t.getValue() > 0) {
                LogCaptureManager.getInstance().startLogCapture(id, t.getValue(), false);
            } else {
                LogCaptureManager.getInstance().stopLogCapture(PrefManager.getInstance().getLogLastTaskId());
            }
            ok.accept(null);
        });
        ACTIONS.put(ICommand.ACTION_SENDMSG, (t, id, ok, err) -> {
            MessageInfo info = GsonUtils.fromJson(t.getExtend(), MessageInfo.class);
            if (info == null) throw new IllegalArgumentException("sendMsg without extend");
            // a message with a repeat count is a scrolling marquee, others open the message page
            LiveDataBus.get().with(info.getCycles() > 0 ? "window_float" : "message").postValue(info);
            ok.accept(null);
        });
        ACTIONS.put(ICommand.ACTION_REMOTECARE, (t, id, ok, err) -> {
            // A missing or malformed extend throws JSONException, which run records as a failure.
            // Missing keys become "".
            JSONObject json = new JSONObject(t.getExtend());
            if (RemoteControlManager.getInstance().initControl(json.optString("deviceCode"), json.optString("boxCode"))) {
                ok.accept(null);
            } else {
                err.accept(new IllegalStateException("remote control service unavailable"));
            }
        });
        ACTIONS.put(ICommand.ACTION_OEM_CONFIG, (t, id, ok, err) -> oemConfig(t, id, ok));
        ACTIONS.put(ICommand.ACTION_UNINSTALL_OEM_CONFIG, (t, id, ok, err) -> {
            OemRestrictionsData data = OemRestrictionsData.parseJson(t.getExtend());
            if (data == null) throw new IllegalArgumentException("uninstallOemConfig without package");
            // The stored config is dropped first; an empty Bundle then clears the package's
            // restrictions. The gateway reports the outcome.
            SPUtils.instance().remove("OEM_CONFIG_DATA" + data.getPkgName());
            EasyDevicePolicyManager.instance().getDpcGateWay().setApplicationRestrictions(data.getPkgName(), new android.os.Bundle(), ok, err);
        });

        // Each group shares one Order class. Every task still gets its own instance carrying its
        // own name.
        for (String name : new String[]{"disableMicrophone", "disableCall", "disableMessage", "disableBtTransfer",
                "disableWifi", "disableMobileData", "disableUSBDebuggingMode", "disableFlightMode", "disableHotspot",
                "onlyChargeUSB", "disableVolumeSetting", "disableScreenBrightnessSetting", "disableNFCMode",
                "disableExternalStorage", "disableBtTransferFile", "disableSafeMode", "disableUnknownSources",
                "disableFactoryReset", "synchronizeDateAndTime"}) {
            POLICIES.put(name, order(UserManagerPolicy::new));
        }
        for (String name : new String[]{"powerAnimation", "shutdownAnimation", "powerLain", "shutdownLain"}) {
            POLICIES.put(name, order(BootShutResourcePolicy::new));
        }
        for (String name : new String[]{"showQuitKey", "wlan", "about", "mobileData"}) {
            POLICIES.put(name, order(SettingsChangePolicy::new));
        }
        POLICIES.put(ICommand.Policy.DISABLECAMERA, order(CameraPolicy::new));
        POLICIES.put(ICommand.Policy.DISABLEDROPDOWNSTATUSBAR, order(StatusBarPolicy::new));
        POLICIES.put(ICommand.Policy.WALLPAPER, order(WallPaperPolicy::new));
        POLICIES.put(ICommand.Policy.WIFICONFIGURATION, order(WifiPolicy::new));
        POLICIES.put(ICommand.Policy.NETWORKRESTRICTION, order(NetWorkRestrictionPolicy::new));
        POLICIES.put(ICommand.Policy.INTERNETRESTRICTION, order(BrowserPolicy::new));
        POLICIES.put(ICommand.Policy.FILEDOWNLOAD, order(FileDownloadPolicy::new));
        // Gets the batch id, unlike the kiosk handlers.
        POLICIES.put(ICommand.Policy.APPPOLICY, (t, id, ok, err) -> AppRestrictionsProxy.applyPolicy(id, t, ok, err));
        POLICIES.put(ICommand.Policy.APPKIOSK, (t, id, ok, err) -> KioskUtils.handleAppKiosk(t, ok, err));
        POLICIES.put(ICommand.Policy.MULTI_KIOSK, (t, id, ok, err) -> KioskUtils.handleAppKiosk(t, ok, err));
        POLICIES.put(ICommand.Policy.LOCKCONFIG, (t, id, ok, err) -> KioskUtils.handleLockConfig(t, ok, err));
        POLICIES.put(ICommand.Policy.ALERTS, done(AlertHandler::updateAlterData));
        POLICIES.put(ICommand.Policy.APPRESTRICTION, done(t -> {
            PrefManager.getInstance().setWhiteListTaskData(GsonUtils.toJson(t));
            DevicePolicyApiManager.getInstance().doAppWhiteList(t);
        }));
        // Same flow as FileDownloadPolicy, but without version tracking or the remind step.
        POLICIES.put(ICommand.Policy.FILEUPLOAD, (t, id, ok, err) -> {
            if (!t.enable()) {
                AlarmUtils.cancelFileUploadAlarm(ToolKitApp.getApplication());
            } else if (!PrefManager.getInstance().getFileTransferState()) {
                err.accept(new IllegalStateException("file transfer state is close"));
                return;
            } else {
                UploadFileManager.getInstance().checkSyncSchedule(t.getExtend());
            }
            ok.accept(null);
        });
        // the extend lists the accounts as a JSON array
        POLICIES.put(ICommand.Policy.FRP_ACCOUNTS, done(t -> EasyDevicePolicyManager.instance().saveFrpData(
                t.enable() ? GsonUtils.fromJson(t.getExtend(), String[].class) : null)));
        POLICIES.put(ICommand.Policy.DISABLEFLASH, done(t -> FlashlightManager.getInstance().disableFlashlight(t.enable())));
        POLICIES.put(ICommand.Policy.CHECKCYCLE, done(t -> {
            // A missing or non-positive value keeps the previous cycle, but the periodic work is
            // restarted either way.
            if (t.getValue() != null && t.getValue() > 0) PrefManager.getInstance().setCheckCycle(t.getValue());
            TaskWork.startPeriod(1);
        }));
        POLICIES.put(ICommand.Policy.ALERTCYCLE, done(t -> {
            // Missing or non-positive values fall back to 5.
            SPUtils.instance().put("alert_cycle_key", t.getValue() == null || t.getValue() <= 0 ? 5 : t.getValue());
            AlarmUtils.AlertCheck(ToolKitApp.getApplication());
        }));
        POLICIES.put(ICommand.Policy.OFFLINE_PROTECTION, done(t ->
                SPUtils.instance().put("offline_auto_lock_period", t.enable() ? parseInt(t.getExtend()) : 0L)));
        POLICIES.put(ICommand.Policy.CHANGEAPPREPORT, done(t -> SPUtils.instance().put("app_change_report_key", t.enable())));
        POLICIES.put(ICommand.Policy.LBS, done(t -> {
            if (t.enable() && !TextUtils.isEmpty(t.getExtend())) {
                List<LocationFence> fences = GsonUtils.fromJson(t.getExtend(), new TypeToken<List<LocationFence>>() {
                }.getType());
                EcmDbHelper.updateAllLocations(fences);
                // addGeofences is only called with a non-empty list.
                if (fences != null && !fences.isEmpty()) GaoLocationUtils.getInstance().addGeofences(fences);
            } else {
                EcmDbHelper.deleteLocations();
            }
        }));
        POLICIES.put(ICommand.Policy.DEVICETIMEFENCE, done(t -> {
            if (t.enable()) EcmDbHelper.updateAllDeviceTimeFence(GsonUtils.fromJson(t.getExtend(),
                    new TypeToken<List<DeviceTimeFence>>() {
                    }.getType()));
            else EcmDbHelper.deleteDeviceTimeFence();
        }));
        POLICIES.put(ICommand.Policy.APPTIMEFENCE, done(t -> {
            if (t.enable()) EcmDbHelper.updateAllAppTimeFence(GsonUtils.fromJson(t.getExtend(),
                    new TypeToken<List<AppTimeFence>>() {
                    }.getType()));
            else EcmDbHelper.deleteAppTimeFence();
        }));
        POLICIES.put(ICommand.Policy.POWERONTIME, done(t -> {
            if (t.enable()) AlarmUtils.setBootAlarm(ToolKitApp.getApplication(), nextTime(t.getExtend()));
            else AlarmUtils.cancelBootAlarm(ToolKitApp.getApplication());
        }));
        POLICIES.put(ICommand.Policy.POWEROFFTIME, done(t -> powerSchedule(t, AlarmUtils.TASK_SHUTDOWN)));
        POLICIES.put(ICommand.Policy.REBOOTTIME, done(t -> powerSchedule(t, AlarmUtils.TASK_REBOOT)));
    }

    /**
     * These lists are never cleared; a second consume call runs the same tasks again.
     */
    private final List<TaskData> actions = new ArrayList<>();
    private final List<TaskData> policies = new ArrayList<>();
    private long policyId;

    /** Keeps the commands of the response; its policies are left to takePolicy. */
    public void takeOrder(TaskResponse taskResponse) {
        pick(taskResponse.getData(), ACTIONS, actions);
    }

    public void consumeAction(Long taskId) {
        for (TaskData task : actions) {
            // A null taskId is passed on as 0.
            run(ACTIONS.get(task.getName()), task, taskId == null ? 0 : taskId);
        }
    }

    /** Keeps the policies of the list; commands are left to takeOrder. */
    public void takePolicy(long policyId, List<TaskData> taskDatas) {
        this.policyId = policyId;
        pick(taskDatas, POLICIES, policies);
    }

    /**
     * Every policy runs even after one fails; the first failure is the one reported. No policies
     * means onSuccess. A failure reported after run returns sets the task's result but is not seen
     * here.
     */
    public void consumePolicy(Consumer<Void> onSuccess, Consumer<Exception> onError) {
        Exception failure = null;
        for (TaskData task : policies) {
            Exception e = run(POLICIES.get(task.getName()), task, policyId);
            if (failure == null) failure = e;
        }
        if (failure == null) onSuccess.accept(null);
        else onError.accept(failure);
    }

    private static void pick(List<TaskData> from, Map<String, Executor> known, List<TaskData> to) {
        if (from == null) return;
        for (TaskData task : from) {
            // Null entries and tasks without a name are skipped. Names that belong to the other
            // table are skipped without logging.
            if (task == null || task.getName() == null) continue;
            if (known.containsKey(task.getName())) to.add(task);
            else if (!ACTIONS.containsKey(task.getName()) && !POLICIES.containsKey(task.getName()))
                LogUtils.e("unsupported task ==> " + task.getName());
        }
    }

    /** Runs one task, recording its outcome; returns the failure known when it returns, if any. */
    private static Exception run(Executor executor, TaskData task, long id) {
        // A one-element array so the callback lambda can write the failure.
        Exception[] failure = new Exception[1];
        // Marked executed before running, so a task that throws ends up executed with result FAIL.
        task.setStatus(TaskData.STATUS_EXECUTED);
        try {
            executor.execute(task, id, v -> task.setResult(TaskData.RESULT_SUCCESS), e -> {
                LogUtils.e("task " + task.getName() + " failed: " + (e == null ? "" : e.getMessage()));
                task.setResult(TaskData.RESULT_FAIL);
                // A null exception is replaced by one named after the task, so consumePolicy still
                // sees a failure.
                failure[0] = e == null ? new Exception(task.getName()) : e;
            });
        } catch (Exception e) {
            LogUtils.e("task " + task.getName() + " error: " + e);
            task.setResult(TaskData.RESULT_FAIL);
            failure[0] = e;
        }
        return failure[0];
    }

    private static void oemConfig(TaskData t, long id, Consumer<Void> ok) {
        OemRestrictionsData data = OemRestrictionsData.parseJson(t.getExtend());
        if (data == null || TextUtils.isEmpty(data.getPkgName()))
            throw new IllegalArgumentException("oemConfig without package");
        SPUtils.instance().put("OEM_CONFIG_DATA" + data.getPkgName(), t.getExtend());
        OemConfigUtils.doOemConfigPkg(t.getExtend(), data.getPkgName(), id, 1);
        ok.accept(null);
    }

    private static void powerSchedule(TaskData t, int task) {
        if (t.enable()) AlarmUtils.PowerSchedule(ToolKitApp.getApplication(), task, nextTime(t.getExtend()));
        else AlarmUtils.CancelPowerSchedule(ToolKitApp.getApplication(), task);
    }

    /** The extend is either a time in milliseconds or "HH:mm", meaning its next occurrence. */
    static long nextTime(String extend) {
        if (TextUtils.isDigitsOnly(extend)) return Long.parseLong(extend);
        // A value without ":" throws ArrayIndexOutOfBoundsException; non-numeric parts throw
        // NumberFormatException. Either way run records a failure.
        String[] hm = extend.trim().split(":");
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        if (c.getTimeInMillis() <= System.currentTimeMillis()) c.add(Calendar.DAY_OF_MONTH, 1);
        return c.getTimeInMillis();
    }

    /**
     * Null or non-numeric input gives 0.
     */
    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
