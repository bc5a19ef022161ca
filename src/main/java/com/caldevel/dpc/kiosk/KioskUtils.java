/*
 * Static entry points that move the device in and out of the lock and app-kiosk states; each acts
 * only when this app is device owner, except handleLockConfig, checkAppKiosk and the
 * three-argument handleAppKiosk. lock, unLock and checkUnlock keep LockRecord rows on the database
 * thread, and the device stays locked while any row has lock flag 1. Once no such row remains,
 * checkAppKiosk reloads the stored "appKiosk" task and handleAppKiosk turns its value (1 single
 * app, 2 multiple apps, anything else cleared) into kiosk_mode_key and setKiosk or clearKiosk
 * calls. KioskActivity reads these keys, and the "kiosk_change" and "lock_message_change" bus
 * events tell a visible screen to update.
 */
package com.caldevel.dpc.kiosk;

import android.os.Build;
import android.text.TextUtils;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.dpc.work.ReportKioskWork;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.AlertReportData;
import com.caldevel.toolkit.bean.KioskApp;
import com.caldevel.toolkit.bean.LockExt;
import com.caldevel.toolkit.bean.LockRecord;
import com.caldevel.toolkit.bean.MultiKiosk;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.db.EasyDbHepler;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.db.LockRecordDao;
import com.caldevel.toolkit.download.EasyDownloadManager;
import com.caldevel.toolkit.threadhelper.SingleTask;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.ActivityCollector;
import com.caldevel.toolkit.utils.AppUtils;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class KioskUtils {
    /**
     * Records the lock for the alertId/alertType pair on the database thread, then either updates
     * a lock screen already shown or calls setKiosk with this app's package.
     */
    public static void lock(final int alertId, final int alertType) {
        if (!DpcUtils.isDeviceOwner(ToolKitApp.getApplication())) {
            LogUtils.d("execute lock,MDM is not DeviceOwner---------");
            return;
        }
        LogUtils.d("execute lock(alertId->" + alertId + ",alertType->" + alertType + ")");
        SingleTask<String, String> task = new SingleTask<String, String>() {
            @Override
            public String doInBackground() {
                CaldevelDb db = CaldevelDb.getInstance();
                LockRecordDao lockRecordDao = db.getLockRecordDao();
                LockRecord lockRecord = lockRecordDao.getRecordById(alertId, alertType);
                // Each alertId/alertType pair has at most one record written here: a repeated lock
                // sets the flag back to 1 and refreshes lockTime instead of inserting a duplicate.
                if (lockRecord == null) {
                    LockRecord newRecord = new LockRecord();
                    newRecord.setLock(1);
                    newRecord.setAlertId(alertId);
                    newRecord.setAlertType(alertType);
                    newRecord.setLockTime(System.currentTimeMillis());
                    lockRecordDao.insert(newRecord);
                    LogUtils.d("insert==>" + newRecord.toString());
                } else {
                    lockRecord.setLock(1);
                    lockRecord.setLockTime(System.currentTimeMillis());
                    lockRecordDao.update(lockRecord);
                    LogUtils.d("update==>" + lockRecord.toString());
                }
                return "complete";
            }
            @Override
            public void onSuccess(String result) {
                boolean isExist = ActivityCollector.isActivityExist(KioskActivity.class);
                // The lock screen counts as shown only when current_kiosk_key is kiosk_mode_lock
                // and KioskActivity is registered. In that case only a time-fence alert posts a
                // message, and every other alert type changes nothing on screen.
                if (TextUtils.equals(SPUtils.instance().getString("current_kiosk_key"), "kiosk_mode_lock")
                        && isExist) {
                    if (alertType == AlertReportData.TYPE_DEVICE_TIME_FENCE) {
                        LiveDataBus.get().with("lock_message_change").postValue("lock_device_unavailable_kiosk");
                    }
                } else {
                    LogUtils.d("lock execute----");
                    EasyDevicePolicyManager.instance().getDpcGateWay().setKiosk(ToolKitApp.getApplication().getPackageName(), aVoid -> {}, e -> {});
                }
            }

            @Override
            public void onFail(Throwable e) {
                e.printStackTrace();
            }
        };
        // The read-modify-write runs as a SingleTask on the database thread pool, and onSuccess
        // only runs after the record has been written.
        ThreadManager.executeInDataBase(task);
    }

    /**
     * Clears the matching lock records, then unlocks only if no record with flag 1 remains. For
     * example, if geo-fence alert 7 and time-fence alert 3 are both locked, unLock(7,
     * TYPE_GEO_FENCE) leaves the time-fence record active, returns false, and setKiosk is called
     * again so the lock stays.
     */
    public static void unLock(final int alertId, final int alertType) {
        if (!DpcUtils.isDeviceOwner(ToolKitApp.getApplication())) {
            LogUtils.d("execute unLock,MDM is not DeviceOwner---------");
            return;
        }
        LogUtils.d("执行unLock，alertId=" + alertId + "  alertType=" + alertType);
        SingleTask<Boolean, String> task = new SingleTask<Boolean, String>() {
            @Override
            public Boolean doInBackground() {
                CaldevelDb db = CaldevelDb.getInstance();
                LockRecordDao lockRecordDao = db.getLockRecordDao();
                // A push command calls updateAllStatus(0) and reports success without checking for
                // remaining records.
                if (alertType == AlertReportData.TYPE_COMMAND) {  //push 解锁操作
                    LogUtils.d("push 触发的解锁，直接执行");
                    lockRecordDao.updateAllStatus(0);
                    return  true;
                }
                // Geo-fence unlocks pass only the type, not alertId, and offline commands make a
                // second type-only call after the id-based one.
                if (alertType == AlertReportData.TYPE_GEO_FENCE) {
                    lockRecordDao.updateLockStatu(0, alertType);
                } else {
                    lockRecordDao.updateLockStatu(0, alertId, alertType);
                }
                if (alertType == AlertReportData.TYPE_COMMAND_OFFLINE) {
                    lockRecordDao.updateLockStatu(0, alertType);
                }
                //检查该设备是否还有其他锁屏条件
                List<LockRecord> lockRecordList = lockRecordDao.getLockList(1);
                if (lockRecordList != null && !lockRecordList.isEmpty()) {
                    LogUtils.d("还有" + lockRecordList.size() + "个锁屏限制，不能解锁");
                    for (LockRecord lockRecord : lockRecordList) {
                        LogUtils.d(lockRecord.toString());
                    }
                    return false;
                } else {
                    LogUtils.d("没有其他锁屏条件，可以解锁");
                    return  true;
                }
            }

            @Override
            public void onSuccess(Boolean result) {
                // On success the lock screen is told to clear and the stored app kiosk, if any, is
                // reapplied through checkAppKiosk.
                if (result) {
                    LogUtils.d("execute unlock");
                    LiveDataBus.get().with("lock_message_change", String.class).postValue("clear_kiosk");
                    checkAppKiosk();
                } else {
                    EasyDevicePolicyManager.instance().getDpcGateWay().setKiosk(ToolKitApp.getApplication().getPackageName(), aVoid -> {

                    }, throwable -> {

                    });
                }
            }

            @Override
            public void onFail(Throwable t) {
                t.printStackTrace();
            }
        };
        ThreadManager.executeInDataBase(task);
    }

    /**
     * Re-enters kiosk with this app's package without reading or writing any lock record; only the
     * device-owner check comes first.
     */
    public static void onCrashTrigger() {
        if (!DpcUtils.isDeviceOwner(ToolKitApp.getApplication())) {
            LogUtils.e("Easy Control is not device owner------");
            return;
        }
        EasyDevicePolicyManager.instance().getDpcGateWay().setKiosk(ToolKitApp.getApplication().getPackageName(), aVoid -> {

        }, e -> {

        });
    }

    /**
     * Re-checks active lock records without changing any. With none, the stored app kiosk is
     * reapplied; with some, the lock is kept or re-entered.
     */
    public static void checkUnlock() {
        if (!DpcUtils.isDeviceOwner(ToolKitApp.getApplication())) {
            LogUtils.e("Easy Control is not device owner------");
            return;
        }
        SingleTask<Boolean, String> task = new SingleTask<Boolean, String>() {
            @Override
            public Boolean doInBackground() {
                CaldevelDb db = CaldevelDb.getInstance();
                LockRecordDao lockRecordDao = db.getLockRecordDao();
                //检查该设备是否还有其他锁屏条件
                List<LockRecord> lockRecordList = lockRecordDao.getLockList(1);
                // Records are visited in list order: each non-time-fence record posts "change",
                // and the first time-fence record posts "lock_device_unavailable_kiosk" and stops
                // the loop. For example, [geo fence, time fence] posts "change" then the
                // time-fence message, and the result is false either way.
                if (lockRecordList != null && !lockRecordList.isEmpty()) {
                    for (LockRecord lockRecord : lockRecordList) {
                        LogUtils.d("lockRecord===>" + lockRecord.toString());
                        if (lockRecord.getAlertType() == AlertReportData.TYPE_DEVICE_TIME_FENCE) {
                            LiveDataBus.get().with("lock_message_change").postValue("lock_device_unavailable_kiosk");
                            return false;
                        } else {
                            LiveDataBus.get().with("lock_message_change").postValue("change");
                        }

                    }
                    return false;
                } else {
                    return true;
                }
            }

            @Override
            public void onSuccess(Boolean result) {
                LogUtils.d("checkUnlock  result=" + result);
                if (result) {
                    LogUtils.d("checkAppKiosk others------");
                    checkAppKiosk();
                } else {
                    boolean isExist = ActivityCollector.isActivityExist(KioskActivity.class);
                    // If the lock screen is already shown, nothing is done; otherwise setKiosk
                    // brings the lock back.
                    if (TextUtils.equals(SPUtils.instance().getString("current_kiosk_key"), "kiosk_mode_lock") && isExist) {

                    } else {
                        EasyDevicePolicyManager.instance().getDpcGateWay().setKiosk(ToolKitApp.getApplication().getPackageName(), aVoid -> {

                        }, throwable -> {

                        });
                    }
                }
            }

            @Override
            public void onFail(Throwable t) {
                t.printStackTrace();
            }
        };
        ThreadManager.executeInDataBase(task);
    }

    /**
     * Reloads the task named "appKiosk". Values 1 and 2 reapply it through handleAppKiosk with
     * sendKioskEvent false, so the stored kiosk apps are kept. Null or any other value clears the
     * kiosk; only the other-value branch also removes kiosk_mode_key.
     */
    public static void checkAppKiosk() {
        SingleTask<TaskData, String> task = new SingleTask<TaskData, String>() {
            @Override
            public TaskData doInBackground() throws Throwable {
                return CaldevelDb.getInstance().getTaskDao().getTask("appKiosk");
            }

            @Override
            public void onSuccess(TaskData taskData) {
                if (taskData == null) {
                    LogUtils.d("checkAppKiosk===>null");
                    SPUtils.instance().remove("key_single_kiosk_time");
                    EasyDevicePolicyManager.instance().getDpcGateWay().clearKiosk(ToolKitApp.getApplication().getPackageName(), aVoid -> {

                    }, throwable -> {

                    });
                    return;
                }
                if (taskData.getValue() == 1 || taskData.getValue() == 2) {  //case appKiosk
                    handleAppKiosk(taskData, false, aVoid -> {}, e -> {});
                } else {
                    LogUtils.e("checkAppKiosk===>null22");
                    SPUtils.instance().remove("kiosk_mode_key");
                    SPUtils.instance().remove("key_single_kiosk_time");
                    EasyDevicePolicyManager.instance().getDpcGateWay().clearKiosk(ToolKitApp.getApplication().getPackageName(), aVoid -> {

                    }, throwable -> {

                    });
                }
            }

            @Override
            public void onFail(Throwable t) {
                t.printStackTrace();
            }
        };
        ThreadManager.executeInDataBase(task);
    }

    /**
     * sendKioskEvent=true also replaces the stored kiosk apps. The single and multiple download queues are shut down
     * first. For "multiKiosk", the auto time settings follow whether value is non-zero, using the
     * API 30+ calls or the older required flag.
     */
    public static void handleAppKiosk(TaskData taskData, boolean sendKioskEvent, Consumer<Void> successConsumer, Consumer<Exception> errorConsumer) {
        // Shutdown happens before parsing, so even a task whose extend fails to parse stops both
        // download queues.
        EasyDownloadManager.instance().shutdown(EasyDownloadManager.QUEUE_INDEX_SINGLE);
        EasyDownloadManager.instance().shutdown(EasyDownloadManager.QUEUE_INDEX_MULTIPLE);
        LogUtils.d("handleAppKiosk=>" + taskData.toString());
        boolean isMultiKiosk = "multiKiosk".equals(taskData.getName());
        MultiKiosk multiKiosk = null;
        List<KioskApp> apps = null;
        if (isMultiKiosk) {
            LogUtils.d("extend : " + taskData.getExtend());
            multiKiosk = GsonUtils.fromJson(taskData.getExtend(), MultiKiosk.class);
            if (multiKiosk == null) {
                LogUtils.d("multiKiosk data is null");
                // An unparsable multiKiosk returns here without calling either consumer.
                return;
            }
            apps = multiKiosk.getAppList();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                EasyDevicePolicyManager.instance().getDpcGateWay().setAutoTimeEnabled(taskData.getValue() != 0, aVoid -> {}, e -> {});
                EasyDevicePolicyManager.instance().getDpcGateWay().setAutoTimeZoneEnabled(taskData.getValue() != 0, aVoid -> {}, e -> {});
            } else {
                EasyDevicePolicyManager.instance().getDpcGateWay().setAutoTimeRequired(taskData.getValue() != 0, aVoid -> {}, e -> {});
            }
        } else {
            Type type = new TypeToken<List<KioskApp>>() {
            }.getType();
            // Tasks other than "multiKiosk" store the app list itself as JSON in extend; a failed
            // parse leaves apps null, and the steps below then store no whitelist.
            apps = GsonUtils.fromJson(taskData.getExtend(), type);
        }
        saveKioskAppWhiteList(apps);
        if (sendKioskEvent) {
            EasyDbHepler.replaceKioskApps(apps);
        }
        // kiosk_mode_key is written before the first app is checked, so an empty list still leaves
        // single mode stored while returning without setKiosk or any consumer call.
        if (taskData.getValue() == 1) { //单应用锁屏
            SPUtils.instance().put("kiosk_mode_key", "kiosk_mode_single");
            LogUtils.d("set Kiosk===>kiosk_mode_single");
            KioskApp kioskApp = null;
            if (apps != null && !apps.isEmpty()) {
                kioskApp = apps.get(0);
            }
            if (kioskApp == null) {
                LogUtils.d("kiosk is null! return");
                return;
            }
            // If the target package equals key_single_kiosk_app, setKiosk is skipped and neither
            // consumer runs. BaseKioskFragment removes that key whenever a non-single screen
            // resumes, so returning to the same app after another mode is applied again.
            if (TextUtils.equals(kioskApp.getPkgName(), SPUtils.instance().getString("key_single_kiosk_app"))) {
                LogUtils.d("单应用霸屏未发生变化----，不通知");
                return;
            }
            EasyDevicePolicyManager.instance().getDpcGateWay().setKiosk(kioskApp.getPkgName(), successConsumer, errorConsumer);
        } else if (taskData.getValue() == 2) { //多应用锁屏
            // "appKiosk" tasks with value 2 always enter multi-app mode, while "multiKiosk" ones
            // enter only once the current time is past multiKiosk.getTime(); a time still in the
            // future takes the clearing branch.
            if ("appKiosk".equals(taskData.getName())
                    || (taskData.getName().equals("multiKiosk") && multiKiosk != null && System.currentTimeMillis() > multiKiosk.getTime())) {
                LogUtils.d("set Kiosk===>kiosk_mode_mutiles");
                SPUtils.instance().put("kiosk_mode_key", "kiosk_mode_mutiles"); //多应用锁屏
                sendKioskEvent(ToolKitApp.getApplication().getPackageName(), successConsumer, errorConsumer);
            } else {
                LogUtils.e("not kiosk status or multiKiosk not time out!  ");
                SPUtils.instance().remove("kiosk_mode_key");
                SPUtils.instance().remove("key_single_kiosk_time");
                EasyDevicePolicyManager.instance().getDpcGateWay().clearKiosk(ToolKitApp.getApplication().getPackageName(), aVoid -> {

                }, throwable -> {

                });
                // After clearing, the database thread checks lock records: if any remain, setKiosk
                // restores the lock unless the lock screen is already shown, and if none remain,
                // "clear_kiosk" is posted.
                ThreadManager.getDataBaseThreadPool().add(new Runnable() {
                    @Override
                    public void run() {
                        CaldevelDb db = CaldevelDb.getInstance();
                        LockRecordDao lockRecordDao = db.getLockRecordDao();
                        //检查该设备是否还有锁屏条件
                        List<LockRecord> lockRecordList = lockRecordDao.getLockList(1);
                        if (lockRecordList != null && !lockRecordList.isEmpty()) {
                            for (LockRecord lockRecord : lockRecordList) {
                                LogUtils.d("lockRecord===>" + lockRecord.toString());
                            }
                            boolean isExist = ActivityCollector.isActivityExist(KioskActivity.class);
                            if (TextUtils.equals(SPUtils.instance().getString("current_kiosk_key"), "kiosk_mode_lock")
                                    && isExist) {
                                return;
                            }
                            EasyDevicePolicyManager.instance().getDpcGateWay().setKiosk(ToolKitApp.getApplication().getPackageName(), aVoid -> {
                            }, e -> {});
                        } else {
                            LiveDataBus.get().with("lock_message_change", String.class).postValue("clear_kiosk");
                        }
                    }
                });
            }
        } else {  //非锁屏状态
            // Any value other than 1 or 2, such as 0, reports through ReportKioskWork.start(0),
            // drops the mode and lets checkUnlock decide. With no lock records, checkAppKiosk then
            // clears the kiosk if the stored task is also not 1 or 2, so the round trip ends
            // there.
            LogUtils.d("clear Kiosk taskData.getValue()===>" + taskData.getValue());
            ReportKioskWork.start(0);
            SPUtils.instance().remove("kiosk_mode_key");
            checkUnlock();
        }
    }

    /**
     * Public entry for a newly received task: it checks device ownership and passes sendKioskEvent
     * true, so the kiosk app list is replaced as well.
     */
    public static void handleAppKiosk(TaskData taskData, Consumer<Void> successConsumer, Consumer<Exception> errorConsumer) {
        if (!DpcUtils.isDeviceOwner(ToolKitApp.getApplication())) {
            LogUtils.d("execute handleAppKiosk,MDM is not DeviceOwner---------");
            return;
        }
        handleAppKiosk(taskData, true, successConsumer, errorConsumer);
    }

    /**
     * If KioskActivity is registered, the package is posted on "kiosk_change" so that screen
     * re-reads kiosk_mode_key; setKiosk is called in both cases.
     */
    private static void sendKioskEvent(String pkgName, Consumer<Void> successConsumer, Consumer<Exception> errorConsumer) {
        if (ActivityCollector.isActivityExist(KioskActivity.class)) {
            LogUtils.d("sendKioskEvent==>getTopPkgName:" + AppUtils.getTopPkgName());
            LiveDataBus.get().with("kiosk_change", String.class).postValue(pkgName);
        } else {
            LogUtils.d("EasyDevicePolicyManager.instance().getDpcGateWay().setKiosk----------");
        }
        EasyDevicePolicyManager.instance().getDpcGateWay().setKiosk(pkgName, successConsumer, errorConsumer);
    }

    /**
     * Task "lockConfig": stores its LockExt in the lock_* settings the lock screens read, then
     * refreshes a lock screen that is showing.
     */
    public static void handleLockConfig(TaskData taskData, Consumer<Void> successConsumer, Consumer<Exception> errorConsumer) {
        LockExt ext = GsonUtils.fromJson(taskData.getExtend(), LockExt.class);
        if (ext == null) {
            // A missing or unparsable extend reports through errorConsumer and stores nothing.
            errorConsumer.accept(new IllegalArgumentException("lockConfig without extend"));
            return;
        }
        SPUtils sp = SPUtils.instance();
        sp.put("lock_number_key", ext.getServiceNumber());
        sp.put("lock_message_key", ext.getMessage());
        sp.put("lock_logo_url_key", ext.getLogoUrl());
        sp.put("lock_emergency_key", ext.getEmergency());
        sp.put("lock_ad_url_key", ext.getAdLink());
        sp.put("lock_app_type_key", ext.getAllowType());
        sp.put("lock_url_key", ext.getAllowUrl());
        // A null app list is saved as an empty JSON array, so readers always find a list.
        sp.put("lock_apps_key", GsonUtils.toJson(ext.getAllApp() != null ? ext.getAllApp() : new ArrayList<String>()));
        sp.put("lock_tip_key", ext.getTip());
        LiveDataBus.get().with("lock_message_change", String.class).postValue("lock_config");
        successConsumer.accept(null);
    }

    /**
     * Only the first app's whitelist is kept. A null or empty list leaves the previously stored
     * whitelist in place.
     */
    public static void saveKioskAppWhiteList(List<KioskApp> apps) {
        if (apps != null && !apps.isEmpty()) {
            SPUtils.instance().put("key_app_white_list", apps.get(0).getAppWhiteList());
        }
    }

    //给出锁定的应用包名列表
    public static void resetSingleLockPkgs(boolean mdmMode) {
        EasyDevicePolicyManager manager = EasyDevicePolicyManager.instance();
        List<String> lockPackages = new ArrayList<>();

        String singleApp = SPUtils.instance().getString("key_single_kiosk_app");
        if (!TextUtils.isEmpty(singleApp)) {
            lockPackages.add(singleApp);
        }

        if (mdmMode) {  //mdm模式包含本应用
            lockPackages.add(ToolKitApp.getApplication().getPackageName());
        }

        List<String> apps = DpcUtils.getKioskLockApps();
        lockPackages.addAll(apps);
        String[] pkgs = new String[lockPackages.size()];
        lockPackages.toArray(pkgs);
        manager.getDpcGateWay().setLockTaskPackages(pkgs, aVoid -> {
        }, throwable -> {
        });
    }

    /**
     * Returns milliseconds since key_single_kiosk_time, or 0 when it is unset or removed. For
     * example, a stored 1000 and a current time of 61000 give 60000. KioskActivity sets the key
     * when no lock is active, and the clearing paths here remove it.
     */
    public static long getkioskUptime(){
        long startTime = SPUtils.instance().getLong("key_single_kiosk_time", 0L);
        long currentTime = System.currentTimeMillis();
        LogUtils.d("uptime = " + startTime +"; currentTime = " + currentTime);
        if(startTime != 0) {
            return currentTime - startTime;
        }else {
            return  0L;
        }
    }

    /**
     * Forces multi-app mode directly: it stores the mode key and sends the kiosk event with no
     * task, no device-owner check and empty consumers.
     */
    public static void testMutilKiosk(){
        SPUtils.instance().put("kiosk_mode_key", "kiosk_mode_mutiles"); //多应用锁屏
        sendKioskEvent(ToolKitApp.getApplication().getPackageName(), aVoid -> {

        }, throwable -> {

        });
    }
}
