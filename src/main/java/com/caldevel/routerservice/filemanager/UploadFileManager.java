package com.caldevel.routerservice.filemanager;

import android.content.Intent;
import android.text.TextUtils;

import com.caldevel.routerservice.utils.AlarmUtils;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.AppFile;
import com.caldevel.toolkit.bean.FileSyncRule;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.bean.UploadFileData;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.download.UploadManager;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.FileUtils;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.TimeUtils;
import com.caldevel.toolkit.work.FileUploadWork;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UploadFileManager {
    /**
     * Lazy init without synchronization, so concurrent first calls may each create an instance;
     * the class keeps no state, so any of them behaves the same.
     */
    private static UploadFileManager mUploadFileManager;

    public static UploadFileManager getInstance() {
        if (mUploadFileManager == null) {
            mUploadFileManager = new UploadFileManager();
        }
        return mUploadFileManager;
    }

    public void startUploadFile() {
        ThreadManager.getDataBaseThreadPool().add(() -> {
            TaskData taskData = CaldevelDb.getInstance().getTaskDao().getTask("fileUpload");
            // A missing task or empty payload cancels the upload alarm, so an unconfigured task
            // does not keep rescheduling.
            if (taskData == null || TextUtils.isEmpty(taskData.getExtend())) {
                AlarmUtils.cancelFileUploadAlarm(ToolKitApp.getApplication());
                return;
            }
            if (!taskData.enable()) {
                AlarmUtils.cancelFileUploadAlarm(ToolKitApp.getApplication());
                LogUtils.d("file upload disable");
                return;
            }
            startUploadFile(taskData.getExtend());
        });
    }

    public void startUploadFile(String json) {
        Type type = new TypeToken<List<AppFile>>() {}.getType();
        List<AppFile> appFiles = GsonUtils.fromJson(json, type);
        // Every folder in the json is listed and its files are handed to the upload manager in one
        // batch per folder.
        for (AppFile appFile : appFiles) {
            ArrayList<String> fileList = FileUtils.getAllFiles(appFile.getFolderName());
            UploadManager.instance().beginUploadFile(fileList);
        }
    }

    /**
     * A folder with a custom schedule arms the upload alarm by its rule, as downloads do; the alarm
     * then uploads every folder of the stored task. Without one, the folders are uploaded at once.
     */
    public void checkSyncSchedule(String json) {
        List<AppFile> appFiles = GsonUtils.fromJson(json, new TypeToken<List<AppFile>>() {}.getType());
        for (AppFile appFile : appFiles) {
            FileSyncRule rule = appFile.getFileSyncRule();
            if (appFile.isCustomizeSync() && rule != null) {
                executeCustomUpload(rule);
                return;
            }
        }
        startUploadFile(json);
    }

    private void executeCustomUpload(FileSyncRule rule) {
        if (rule.isOnce()) {
            if (rule.getLongOfDate() != 0) {
                AlarmUtils.setFileUploadOnceAlarm(ToolKitApp.getApplication(), rule.getLongOfDate());
            }
        } else if (rule.isWeekly()) {
            AlarmUtils.setFileUploadWeeklyAlarm(ToolKitApp.getApplication(), System.currentTimeMillis(), rule.getPoint(), rule.getWeek());
        } else {
            AlarmUtils.setFileUploadPeriodicallyAlarm(ToolKitApp.getApplication(), rule.getLongOfDate(), rule.getHour());
        }
    }

    public void uploadSingleFile(String folder, String fileName) {
        // The identifier is folder + "/" + name, the same key changeUploadStatusToPause passes to
        // cancel.
        FileUploadWork.start(0L, folder + "/" + fileName);
    }

    public void uploadFileOnce() {
        LogUtils.d("execute file once upload");
        startUploadFile();
    }

    public boolean uploadFileWeekly(Intent intent) {
        final String fileWeeklyTime = intent.getStringExtra("file_weekly_time");
        if (fileWeeklyTime == null) return false;
        final int fileWeekly = intent.getIntExtra("file_weekly", 0);
        // The next weekly alarm is armed one minute ahead so the current minute's match is not
        // seen again when it fires.
        long alarmTime = System.currentTimeMillis() + 60 * 1000;
        AlarmUtils.setFileUploadWeeklyAlarm(ToolKitApp.getApplication(), alarmTime, fileWeeklyTime, fileWeekly);
        //若当前时间与循环时间一致，则直接执行
        int week = TimeUtils.getDayOfWeek(new Date());
        String time = TimeUtils.getHSDate(System.currentTimeMillis());
        LogUtils.d("upload weekly file -->  alarm weekly = " + fileWeekly + ", alarm time = " + fileWeeklyTime + " current weekly = " + week + ", current time = " + time);
        // Runs only on an exact weekday and minute-string match; the alarm is rescheduled whether
        // or not it runs.
        if (week == fileWeekly && time.equals(fileWeeklyTime)) {
            LogUtils.d("execute file weekly upload");
            startUploadFile();
        }
       return true;
    }

    public boolean uploadFilePeriodically(Intent intent) {
        final int fileHours = intent.getIntExtra("file_hours", 0);
        // A missing or zero period returns false and schedules nothing.
        if (fileHours == 0) return false;
        LogUtils.d("execute file Periodically upload");
        // The long literal keeps the hour product from overflowing; for example 2 hours gives
        // 7,200,000 ms.
        long nextTime = System.currentTimeMillis() + fileHours * 3600L * 1000;
        AlarmUtils.setFileUploadPeriodicallyAlarm(ToolKitApp.getApplication(), nextTime, fileHours);
        startUploadFile();
        return true;
    }

    /**
     * 从数据库取出数据，逐个开始上传
     * */
    public void uploadFileFromDB() {
        // Rows still uploading are read on the io scheduler, then each is started on the main
        // thread, skipping null entries.
        Observable.just("start")
                .flatMap(s -> Observable.just(CaldevelDb.getInstance().getUploadFileDao().getByStatus(UploadManager.UPLOAD_STATUS_UPLOADING)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(uploadFileDataList -> {
                    if (uploadFileDataList == null) return;
                    for (UploadFileData data : uploadFileDataList) {
                        if (data == null) continue;
                        LogUtils.i("init upload file = " + data.getFolder() + "/" + data.getFileName());
                        UploadFileManager.getInstance().uploadSingleFile(data.getFolder(), data.getFileName());
                    }
                });
    }

    public void changeUploadStatusToPause(boolean isNeedPause) {
        Observable.just("start")
                .flatMap(s -> Observable.just(CaldevelDb.getInstance().getUploadFileDao().getByStatus(UploadManager.UPLOAD_STATUS_UPLOADING)))
                .flatMap(uploadFileDataList -> {
                    if (uploadFileDataList == null) return Observable.just("end");
                    for (UploadFileData data : uploadFileDataList) {
                        if (data == null) continue;
                        LogUtils.i("refresh upload status to pause: " + data.getFolder() + "/" + data.getFileName());
                        // The row is marked paused before any cancel, so it reads as paused even
                        // when the running upload is left going.
                        CaldevelDb.getInstance().getUploadFileDao().refreshUploadStatus(UploadManager.UPLOAD_STATUS_PAUSE,
                                data.getFolder(), data.getFileName());

                        if (isNeedPause) {
                            //若需要取消，则中断
                            final String identifier = data.getFolder() + "/" + data.getFileName();
                            // Cancelled by the folder/name key that uploadSingleFile built, plus
                            // the paused status and the processing tag for the manager.
                            UploadManager.instance().cancel(identifier, UploadManager.UPLOAD_STATUS_PAUSE,
                                    data.getFolder(), data.getFileName(), "transfer_file_upload_processing");
                        }
                    }
                    return Observable.just("end");
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
}
