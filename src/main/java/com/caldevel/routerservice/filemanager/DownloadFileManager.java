package com.caldevel.routerservice.filemanager;

import android.content.Intent;
import android.text.TextUtils;

import com.caldevel.routerservice.policy.FileDownloadPolicy;
import com.caldevel.routerservice.utils.AlarmUtils;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.AppFile;
import com.caldevel.toolkit.bean.FileSyncRule;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.bean.TransferData;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.download.DownloadManager;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.caldevel.toolkit.utils.TimeUtils;
import com.caldevel.toolkit.work.FileDownloadWork;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.okdownload.DownloadTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

public class DownloadFileManager {
    public static final String SOURCE_FILE = "source_file";
    public static final String FILE_DOWNLOAD_POLICY = "file_download_policy";
    private static volatile DownloadFileManager instance;

    public static DownloadFileManager getInstance() {
        if (instance == null) {
            synchronized (DownloadFileManager.class) {
                // Checked again under the lock so two threads that both saw null before locking
                // end up sharing one instance; volatile makes the fully built instance visible to
                // other threads.
                if (instance == null) {
                    instance = new DownloadFileManager();
                }
            }
        }
        return instance;
    }

    public void startDownloadFile(String json) {
        FileDownloadWork.start(json);
    }

    /**
     * 自动下载
     * */
    public void startDownloadFile() {
        // The task row is read on the database pool because Room-style DAO calls must not run on
        // the main thread.
        ThreadManager.getDataBaseThreadPool().add(() -> {
            TaskData taskData = CaldevelDb.getInstance().getTaskDao().getTask("fileDownload");
            // A missing task or empty extend payload cancels the alarm, so a deleted task stops
            // rescheduling instead of firing with nothing to download.
            if (taskData == null || TextUtils.isEmpty(taskData.getExtend())) {
                AlarmUtils.cancelFileDownloadAlarm(ToolKitApp.getApplication());
                return;
            }
            if (!taskData.enable()) {
                AlarmUtils.cancelFileDownloadAlarm(ToolKitApp.getApplication());
                LogUtils.d("file upload disable");
                return;
            }
            startDownloadFile(taskData.getExtend());
        });
    }

    /**
     * 执行一次的下载
     */
    public void downloadFileOnce() {
        LogUtils.d("execute file once download");
        startDownloadFile();
    }

    public boolean downloadFileWeekly(Intent intent) {
        final String fileWeeklyTime = intent.getStringExtra("file_weekly_time");
        if (fileWeeklyTime == null) return false;
        final int fileWeekly = intent.getIntExtra("file_weekly", 0);
        // The next weekly alarm is armed one minute ahead, which takes the clock past the current
        // minute before the alarm is checked again.
        long alarmTime = System.currentTimeMillis() + 60 * 1000;
        AlarmUtils.setFileDownloadWeeklyAlarm(ToolKitApp.getApplication(), alarmTime, fileWeeklyTime, fileWeekly);
        //若当前时间与循环时间一致，则直接执行
        int week = TimeUtils.getDayOfWeek(new Date());
        String time = TimeUtils.getHSDate(System.currentTimeMillis());
        LogUtils.d("download weekly file -->  alarm weekly = " + fileWeekly + ", alarm time = " + fileWeeklyTime + " current weekly = " + week + ", current time = " + time);
        // Runs only when both the weekday and the time string match exactly, so a late alarm in a
        // later minute is rescheduled but skips this round.
        if (week == fileWeekly && time.equals(fileWeeklyTime)) {
            LogUtils.d("execute file weekly download");
            startDownloadFile();
        }
        return true;
    }

    public boolean downloadFilePeriodically(Intent intent) {
        final int fileHours = intent.getIntExtra("file_hours", 0);
        // An extra that is absent or zero returns false, which also keeps a zero period from
        // rescheduling in a tight loop.
        if (fileHours == 0) return false;
        LogUtils.d("execute file Periodically download");
        // The 3600L literal makes the product long, so large hour counts cannot overflow int; for
        // example 24 hours gives 86,400,000 ms.
        long nextTime = System.currentTimeMillis() + fileHours * 3600L * 1000;
        AlarmUtils.setFileDownloadPeriodicallyAlarm(ToolKitApp.getApplication(), nextTime, fileHours);
        startDownloadFile();
        return true;
    }

