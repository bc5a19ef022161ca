/*
 * Evaluates the alert rules stored in the local database and acts on them by sending
 * notifications, queueing reports through AlertReportWork and locking or unlocking the kiosk. The
 * rules cover geofences, battery level, battery drain, free RAM, free storage and allowed-time
 * windows. Most public entry points only queue their work on the database thread pool, so callers
 * return at once. updateAlterData replaces the stored configuration, drops lock records whose rule
 * is gone, derives an alert status from the configuration version and then queues each check.
 * One-shot flags in SPUtils, kept per threshold or per feature, stop an alert from being reported
 * again until its condition clears or isShowAlert forces a repeat.
 */
package com.caldevel.routerservice.alert;

import android.text.TextUtils;

import com.caldevel.dpc.kiosk.KioskUtils;
import com.caldevel.dpc.notify.NotificationUtils;
import com.caldevel.routerservice.bean.GeoFenceReport;
import com.caldevel.routerservice.utils.AlarmUtils;
import com.caldevel.routerservice.work.AlertReportWork;
import com.caldevel.system.core.DeviceApiManager;
import com.caldevel.system.core.PrefManager;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.AlertData;
import com.caldevel.toolkit.bean.AlertReportData;
import com.caldevel.toolkit.bean.DeviceTimeFence;
import com.caldevel.toolkit.bean.LocationFence;
import com.caldevel.toolkit.bean.LockRecord;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.bean.TimeFence;
import com.caldevel.toolkit.db.AlertDataDao;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.DeviceUtils;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.caldevel.toolkit.utils.TimeUtils;
import com.caldevel.utils.Utils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AlertHandler {

    private static final String TAG = "AlertHandler";

    /**
     * Status codes handed to the check methods and read by isShowAlert; ALERT_FIRST has no
     * initializer, so it is 0.
     */
    public static int ALERT_FIRST;
    public static int ALERT_SYNC_DATA = 1;
    public static int ALERT_NEW_MESSAGE = 2;
    public static int ALERT_PERIOD_MONITOR = 3;

    private AlertHandler() {
        throw new IllegalStateException("Utility class");
    }

    /**
     * Runs on the database pool: stores the fence's new status, then uses the status of every
     * fence, not just this one, to decide between unlocking and reporting plus lock or unlock.
     */
    public static void onGeoTrigger(GeoFenceReport report, int alertStatus, String customeId) {
        LogUtils.d(TAG, "onGeoTrigger==>status:" + alertStatus + " customeId=>" + customeId);

        ThreadManager.getDataBaseThreadPool().add(new Runnable() {

            @Override
            public void run() {
                if (TextUtils.isEmpty(customeId)) {
                    LogUtils.e(TAG, "customeId is null");
                    return;
                }

                // If customeId is not a number, alertId stays 0 and the lookup uses id 0, which
                // normally finds no fence and ends the task.
                int alertId = 0;
                try {
                    alertId = Integer.parseInt(customeId);
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.wtf(TAG, "onGeoTrigger parse alertId failed ", e);
                }
                LocationFence locationFence = CaldevelDb.getInstance().getLocationDao().getById(alertId);
                if (locationFence == null) {
                    LogUtils.e("get locationFence failed: alertId==> " + alertId);
                    return;
                }
                // The update must come before getByStatus(1) so that this fence's new status is
                // counted in the list.
                locationFence.setStatus(alertStatus);
                CaldevelDb.getInstance().getLocationDao().update(locationFence);
                List<LocationFence> list = CaldevelDb.getInstance().getLocationDao().getByStatus(1);
                // Counts every fence whose action is "lock", so isLock is true when any configured
                // fence locks, even if this fence does not.
                int lockCount = CaldevelDb.getInstance().getLocationDao().getCountByAction("lock");
                boolean isLock = lockCount > 0;
                LogUtils.d("地理围栏配置，isLock==" + isLock);
                // getByStatus(1) lists fences with status 1. If any fence still has that status, the
                // device counts as inside a fence, the one-shot report flag is cleared and the
                // lock is released.
                if (list != null && !list.isEmpty()) {
                    LogUtils.e("有一个在地理围栏之内，不需要锁屏");
                    SPUtils.instance().put("geo_fence_report_key", false);
                    KioskUtils.unLock(alertId, AlertReportData.TYPE_GEO_FENCE);
                } else {
                    LogUtils.e("当前不在所有地理围栏之内" + alertId);
                    // The flag permits one geofence report per stretch outside all fences; it is
                    // cleared only by the inside branch above.
                    boolean isGeoFenceReport = SPUtils.instance().getBoolean("geo_fence_report_key", false);
                    LogUtils.d("isGeoFenceReport : " + isGeoFenceReport);
                    if (!isGeoFenceReport) {
                        AlertReportWork.startGeoFence(report, customeId);
                        SPUtils.instance().put("geo_fence_report_key", true);
                    }

                    // Unlike the report, the notification and the lock state are reapplied on
                    // every trigger while the device stays outside.
                    handleMessage(isLock, locationFence.getNotification());

                    if (isLock) {
                        KioskUtils.lock(alertId, AlertReportData.TYPE_GEO_FENCE);
                    } else {
                        KioskUtils.unLock(alertId, AlertReportData.TYPE_GEO_FENCE);
                    }
                }
            }
        });
    }

    /**
     * Reports a battery drop within a rolling window of about an hour, at most once per calendar
     * day. A baseline time and level kept in PrefManager are reset when the window ends, and the
     * drop from that baseline is compared with the first configured size.
     */
    public static void checkBatteryPowerAlert() {
        ThreadManager.getDataBaseThreadPool().add(() -> {
            AlertData batteryPowerAlertData = CaldevelDb.getInstance().getAlertDao().getByType(AlertReportData.TYPE_BATTERY_POWER);
            long reportTime = SPUtils.instance().getLong("alert_battery_report_time", -1L);//上次上报时间
            long currentTime = System.currentTimeMillis();//当前时间

            if (TimeUtils.isSameDay(reportTime, currentTime)) {
                LogUtils.d("当天已经上报过电池掉电不在上报");
                return;
            }

            // A missing, empty or disabled rule resets the baseline to count -1 and time 0, so
            // initBatteryPowerAlert or the next check starts a new window.
            if (batteryPowerAlertData == null || batteryPowerAlertData.getSize() == null || batteryPowerAlertData.getSize().isEmpty() || batteryPowerAlertData.getValue() == null || batteryPowerAlertData.getValue() != 1) {
                LogUtils.d("Battery power alertData is null");
                PrefManager.getInstance().setAlertBatteryCount(-1);
                PrefManager.getInstance().setAlertBatteryTime(0);
                return;
            }

            LogUtils.d("BatteryPowerAlert : " + batteryPowerAlertData);
            long time = PrefManager.getInstance().getAlertBatteryTime();

            //时间往后调整超过1个小时,重新记录时间和当前电量
            if (currentTime < time) {
                LogUtils.d("时间往后调整超过1个小时,重新记录时间和当前电量");
                PrefManager.getInstance().setAlertBatteryTime(System.currentTimeMillis());
                PrefManager.getInstance().setAlertBatteryCount(Integer.parseInt(DeviceUtils.getBatteryLevel()));
            }

            //时间超过1个小时,重新记录时间和电量
            if (time <= 0 || currentTime - time > 60 * 60 * 1000L) {
                LogUtils.d("时间超过1个小时，重新记录时间和电量");
                PrefManager.getInstance().setAlertBatteryTime(System.currentTimeMillis());
                PrefManager.getInstance().setAlertBatteryCount(Integer.parseInt(DeviceUtils.getBatteryLevel()));
            }

            int count = PrefManager.getInstance().getAlertBatteryCount();
            //最初的电量 - 当前电量 >= 大小
            if (count - Integer.parseInt(DeviceUtils.getBatteryLevel()) >= batteryPowerAlertData.getSize().get(0)) {
                // With an empty notification nothing is sent or reported and no report time is
                // saved, so the check can fire again later that day.
                if (!batteryPowerAlertData.getNotification().isEmpty()) {
                    NotificationUtils.sendMessage(9011, "", batteryPowerAlertData.getNotification());

                    AlertReportWork.startBatteryPower(batteryPowerAlertData);
                    SPUtils.instance().put("alert_battery_report_time", System.currentTimeMillis());//保存上报时间,防止当天断电重复上报
                }
            }
        });
    }

    /**
     * Sets up the drain baseline only when the rule is enabled and no baseline time exists; an
     * existing window is left as it is.
     */
    public static void initBatteryPowerAlert() {
        ThreadManager.getDataBaseThreadPool().add(() -> {
            AlertData batteryPowerAlertData = CaldevelDb.getInstance().getAlertDao().getByType(AlertReportData.TYPE_BATTERY_POWER);

            if (batteryPowerAlertData == null || batteryPowerAlertData.getSize() == null || batteryPowerAlertData.getSize().isEmpty() || batteryPowerAlertData.getValue() == null || batteryPowerAlertData.getValue() != 1) {
                LogUtils.d("Battery power alertData is null");
                PrefManager.getInstance().setAlertBatteryCount(-1);
                PrefManager.getInstance().setAlertBatteryTime(0);
                return;
            }

            //时间<=0，初始化开始，记录时间和当前电量
            if (PrefManager.getInstance().getAlertBatteryTime() <= 0) {
                LogUtils.d("初始化开始，记录时间和当前电量");
                PrefManager.getInstance().setAlertBatteryTime(System.currentTimeMillis());
                PrefManager.getInstance().setAlertBatteryCount(Integer.parseInt(DeviceUtils.getBatteryLevel()));
            }
        });
    }

    /**
     * Queued check of the current battery level against the level thresholds of the enabled
     * battery rule. It does nothing while charging and unlocks when no threshold is crossed.
     */
    public static void checkBatteryAlert(int batteryLevel, int alertStatus) {
        ThreadManager.getDataBaseThreadPool().add(() -> {
            AlertData alertData = CaldevelDb.getInstance().getAlertDao().getByType(AlertReportData.TYPE_BATTERY);

            if (alertData == null) {
                LogUtils.d("Battery alertData is null");
                return;
            }

            if (alertData.getSize() == null || alertData.getSize().isEmpty()) {
                LogUtils.d("Battery alertData is null");
                return;
            }

            if (Utils.isCharging()) {
                LogUtils.d("device is Charging");
                return;
            }

            // When the rule is disabled, all battery threshold flags and the stored alerts_version
            // are removed; the next update is then treated as ALERT_FIRST.
            if (alertData.getValue() == null || alertData.getValue() != 1) {
                Set<String> keys = SPUtils.instance().getAll().keySet();
                for (String key : keys) {
                    if (key.startsWith("battery_report_key") || key.startsWith("alerts_version")) {
                        SPUtils.instance().remove(key);
                    }
                }

                LogUtils.d("Battery alertValue is null");
                return;
            }

            // Thresholds are tried in list order, and the first one above the level fires.
            // Example: size [20, 10] with level 15 fires at 20. With [10, 20], the flag for 10 is
            // cleared and 20 fires. Thresholds passed on the way have their flags reset.
            for (long datum : alertData.getSize()) {
                if (batteryLevel < datum) {
                    onBatteryTigger(batteryLevel, datum, alertData, alertStatus);
                    return;
                } else {
                    SPUtils.instance().put(getBatteryKey(datum), false);
                }
            }

            LogUtils.d("Battery alertData not in data interval");
            // Reached only when the level is at or above every threshold, so any lock held by this
            // rule is released.
            KioskUtils.unLock(alertData.getAlertId(), alertData.getAlertType());
        });

    }

    /**
     * Sends the report and the message once per threshold. It repeats them when isShowAlert allows
     * it for the given status, and it applies the lock state on every call.
     */
    private static void onBatteryTigger(int batteryLevel, long value, AlertData alertData, int alertStatus) {
        LogUtils.d("onBatteryTigger(level:" + batteryLevel + ",size:" + value + ",alertData:" + alertData.toString() + ")");

        // getBoolean without a default is taken as false for a missing key, so a threshold with no
        // flag yet reports.
        if (!SPUtils.instance().getBoolean(getBatteryKey(value)) || isShowAlert(alertStatus)) {
            SPUtils.instance().put(getBatteryKey(value), true);
            AlertReportWork.startBattery((int) value, alertData);
            handleMessage(alertData.isLock(), alertData.getNotification());
        }

        if (alertData.isLock()) {
            KioskUtils.lock(alertData.getAlertId(), alertData.getAlertType());
        } else {
            KioskUtils.unLock(alertData.getAlertId(), alertData.getAlertType());
        }
    }

    /**
     * Flag key per threshold value, e.g. 15 gives "battery_report_key_15"; the disable and reset
     * paths remove such keys by prefix.
     */
    private static String getBatteryKey(long value) {
        return "battery_report_key_" + value;
    }

    /**
     * Replaces the whole alert configuration with the JSON list in data's extend field, then
     * reconciles locks and queues fresh checks. A null data is treated as an empty configuration.
     */
    public static void updateAlterData(TaskData data) {

        ThreadManager.getDataBaseThreadPool().add(() -> {
            String alerts = data == null ? "" : data.getExtend();
            AlertDataDao alertDao = CaldevelDb.getInstance().getAlertDao();
            // The old rules are deleted before parsing, so a payload that fails to parse leaves no
            // rules at all.
            alertDao.deleteAll();
            SPUtils.instance().put("battery_alert_enable", false);

            List<AlertData> list = GsonUtils.fromJson(alerts, new TypeToken<List<AlertData>>() {
            }.getType());

            // An empty configuration clears every per-threshold flag, the time-fence flag and
            // alerts_version. The drain baseline is reset only if at least one such key existed.
            if (list == null || list.isEmpty()) {
                Set<String> keys = SPUtils.instance().getAll().keySet();
                for (String key : keys) {
                    if (key.startsWith("battery_report_key") || key.startsWith("ram_report_key") ||
                            key.startsWith("rom_report_key") || key.startsWith("device_time_fence_key") ||
                            key.startsWith("alerts_version")) {
                        SPUtils.instance().remove(key);
                        PrefManager.getInstance().setAlertBatteryCount(-1);
                        PrefManager.getInstance().setAlertBatteryTime(0);
                    }
                }

                LogUtils.e("AlterData parse is empty==>" + alerts);
            } else {
                for (int i = 0; i < list.size(); i++) {
                    // The same JSON is parsed a second time as DeviceTimeFence records, and the
                    // time-fence table is rebuilt from it. This happens once for each entry of
                    // that type, and the one-shot time-fence flag is cleared as well.
                    if (list.get(i).getAlertType() == AlertReportData.TYPE_DEVICE_TIME_FENCE) {
                        if (alerts != null && !TextUtils.isEmpty(alerts)) {
                            List<DeviceTimeFence> deviceTimeFenceList = GsonUtils.fromJson(alerts, new TypeToken<List<DeviceTimeFence>>() {
                            }.getType());
                            SPUtils.instance().put("device_time_fence_key", false);
                            CaldevelDb.getInstance().getDeviceTimeFenceDao().deleteAll();

                            if (deviceTimeFenceList != null && !deviceTimeFenceList.isEmpty()) {
                                CaldevelDb.getInstance().getDeviceTimeFenceDao().insert(deviceTimeFenceList);
                            }
                        }
                    }
                }

                alertDao.insert(list);
            }

            // Runs synchronously inside this task, after the new rules are stored, so lock records
            // are checked against the new configuration.
            mergeLockConfig();

            if (alerts != null && !TextUtils.isEmpty(alerts)) {
                // alerts is non-empty here, so data is non-null. If the list parsed empty, the
                // branch above has already removed alerts_version and the status comes out as
                // ALERT_FIRST.
                int alertStatus = getAlertStatus(data);
                LogUtils.i("alert status = " + alertStatus);
                checkPeriodMonitor(alertStatus);
                // The level string from DeviceUtils must parse as an integer; otherwise parseInt
                // throws and the later steps of this task do not run.
                checkBatteryAlert(Integer.parseInt(DeviceUtils.getBatteryLevel()), alertStatus);

                initBatteryPowerAlert();//初始化电池掉电
                // The no-argument overload handles the device-time-fence rules that the
                // status-based overload skips.
                checkPeriodMonitor();
            }
        });
    }

    /**
     * Deletes the lock records for battery, memory, storage and time-fence alerts whose rule is
     * now missing or has a value of null or 0. It asks the kiosk to recheck its lock only if a row
     * was actually deleted.
     */
    private static void mergeLockConfig() {
        List<Integer> types = new ArrayList<>();
        types.add(AlertReportData.TYPE_BATTERY);
        types.add(AlertReportData.TYPE_MEMORY);
        types.add(AlertReportData.TYPE_STORAGE);
        types.add(AlertReportData.TYPE_DEVICE_TIME_FENCE);

        List<LockRecord> lockRecordList = CaldevelDb.getInstance().getLockRecordDao().getByTypes(types);
        if (lockRecordList == null || lockRecordList.isEmpty()) {
            return;
        }

        int unlockCount = 0;
        for (LockRecord record : lockRecordList) {
            AlertData alertData = CaldevelDb.getInstance().getAlertDao().getDetail(record.getAlertId(), record.getAlertType()); //当前运行中数据是否存在配置
            if (alertData == null || alertData.getValue() == null || alertData.getValue() == 0) {
                // delete returns the number of rows removed, so only real deletions count toward
                // triggering checkUnlock.
                unlockCount = unlockCount + CaldevelDb.getInstance().getLockRecordDao().delete(record);
            }
        }

        if (unlockCount > 0) {
            KioskUtils.checkUnlock();
        }
    }

    /**
     * Cancels the periodic alert alarm when no memory, storage or time-fence rule exists and
     * schedules it otherwise. It then checks memory and storage rules against the given status.
     */
    public static void checkPeriodMonitor(int alertStatus) {
        ThreadManager.getDataBaseThreadPool().add(() -> {
            List<AlertData> list = CaldevelDb.getInstance().getAlertDao().getByTypes(AlertReportData.TYPE_MEMORY, AlertReportData.TYPE_STORAGE, AlertReportData.TYPE_DEVICE_TIME_FENCE);

            if (list == null || list.isEmpty()) {
                LogUtils.e("getTypes (2,3,12) is empty");
                AlarmUtils.CancelAlertCheck(ToolKitApp.getApplication());
                return;
            }

            AlarmUtils.AlertCheck(ToolKitApp.getApplication());

            // Time-fence rows keep the alarm scheduled but are skipped in this loop; the
            // no-argument overload checks them.
            for (AlertData data : list) {
                if (data.getAlertType() == AlertReportData.TYPE_MEMORY) {
                    checkRamAlert(data, alertStatus);
                } else if (data.getAlertType() == AlertReportData.TYPE_STORAGE) {
                    checkRomAlert(data, alertStatus);
                }
            }
        });
    }

    /**
     * Queued check of each device-time-fence rule.
     */
    public static void checkPeriodMonitor() {
        ThreadManager.getDataBaseThreadPool().add(() -> {
            List<AlertData> list = CaldevelDb.getInstance().getAlertDao().getByTypes(AlertReportData.TYPE_DEVICE_TIME_FENCE);

            if (list == null || list.isEmpty()) {
                LogUtils.e("getTypes (12) is empty");
                return;
            }

            for (AlertData data : list) {
                if (data.getAlertType() == AlertReportData.TYPE_DEVICE_TIME_FENCE) {
                    checkDeviceTimeFenceAlert(data);
                }
            }
        });
    }

    /**
     * Runs on the caller's thread and follows the same threshold rules as the battery check: a
     * disabled rule clears the RAM flags, and the first threshold above the remaining RAM fires.
     */
    public static void checkRamAlert(AlertData alertData, int alertStatus) {
        LogUtils.d("checkRamAlert==>" + alertData.toString());
        if (alertData.getSize() == null || alertData.getSize().isEmpty()) {
            LogUtils.d("ram alertData is null");
            return;
        }

        if (alertData.getValue() == null || alertData.getValue() != 1) {
            Set<String> keys = SPUtils.instance().getAll().keySet();
            for (String key : keys) {
                if (key.startsWith("ram_report_key")) {
                    SPUtils.instance().remove(key);
                }
            }
            LogUtils.d("ram alertValue is null");
            return;
        }

        // Compared directly with the configured sizes, so both must be in the same unit.
        long availRam = DeviceApiManager.getInstance().getRemainRam();
        LogUtils.d("checkRamAlert--remain=>" + availRam);
        for (long datum : alertData.getSize()) {
            if (availRam < datum) {
                onRamTigger(availRam, datum, alertData, alertStatus);
                return;
            } else {
                SPUtils.instance().put(getRamReportKey(datum), false);
            }
        }

        LogUtils.d("ram alertData not in data interval");
        KioskUtils.unLock(alertData.getAlertId(), alertData.getAlertType());
    }

    /**
     * Reports through startStorage together with the device's total RAM. The once-per-threshold
     * and lock behaviour match onBatteryTigger.
     */
    private static void onRamTigger(long availRam, long threshold, AlertData alertData, int alertStatus) {
        LogUtils.d("onRamTigger(availRam:" + availRam + ",size:" + threshold + ",alertData:" + alertData.toString() + ")");
        if (!SPUtils.instance().getBoolean(getRamReportKey(threshold)) || isShowAlert(alertStatus)) {
            SPUtils.instance().put(getRamReportKey(threshold), true);
            AlertReportWork.startStorage(threshold, DeviceApiManager.getInstance().getTotalRam(), alertData);
            handleMessage(alertData.isLock(), alertData.getNotification());
        }

        if (alertData.isLock()) {
            KioskUtils.lock(alertData.getAlertId(), alertData.getAlertType());
        } else {
            KioskUtils.unLock(alertData.getAlertId(), alertData.getAlertType());
        }
    }

    /**
     * Same flow as checkRamAlert, applied to remaining storage and the rom_report_key flags.
     */
    public static void checkRomAlert(AlertData alertData, int alertStatus) {
        LogUtils.d("checkRomAlert==>" + alertData.toString());
        if (alertData.getSize() == null || alertData.getSize().isEmpty()) {
            LogUtils.d("rom alertData is null");
            return;
        }

        if (alertData.getValue() == null || alertData.getValue() != 1) {
            Set<String> keys = SPUtils.instance().getAll().keySet();
            for (String key : keys) {
                if (key.startsWith("rom_report_key")) {
                    SPUtils.instance().remove(key);
                }
            }
            LogUtils.d("rom alertValue is null");
            return;
        }

        long remainRom = DeviceApiManager.getInstance().getRemainRom();
        LogUtils.d("checkRomAlert---remainRom=>" + remainRom);
        for (long datum : alertData.getSize()) {
            if (remainRom < datum) {
                onRomTigger(remainRom, datum, alertData, alertStatus);
                return;
            } else {
                SPUtils.instance().put(getRomReportKey(datum), false);
            }
        }

        LogUtils.d("checkRomAlert alertData not in data interval");
        KioskUtils.unLock(alertData.getAlertId(), alertData.getAlertType());
    }

    /**
     * Same as onRamTigger, using total storage from DeviceApiManager in the report.
     */
    private static void onRomTigger(long availRom, long threshold, AlertData alertData, int alertStatus) {
        LogUtils.d("onRomTigger(remainRom:" + availRom + ",size:" + threshold + ",alertData:" + alertData.toString() + ")");
        if (!SPUtils.instance().getBoolean(getRomReportKey(threshold)) || isShowAlert(alertStatus)) {
            SPUtils.instance().put(getRomReportKey(threshold), true);
            AlertReportWork.startStorage(threshold, DeviceApiManager.getInstance().getTotalRom(), alertData);
            handleMessage(alertData.isLock(), alertData.getNotification());
        }

        if (alertData.isLock()) {
            KioskUtils.lock(alertData.getAlertId(), alertData.getAlertType());
        } else {
            KioskUtils.unLock(alertData.getAlertId(), alertData.getAlertType());
        }
    }

    /**
     * Outside every allowed window the rule triggers. Inside one, the one-shot flag is cleared and
     * this rule's lock is released, so the next time outside notifies again.
     */
    public static void checkDeviceTimeFenceAlert(AlertData alertData) {
        LogUtils.d("checkDeviceTimeFenceAlert==>" + alertData.toString());
        if (!isDeviceTimeValid()) {
            onDeviceTimeFenceTigger(alertData);
        } else {
            SPUtils.instance().put("device_time_fence_key", false);
            KioskUtils.unLock(alertData.getAlertId(), AlertReportData.TYPE_DEVICE_TIME_FENCE);
        }
    }

    /**
     * Returns true when no time fences are stored or when the current time falls in any window
     * listed for today.
     */
    private static boolean isDeviceTimeValid() {

        List<DeviceTimeFence> deviceTimeFences = CaldevelDb.getInstance().getDeviceTimeFenceDao().getAll();
        if (deviceTimeFences == null || deviceTimeFences.isEmpty()) {
            LogUtils.d("deviceTimeFences is null or empty");
            return true;
        }

        int weekDay = TimeUtils.getTodayWeekday();
        LogUtils.d("timeFences list: " + deviceTimeFences.toString() + " ,当前星期 : " + weekDay);
        for (DeviceTimeFence deviceTimeFence : deviceTimeFences) {
            List<TimeFence> timeFences = deviceTimeFence.getTimeFence();
            for (int i = 0; i < timeFences.size(); i++) {
                // A fence applies to today when its name contains the weekday number as text.
                // Example: weekday 3 matches a name "1,3,5".
                if (timeFences.get(i).getName().contains(weekDay + "")) {
                    List<TimeFence.TimeVal> timeVals = timeFences.get(i).getTimeVal();
                    for (TimeFence.TimeVal timeVal : timeVals) {
                        // The first window that contains the current time returns at once; if none
                        // match across all fences, the result is false.
                        if (TimeUtils.isTimeInScope(timeVal.getStartTime(), timeVal.getEndTime())) {
                            return true;
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Sends the message once until the flag is cleared, and never when the notification is empty.
     * The lock state is applied on every call.
     */
    private static void onDeviceTimeFenceTigger(AlertData alertData) {
        LogUtils.d("onDeviceTimeFenceTigger(“alertData:" + alertData.toString() + ")");
        if (!TextUtils.isEmpty(alertData.getNotification()) && !SPUtils.instance().getBoolean("device_time_fence_key")) {
            SPUtils.instance().put("device_time_fence_key", true);
            handleMessage(alertData.isLock(), alertData.getNotification());
        }

        if (alertData.isLock()) {
            KioskUtils.lock(alertData.getAlertId(), alertData.getAlertType());
        } else {
            KioskUtils.unLock(alertData.getAlertId(), alertData.getAlertType());
        }
    }

    /**
     * ALERT_SYNC_DATA and ALERT_PERIOD_MONITOR keep the one-shot flags in force, while ALERT_FIRST
     * (0), ALERT_NEW_MESSAGE and any other value force the alert to be reported again.
     */
    public static boolean isShowAlert(int alertStatus) {
        if (alertStatus == ALERT_SYNC_DATA || alertStatus == ALERT_PERIOD_MONITOR) {
            LogUtils.d("ram/rom/battery data sync or period monitor");
            return false;
        } else {
            LogUtils.d("first ram/rom alert or new message");
            return true;
        }
    }

    /**
     * Compares data's version with the stored alerts_version. No stored version gives ALERT_FIRST,
     * an equal one gives ALERT_SYNC_DATA and a different one gives ALERT_NEW_MESSAGE; the first
     * and last cases store the new version.
     */
    private static int getAlertStatus(TaskData data) {
        int status;
        String version = SPUtils.instance().getString("alerts_version", "");
        if (TextUtils.isEmpty(version)) {
            status = ALERT_FIRST;
            SPUtils.instance().put("alerts_version", data.getVersion());
        } else if (version.equals((data.getVersion()))) {
            status = ALERT_SYNC_DATA;
        } else {
            status = ALERT_NEW_MESSAGE;
            SPUtils.instance().put("alerts_version", data.getVersion());
        }

        return status;
    }

    private static String getRamReportKey(long threshold) {
        return "ram_report_key_" + threshold;
    }

    private static String getRomReportKey(long threshold) {
        return "rom_report_key_" + threshold;
    }

    /**
     * An empty message does nothing. Otherwise the message is shown as notification 9011 (the id
     * the drain alert also uses, so one replaces the other), kept for the lock dialog, and the
     * lock flag is posted on the "alert_message" channel.
     */
    private static void handleMessage(boolean isLock, String message) {
        if (!TextUtils.isEmpty(message)) {
            LogUtils.i("alert message --> value = " + message);
            NotificationUtils.sendMessage(9011, "", message);
            SPUtils.instance().put("LOCK_DIALOG_MESSAGE_KEY", message);
            LiveDataBus.get().with("alert_message").postValue(isLock);
        }
    }
}
