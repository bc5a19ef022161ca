/*
 * Static helpers over the database's DAOs for tasks, kiosk apps, lock records, transfers and
 * uploads. The DAO fields are filled from CaldevelDb.getInstance() when the class is first loaded,
 * so the first use of any method builds the shared database. Some writes are wrapped in Runnables
 * passed to ThreadManager.getDataBaseThreadPool(). The transfer and upload methods call the DAO on
 * the caller's thread, which Room refuses on the main thread because create does not allow
 * main-thread queries.
 */
package com.caldevel.toolkit.db;

import androidx.lifecycle.LiveData;

import com.caldevel.toolkit.bean.KioskApp;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.bean.UploadFileData;
import com.caldevel.toolkit.threadhelper.ThreadManager;

import java.util.ArrayList;
import java.util.List;

public class EasyDbHepler {
    private static final TaskDao taskDao = CaldevelDb.getInstance().getTaskDao();
    private static final LocationDao locationDao = CaldevelDb.getInstance().getLocationDao();

    private static final KioskAppDao kioskAppDao = CaldevelDb.getInstance().getKioskAppDao();
    private static final LockRecordDao lockRecordDao = CaldevelDb.getInstance().getLockRecordDao();
    private static final DeviceTimeFenceDao deviceTimeFenceDao = CaldevelDb.getInstance().getDeviceTimeFenceDao();

    private static final TransferDataDao transferDataDao = CaldevelDb.getInstance().getTransferDao();
    private static final UploadFileDataDao uploadFileDataDao = CaldevelDb.getInstance().getUploadFileDao();

    /**
     * Status strings are passed exactly as written, "idel" included, so they must match what is
     * stored. The LiveData result re-emits as the table changes.
     */
    public static LiveData<List<TaskData>> getIdelTasks() {
        return taskDao.getByStatus("idel");
    }

    public static LiveData<List<TaskData>> getReportTasks() {
        return taskDao.getByStatus("executed");
    }

    public static TaskData getTaskData(String name){
        return taskDao.getTask(name);
    }


    public static void updateTaskList(final List<TaskData> taskDataList) {
        ThreadManager.getDataBaseThreadPool().add(new Runnable() {
            @Override
            public void run() {
                taskDao.update(taskDataList);
            }
        });
    }

    public static void resetVersion(String name){
        // The read and the version reset run in one pool task. updateTaskList then hands the write
        // to the pool as a second task, so the read and the write run separately.
        ThreadManager.getDataBaseThreadPool().add(() -> {
            List<TaskData> list = new ArrayList<>();
            TaskData taskData = getTaskData(name);
            taskData.setVersion("0");
            list.add(taskData);
            updateTaskList(list);
        });
    }


    public static void replaceKioskApps(final List<KioskApp> list) {
        ThreadManager.getDataBaseThreadPool().add(new Runnable() {
            @Override
            public void run() {
                // The delete always runs first, so a null or empty list leaves the table empty.
                // The delete and the insert are separate DAO calls.
                kioskAppDao.deleteAll();
                if (list == null || list.isEmpty()) {
                    // 没有应用锁的任务
                } else {
                    kioskAppDao.insert(list);
                }
            }
        });
    }

    public static void updateTransferStatus(int transferStatus,String url,String folder){
        transferDataDao.updateTransferStatus(transferStatus,url,folder);
    }

    /**
     * The parameters are final so the anonymous Runnable can capture them.
     */
    public static void updateLockStatus(final int lock, final int alertId,final int alertType) {
        ThreadManager.getDataBaseThreadPool().add(new Runnable() {
            @Override
            public void run() {
                lockRecordDao.updateLockStatu(lock,alertId,alertType);
            }
        });
    }

    public static void insertUploadFileData(UploadFileData uploadFileData){
        uploadFileDataDao.singleInsert(uploadFileData);
    }
    public static UploadFileData getUploadDataByFilePath(String folder,String fileName){
        return uploadFileDataDao.getByFilePath(folder,fileName);
    }
    public static void refreshUploadStatus(int transferStatus,String folder,String fileName){
        uploadFileDataDao.refreshUploadStatus(transferStatus,folder,fileName);
    }
    public static void refreshUploadProgress(int progress,String transferSize,String transferSpeed,String folder,String fileName){
        uploadFileDataDao.refreshUploadProgress(progress,transferSize,transferSpeed,folder,fileName);
    }

}