    /**
     * 从数据库换取出数据，初始化DownloadTask, 并添加下载队列
     * */
    public void downloadFileFromDB() {
        // Rows still downloading are read on the io scheduler and re-enqueued on the main thread; a
        // null list or null rows are skipped.
        Observable.just("start")
                .flatMap(s -> Observable.just(CaldevelDb.getInstance().getTransferDao().getByStatus(DownloadManager.DOWNLOAD_STATUS_DOWNLOADING)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(transferDataList -> {
                    if (transferDataList == null) return;
                    for (TransferData data : transferDataList) {
                        if (data == null) continue;
                        LogUtils.i("init download file = " + data.getFolder() + "/" + data.getFileName());
                        // Rebuilds the task from the stored url, folder, name and md5, so the same
                        // fields are needed later to find or cancel it.
                        DownloadTask task = DownloadManager.instance().createTask(
                                data.getFileUrl(), data.getFolder(), data.getFileName(), data.getFileMd5(),
                                    5,0L
                        );
                        DownloadManager.instance().enqueue(task);
                    }
                });
    }

    /**
     * 从数据库换取出数据，初始化DownloadTask, 并刷新数据库为暂停
     * */
    public void changeDownloadStatusToPause(boolean isNeedPause) {
        Observable.just("start")
                .flatMap(s -> Observable.just(CaldevelDb.getInstance().getTransferDao().getByStatus(DownloadManager.DOWNLOAD_STATUS_DOWNLOADING)))
                .flatMap(transferDataList -> {
                    if (transferDataList == null) return Observable.just("end");
                    for (TransferData data : transferDataList) {
                        if (data == null) continue;
                        LogUtils.i("refresh download status to pause: " + data.getFolder() + "/" + data.getFileName());
                        // Every matching row is set to paused first; the running transfer is
                        // cancelled only when isNeedPause is set.
                        CaldevelDb.getInstance().getTransferDao().updateTransferStatus(DownloadManager.DOWNLOAD_STATUS_PAUSE,
                                data.getFileUrl(), data.getFolder());
                        if (isNeedPause) {
                            // A task built with the same arguments as in downloadFileFromDB lets
                            // cancel address the running transfer.
                            DownloadTask task = DownloadManager.instance().createTask(
                                    data.getFileUrl(), data.getFolder(), data.getFileName(), data.getFileMd5(),
                                    5,0L
                            );
                            DownloadManager.instance().cancel(task);
                        }
                    }
                    return Observable.just("end");
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }

    public void checkSyncSchedule(String json) {
        Type type = new TypeToken<List<AppFile>>() {}.getType();
        List<AppFile> appFiles = GsonUtils.fromJson(json, type);
        // A customized entry with no rule is skipped, and a non-customized entry starts a full
        // download with the whole json; this can happen once for each such entry.
        for (AppFile appFile : appFiles) {
            if (appFile.isCustomizeSync()) {
                FileSyncRule rule = appFile.getFileSyncRule();
                if (rule == null) {
                    continue;
                }
                // Once the policy counts as executed, the loop stops, and no later entries are
                // scheduled or downloaded either.
                if (isPolicyExecuted()) {
                    LogUtils.d("file download policy already executed");
                    break;
                }
                //若策略未执行过，执行策略
                executeCustomDownload(rule);
            } else {
                getInstance().startDownloadFile(json);
            }
        }
    }

    private void executeCustomDownload(FileSyncRule rule) {
        LogUtils.d("execute file download policy");
        // The executed flag is set before the alarms are armed, so a failure while scheduling
        // still marks the policy as done.
        FileDownloadPolicy.setExecuteState(true);
        final long time = rule.getLongOfDate();
        if (rule.isOnce()) {
            // A zero date means there is no one-time moment to schedule, so nothing is armed.
            if (time != 0) {
                AlarmUtils.setFileDownloadOnceAlarm(ToolKitApp.getApplication(), time);
            }
        } else if (rule.isWeekly()) {
            AlarmUtils.setFileDownloadWeeklyAlarm(ToolKitApp.getApplication(), System.currentTimeMillis(), rule.getPoint(), rule.getWeek());
        } else {
            AlarmUtils.setFileDownloadPeriodicallyAlarm(ToolKitApp.getApplication(), rule.getLongOfDate(), rule.getHour());
        }
    }

    /**
     * True only when both the sync-command flag and the executed flag are set, so a policy without
     * a sync command runs again on every check.
     */
    private boolean isPolicyExecuted() {
        boolean isSyncCommand = SPUtils.instance().getBoolean("key_is_data_sync_command", false);
        boolean executed = SPUtils.instance().getBoolean("key_is_executed_file_download_policy", false);
        LogUtils.d("is data sync command : " + isSyncCommand + ", file download policy is executed : " + executed);
        return isSyncCommand && executed;
    }
}
