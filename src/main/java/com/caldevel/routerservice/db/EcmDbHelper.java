/*
 * Keeps the local policy tables (tasks, location fences, device and app time fences, app policies)
 * in step with the device. Update and delete methods replace table contents on ThreadManager's
 * database pool, and most then reconcile the matching state: location and device time fence
 * changes drop lock records whose fence is gone and call KioskUtils.checkUnlock when any were
 * removed, while app time fence changes suspend or unsuspend packages through
 * mergeSuspendedByAppTimeFence, which combines each package's current time window with its stored
 * AppPolicy. Methods not wrapped in a Runnable run their queries on the calling thread.
 */
package com.caldevel.routerservice.db;

import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteConstraintException;

import com.caldevel.dpc.core.DevicePolicyManagerGateway;
import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.dpc.kiosk.KioskUtils;
import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.routerservice.alert.geo.GaoLocationUtils;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.AppPolicy;
import com.caldevel.toolkit.bean.AlertReportData;
import com.caldevel.toolkit.bean.AppTimeFence;
import com.caldevel.toolkit.bean.DeviceTimeFence;
import com.caldevel.toolkit.bean.LocationFence;
import com.caldevel.toolkit.bean.LockRecord;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.db.AppPolicyDao;
import com.caldevel.toolkit.db.AppTimeFenceDao;
import com.caldevel.toolkit.db.DeviceTimeFenceDao;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.db.LocationDao;
import com.caldevel.toolkit.db.TaskDao;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.AppUtils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.TimeUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EcmDbHelper {

    /**
     * These DAOs are fetched once when the class is first used, so CaldevelDb must be usable
     * before any EcmDbHelper method runs.
     */
    private static final TaskDao taskDao = CaldevelDb.getInstance().getTaskDao();
    private static final LocationDao locationDao = CaldevelDb.getInstance().getLocationDao();
    private static final DeviceTimeFenceDao deviceTimeFenceDao = CaldevelDb.getInstance().getDeviceTimeFenceDao();
    private static final AppTimeFenceDao appTimeFenceDao = CaldevelDb.getInstance().getAppTimeFenceDao();
    private static final AppPolicyDao appPolicyDao = CaldevelDb.getInstance().getAppPolicyDao();

    /**
     * 保存任务到数据库
     *
     * @param taskDataList
     */
    public static void saveTasks(List<TaskData> taskDataList) {
        // Queued and not awaited; saveTasksInThread does the same insert on the calling thread.
        ThreadManager.getDataBaseThreadPool().add(new Runnable() {
            @Override
            public void run() {
                taskDao.insert(taskDataList);
            }
        });
    }

    public static void saveTasksInThread(List<TaskData> taskDataList) {
        taskDao.insert(taskDataList);
    }

    /**
     * Runs on the calling thread; nothing is registered when there are no geofence lock records.
     */
    public static void checkLocalFence() {
        // 4: 地理围栏锁定记录
        List<LockRecord> locks = CaldevelDb.getInstance().getLockRecordDao().getByType(AlertReportData.TYPE_GEO_FENCE);
        if (locks == null || locks.isEmpty())
            return;
        for (LockRecord lockRecord : locks) {
            LocationFence locFence = CaldevelDb.getInstance().getLocationDao().getById(lockRecord.getAlertId());
            // A record whose fence is missing or has value 0 is skipped; geofences are added
            // again for every other record.
            if (locFence == null || locFence.getValue() == 0) {
                continue;
            }
            GaoLocationUtils.getInstance().addGeofences(CaldevelDb.getInstance().getLocationDao().getAll());
        }

    }

    /**
     * Runs on the calling thread and sums the delete counts; only when at least one row was
     * removed is KioskUtils.checkUnlock called. Example: three records, one pointing at a deleted
     * fence, give count 1 and one unlock check.
     */
    public static void mergeLockByGeo() {
        List<LockRecord> locks = CaldevelDb.getInstance().getLockRecordDao().getByType(AlertReportData.TYPE_GEO_FENCE);
        if (locks == null || locks.isEmpty())
            return;
        int count = 0;
        for (LockRecord lockRecord : locks) {
            LocationFence locFence = CaldevelDb.getInstance().getLocationDao().getById(lockRecord.getAlertId());
            if (locFence == null || locFence.getValue() == 0) {
                count += CaldevelDb.getInstance().getLockRecordDao().delete(lockRecord);
            }
        }
        if (count > 0)
            KioskUtils.checkUnlock();
    }

    /**
     * 删除本地所有的应用时间围栏策略
     */
    public static void deleteAppTimeFence() {
        // The fences must still be in the table when the false pass runs, since it reads them to
        // learn which packages to release; deleting first would leave an empty list and an early
        // return.
        ThreadManager.getDataBaseThreadPool().add(new Runnable() {
            @Override
            public void run() {
                mergeSuspendedByAppTimeFence(false);
                appTimeFenceDao.deleteAll();
            }
        });
    }
    /**
     * 删除本地所有的设备时间围栏策略
     */
    public static void deleteDeviceTimeFence() {
        // The rows are deleted first so every device time fence lock record finds no fence and is
        // removed.
        ThreadManager.getDataBaseThreadPool().add(new Runnable() {
            @Override
            public void run() {
                deviceTimeFenceDao.deleteAll();
                mergeLockByDeviceTimeFence();
            }
        });
    }

    /**
     * Only records whose fence row no longer exists are removed; unlike the geofence merge, the
     * fence's value is not checked.
     */
    public static void mergeLockByDeviceTimeFence() {
        // 12: 设备时间围栏锁定记录
        List<LockRecord> locks = CaldevelDb.getInstance().getLockRecordDao().getByType(AlertReportData.TYPE_DEVICE_TIME_FENCE);
        if (locks == null || locks.isEmpty())
            return;
        int count = 0;
        for (LockRecord lockRecord : locks) {
            DeviceTimeFence deviceTimeFence = CaldevelDb.getInstance().getDeviceTimeFenceDao().getById(lockRecord.getAlertId());
            if (deviceTimeFence == null) {
                LogUtils.d(lockRecord.toString());
                count += CaldevelDb.getInstance().getLockRecordDao().delete(lockRecord);
            }
        }
        if (count > 0)
            KioskUtils.checkUnlock();
    }

    /**
     * 更新本地所有设备时间围栏策略
     * @param deviceTimeFenceList
     */

    public static void updateAllDeviceTimeFence(List<DeviceTimeFence> deviceTimeFenceList){
        ThreadManager.getDataBaseThreadPool().add(new Runnable() {
            @Override
            public void run() {
                deviceTimeFenceDao.deleteAll();
                if (deviceTimeFenceList != null && !deviceTimeFenceList.isEmpty())
                    deviceTimeFenceDao.insert(deviceTimeFenceList);
            }
        });

    }
    /**
     * 更新本地所有应用时间围栏策略
     * @param appTimeFenceList
     */

    public static void updateAllAppTimeFence(List<AppTimeFence> appTimeFenceList){
        ThreadManager.getDataBaseThreadPool().add(new Runnable() {
            @Override
            public void run() {
                // The false pass releases packages of the old fences before they are deleted, then
                // the true pass applies the new fences against the current time; with a null or
                // empty list only the release happens.
                mergeSuspendedByAppTimeFence(false);
                appTimeFenceDao.deleteAll();
                if (appTimeFenceList != null && !appTimeFenceList.isEmpty()) {
                    appTimeFenceDao.insert(appTimeFenceList);
                    mergeSuspendedByAppTimeFence(true);

                }

            }
        });

    }

    public static void checkPeriodAppTimeFence() {
        ThreadManager.getDataBaseThreadPool().add(new Runnable() {
            @Override
            public void run() {
                mergeSuspendedByAppTimeFence(true);
            }
        });
    }

    /**
     * 应用时间围栏策略的应用状态更新
     * @param checkTime false:只是删除围栏
     */
    public static void mergeSuspendedByAppTimeFence(boolean checkTime) {
        // Runs on the calling thread. Builds a map from package name to whether it is inside an
        // active window, then sends each package to checkAppPolicy with suspended set to the
        // opposite; an empty fence table returns without touching any package.
        LogUtils.w("appTimeFences -> start check");
        List<AppTimeFence> appTimeFences = appTimeFenceDao.getAll();
        Map<String, Boolean> pkgTimeScope = new HashMap<>();
        if (appTimeFences == null || appTimeFences.size() <= 0) {
            LogUtils.i("appTimeFences -> appTimeFences is null or empty");
            return;
        }
        LogUtils.w("appTimeFences -> list size = " + appTimeFences.size());
        String lastPkgName = "";
        boolean timeScope = false;
        for (int fenceIndex = 0; fenceIndex < appTimeFences.size(); fenceIndex++) {
            AppTimeFence fence = appTimeFences.get(fenceIndex);
            // Fences of one package are combined only while they follow one another in the list: a
            // new package, or one with no in-scope fence yet, resets its entry to false and
            // evaluates this fence, while later fences of a package already in scope are skipped.
            if (!lastPkgName.equals(fence.getPkgName()) || !timeScope) {
                lastPkgName = fence.getPkgName();
                pkgTimeScope.put(lastPkgName, false);
                timeScope = false;
                // An uninstalled package keeps false in the map, so it still reaches
                // checkAppPolicy with suspended true.
                if (!AppUtils.isAppInstalled(fence.getPkgName())) {
                    LogUtils.w("appTimeFences -> app not installed,packageName:" + fence.getPkgName());
                    continue;
                }
                // With checkTime false, every installed package is marked in scope so the step
                // below unsuspends it, subject to disableApp.
                if (!checkTime) {
                    LogUtils.w("appTimeFences -> reset suspended to false");
                    timeScope = true;
                    pkgTimeScope.put(lastPkgName, true);
                    continue;
                }
                // The fence applies today when its name contains the number TimeUtils.getDayOfWeek
                // returns, as text; e.g. with 3 returned, a name of "1,3,5" matches and its time
                // ranges are tried, stopping at the first that covers now.
                int weekNum = TimeUtils.getDayOfWeek(Calendar.getInstance().getTime());
                if (fence.getName().contains(weekNum + "")) {
                    for (AppTimeFence.TimeVal timeVal : fence.getTimeVal()) {
                        if (TimeUtils.isTimeInScope(timeVal.getStartTime(), timeVal.getEndTime())) {
                            timeScope = true;
                            pkgTimeScope.put(lastPkgName, true);
                            break;
                        }
                    }
                }
            }
        }

        // A package with no fence covering the current time gets suspended true; one inside a
        // window gets suspended false.
        pkgTimeScope.forEach((pkgName, isTimeInScope) -> {
            LogUtils.w("appTimeFences -> pkgName = " + pkgName + ", isTimeInScope = " + isTimeInScope);
            checkAppPolicy(pkgName, !isTimeInScope);
        });
    }

    /**
     * 应用状态管理
     * @param packageName 应用包名
     * @param suspended
     */
    private static void checkAppPolicy(String packageName, boolean suspended) {
        // Does nothing unless this app is device owner. Without a stored policy the package is
        // unsuspended whatever suspended says; otherwise it should be suspended when the policy
        // disables it or suspended is true, and the gateway is called only when that differs from
        // the current state, e.g. an enabled policy inside its window while suspended gives an
        // unsuspend call.
        DevicePolicyManagerGateway dpc = EasyDevicePolicyManager.instance().getDpcGateWay();
        AppPolicy appPolicy = appPolicyDao.getByPkgName(packageName);
        if (DpcUtils.isDeviceOwner(ToolKitApp.getApplication())) {
            if (appPolicy == null) {
                LogUtils.w("appTimeFences -> appPolicy is null");
                dpc.setPackagesSuspended(new String[]{packageName}, false);
                return;
            }
            LogUtils.w("appTimeFences -> disable app = " + appPolicy.disableApp());
            try {
                boolean shouldSuspend = false; //应用应有的状态
                boolean suspendedNow
                        = dpc.isPackageSuspended(packageName);//PackageManager中的实际状态
                if (appPolicy.disableApp() || suspended)
                    shouldSuspend = true;
                if (suspendedNow != shouldSuspend) {
                    dpc.setPackagesSuspended(new String[]{packageName}, shouldSuspend);
                } else {
                    LogUtils.w("appTimeFences -> app current suspended already is " +
                            shouldSuspend);
                }
            } catch (PackageManager.NameNotFoundException e) {
                // A package unknown to PackageManager is logged, but the state change is still
                // posted below.
                e.printStackTrace();
            }
            LiveDataBus.get().with("app_state_change", String.class)
                    .postValue(packageName);

        }
    }

    public static void updateAllLocations(List<LocationFence> locationFences) {
        ThreadManager.getDataBaseThreadPool().add(new Runnable() {
            @Override
            public void run() {

                // The table is cleared before inserting; on a unique-constraint failure the error
                // is logged and mergeLockByGeo still runs, dropping locks whose fence is no longer
                // present.
                locationDao.deleteAll();
                if (locationFences != null && !locationFences.isEmpty()) {
                    try {
                        locationDao.insert(locationFences);
                    } catch (SQLiteConstraintException exception) {
                        LogUtils.e("unique constraint exist");
                        exception.printStackTrace();
                    }
                }
                mergeLockByGeo();
            }
        });
    }

    public static void deleteLocations(){
        ThreadManager.getDataBaseThreadPool().add(new Runnable() {
            @Override
            public void run() {

                // With every location fence gone, each geofence lock record's lookup misses, so
                // the merge removes them all and asks for an unlock check.
                locationDao.deleteAll();
                mergeLockByGeo();
            }
        });
    }
}
