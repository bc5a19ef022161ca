/*
 * Runs logcat in the background to capture device logs for a task, writing to log/temp.txt under
 * Const.TEMP_DIR. Stopping the capture destroys that process, adds new ANR and recovery files,
 * renames and zips the log folder into a per-task folder, and hands the zip to LogReportWork. If
 * zipping fails it sends a failed TaskReport instead. File name, flags, task id, timeout and the
 * last zip time persist in PrefManager; each successful zip moves the cut-off that later ANR and
 * recovery copies use. Failed upload paths are kept as a comma list in preferences and pruned once
 * a report succeeds.
 */
package com.caldevel.routerservice.log;

import android.content.Context;
import android.content.IntentFilter;

import com.caldevel.routerservice.receiver.AlarmReceiver;
import com.caldevel.routerservice.utils.AlarmUtils;
import com.caldevel.routerservice.utils.CacheUtils;
import com.caldevel.routerservice.work.ReportWork;
import com.caldevel.system.core.Const;
import com.caldevel.system.core.PrefManager;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.bean.TaskReport;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.StorageUtil;
import com.caldevel.toolkit.work.DelayWork;
import com.caldevel.toolkit.work.LogReportWork;
import com.caldevel.utils.FileUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 类说明：日志抓取
 */
public class LogCaptureManager {
    /**
     * Lazily created single instance; getInstance creates it on first use.
     */
    private static LogCaptureManager mLogCaptureManager;
    /**
     * Application context, set by the private constructor and used for the timeout and check
     * alarms, preference access and receiver registration.
     */
    private static Context mContext;
    // the running logcat, ended when the capture stops
    private volatile Process logcatProcess;

    /**
     * Takes the application context, so the stored context is not tied to any Activity.
     */
    private LogCaptureManager() {
        mContext = ToolKitApp.getApplication();
    }

    public static LogCaptureManager getInstance() {
        if (mLogCaptureManager == null) mLogCaptureManager = new LogCaptureManager();
        return mLogCaptureManager;
    }

    /**
     * @param filepath 要清理的文件路径
     */
    public void saveFailPath(String filepath) {
        // Kept as a comma list with a leading comma, e.g. stored ",a,b" plus "c": ",a,b," has no
        // ",c," so it becomes ",a,b,c"; adding "b" again changes nothing, so each entry is stored
        // once.
        String pathSet = PrefManager.getInstance().getLogFailPath();
        if (!(pathSet + ",").contains("," + filepath + ",")) {
            pathSet += "," + filepath;
            PrefManager.getInstance().setLogFailPath(pathSet);
        }
    }

    /**
     * 已上传的日志删除缓存 以及删除已经记录的上传失败日志存储信息
     *
     * @param zipFilepath
     */
    public void ReportLogSuccess(String zipFilepath) {
        LogUtils.d("[ReportLogSuccess]  taskId =" + zipFilepath);
        // The argument names both a folder under Const.TEMP_DIR, which is deleted with its
        // contents, and an entry in the failed-path list.
        String tempDire = Const.TEMP_DIR + "/" + zipFilepath;
        File file = new File(tempDire);
        // 删除文件夹下所有文件
        if (file.exists()) {
            FileUtil.deleteDir(tempDire);
        }
        // 删除已经记录的上传失败日志存储信息
        String pathSet = PrefManager.getInstance(mContext).getLogFailPath();
        // Appending a comma lets the last entry match too, e.g. ",a,b,c" with "b": ",a,b,c,"
        // becomes ",a,c," and the substring below drops the trailing comma, leaving ",a,c".
        if ((pathSet + ",").contains("," + zipFilepath + ",")) {
            pathSet = (pathSet + ",").replace("," + zipFilepath + ",", ",");
            PrefManager.getInstance(mContext).setLogFailPath(pathSet.substring(0, pathSet.length() - 1));
        }
    }

    public void copyAnrlogToTempDir() {
        LogUtils.d("[copyAnrlogToTempDir]");
        // ANR traces are copied into log/anr so the next zip of the log folder includes them;
        // subfolders are skipped.
        File anrDir = new File("/data/anr");
        if (anrDir.isDirectory()) {
            if (anrDir.list() != null && anrDir.list().length > 0) {
                for (File file : anrDir.listFiles()) {
                    if (!file.isDirectory()) {
                        LogUtils.d("file.getName() = " + file.getName());
                        LogUtils.d("file.lastModified() = " + file.lastModified());
                        // The cut-off is written by stopLogCapture after a successful zip, so only
                        // traces newer than the last uploaded archive are added; a file modified
                        // at exactly that time is still copied.
                        Long lastZipTime = PrefManager.getInstance().getLogZipTime();
                        LogUtils.d("lastZipTime = " + lastZipTime);
                        if (lastZipTime <= file.lastModified()) { // 只复制上次压缩之后修改过的文件
                            FileUtil.copyFile("/data/anr/" + file.getName(), Const.TEMP_DIR + "/log/anr/" + file.getName());
                        } else {
                            LogUtils.d("invalid file");
                        }
                    }
                }
            }
        }
    }

    public void copyLAstlogToTempDir() {
        LogUtils.d("[copyLAstlogToTempDir]");
        // Same filtering as the ANR copy, but for recovery files, which land in log/lastlog.
        File recoveryDir = new File("/cache/recovery");
        if (recoveryDir.isDirectory()) {
            if (recoveryDir.list() != null && recoveryDir.list().length > 0) {
                for (File file : recoveryDir.listFiles()) {
                    if (!file.isDirectory()) {
                        LogUtils.d("file.getName() = " + file.getName());
                        LogUtils.d("file.lastModified() = " + file.lastModified());
                        Long lastZipTime = PrefManager.getInstance(mContext).getLogZipTime();
                        if (lastZipTime <= file.lastModified()) { // 只复制上次压缩之后修改过的文件
                            FileUtil.copyFile("/cache/recovery/" + file.getName(), Const.TEMP_DIR + "/log/lastlog/" + file.getName());
                        } else {
                            LogUtils.d("invalid file");
                        }
                    }
                }
            }
        }
    }

    /**
     * 存储空间是否满足自定义脚本执行条件
     *
     * @return
     */
    public boolean isLessThenSpace() {
        // The result is divided by 1000 twice and compared with 1000, e.g. 1,000,999,999 gives
        // 1000 and returns true while 1,001,000,000 gives 1001 and returns false; zero or negative
        // availability also returns true.
        long availableSize = StorageUtil.getTotalStorage() - StorageUtil.getUsedStorage();
        if (availableSize <= 0 || availableSize / 1000 / 1000 <= 1000) {
            LogUtils.d("return space less then 1G tLogCapture --->");
            return true;
        }
        return false;
    }

    /**
     * 开始日志抓取
     *
     * @param taskId          任务ID
     * @param minutes         抓取时长（分钟）
     * @param isCustomCommand 是否为自定义命令
     */
    public void startLogCapture(long taskId, int minutes, boolean isCustomCommand) {
        LogUtils.d("startLogCapture --->");
        // A custom command skips all task bookkeeping and only starts logcat into the same temp
        // file.
        if (!isCustomCommand) {
            //防止前一条日志抓取任务为完成,先停止之前的抓取再执行下一个任务
            if (DelayWork.isWorkScheduled(PrefManager.getInstance().getLogLastTaskId(), false)) {
                // Finishing the previous task zips and reports its log under its own task id
                // before this task reuses log/temp.txt.
                stopLogCapture(PrefManager.getInstance().getLogLastTaskId());
            }
            // The folders are created before the minutes check, so they exist even when that check
            // returns early.
            FileUtil.createDir(Const.TEMP_DIR + "/log");
            FileUtil.createDir(Const.TEMP_DIR + "/log/anr");
            FileUtil.createDir(Const.TEMP_DIR + "/log/lastlog");
            FileUtil.createDir(Const.TEMP_DIR + "/" + taskId + "/customfile");
            FileUtil.createDir(Const.TEMP_DIR + "/" + taskId);

            if (minutes <= 0) {
                LogUtils.w("minute <= 0 !!!");
                return;
            }
            // The name is the device id, an underscore, then the pattern's date and time;
            // stopLogCapture later renames temp.txt to this name plus ".txt".
            String uploadDate = new SimpleDateFormat("yyyy_MM_dd_HH:mm:ss").format(new Date());
            String filename = CacheUtils.getDeviceId() + "_" + uploadDate;
            LogUtils.d("filename:" + filename);
            PrefManager.getInstance().setLogFileName(filename);
            PrefManager.getInstance().setIsStartLog(true);
            PrefManager.getInstance().setLogLastTaskId(taskId);
            // DelayWork receives the minutes and task id; the previous-task check above looks up
            // that scheduled work by the stored last task id.
            DelayWork.start(minutes, taskId);
        }
        // Scheduled in both modes; stopLogCapture cancels it first thing.
        AlarmUtils.taskLogCheck(mContext);
        // 启动日志捕获，后台运行，直接等待在终端
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // logcat -f keeps appending to the file, and waitFor holds this thread until
                    // the process ends, which happens when stopLogCapture calls destroy.
                    logcatProcess = new ProcessBuilder("logcat", "-v", "time", "-f", Const.TEMP_DIR + "/log/temp.txt").start();
                    logcatProcess.waitFor();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 自定义命令时使用当前方法
     *
     * @param isCustomCommand 是否为自定义命令
     */
    public void startLogCapture(boolean isCustomCommand) {
        if (isCustomCommand) {
            // A custom command needs no duration or task id, so 0 and null are passed and the
            // third overload skips its task bookkeeping.
            startLogCapture(0L, null, isCustomCommand);
        } else {
            LogUtils.e("[startLogCapture] parameter error  !!!!");
        }
    }

    /**
     * Takes a String task id and uses an alarm instead of DelayWork to end the capture; unlike the
     * long overload it does not create log/lastlog.
     */
    public void startLogCapture(final Long minute, String taskId, boolean isCustomCommand) {
        LogUtils.d("[startLogCapture]");
        if (minute == null) {
            LogUtils.e("[startLogCapture], minute is null !!!!");
            return;
        }

        FileUtil.createDir(Const.TEMP_DIR + "/log");
        FileUtil.createDir(Const.TEMP_DIR + "/log/anr");
        FileUtil.createDir(Const.TEMP_DIR + "/" + taskId + "/customfile");
        FileUtil.createDir(Const.TEMP_DIR + "/" + taskId);
        if (!isCustomCommand) {
            // The task id is stored before the minutes check, so it is saved even when the capture
            // is refused.
            PrefManager.getInstance(mContext).setLogTaskId(taskId);
            if (minute <= 0) {
                LogUtils.w("minute <= 0 !!!");
                return;
            }

            // Minutes become milliseconds in long arithmetic because minute is a Long, e.g. 5
            // gives 300,000.
            long timeout = minute * 60 * 1000;//ms
            PrefManager.getInstance(mContext).setLogTimeout(timeout);
            PrefManager.getInstance(mContext).setLogStartTime(System.currentTimeMillis());
            String uploadDate = new SimpleDateFormat("yyyy_MM_dd_HH:mm:ss").format(new Date());
            String filename = CacheUtils.getDeviceId() + "_" + uploadDate;
            LogUtils.d("filename:" + filename);
            PrefManager.getInstance(mContext).setLogFileName(filename);
            PrefManager.getInstance(mContext).setIsStartLog(true);
            //设置超时闹钟，到时停止抓取
            AlarmUtils.StopLogTimeout(mContext, PrefManager.getInstance().getLogTimeout());
        }

        // 启动日志捕获，后台运行，直接等待在终端
        ThreadManager.getDefaultThreadPool().add(new Runnable() {
            @Override
            public void run() {
                try {
                    // Started on the shared pool rather than a new Thread; the pool thread stays
                    // blocked in waitFor for the whole capture.
                    logcatProcess = new ProcessBuilder("logcat", "-v", "time", "-f", Const.TEMP_DIR + "/log/temp.txt").start();
                    logcatProcess.waitFor();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 停止日志抓取并上传日志
     *
     * @param taskId
     */
    public void stopLogCapture(long taskId) {
        // Cancels the check alarm, ends logcat, then gathers ANR and recovery files before
        // checking for the log, so the copies happen even when no log exists.
        LogUtils.d("[stopLogCapture]");
        AlarmUtils.cancelLogCheck(mContext);
        if (logcatProcess != null) logcatProcess.destroy();
        copyAnrlogToTempDir();
        copyLAstlogToTempDir();

        //文件名称
        String filename = PrefManager.getInstance().getLogFileName();
        //判断文件是否存在
        if (!new File(Const.TEMP_DIR + "/log/temp.txt").exists()) {
            // Without temp.txt the method returns before any preference is cleared, so the start
            // flag and task id keep their values.
            LogUtils.d("log file not exist!!");
            return;
        }
        PrefManager.getInstance().setLogStartTime(0L);

        //重命名日志文件
        FileUtil.renameFile(Const.TEMP_DIR + "/log", "/temp.txt", filename + ".txt");

        //生成zip文件
        final String zipFilepath = Const.TEMP_DIR + "/" + taskId + "/" + filename + ".zip";
        //压缩完成才上传日志
        boolean isZip = FileUtil.zipFileAtPath(Const.TEMP_DIR + "/log", zipFilepath);
        // The zip holds the whole log folder, i.e. the renamed log plus the anr and lastlog
        // copies, and is written to the task folder under the saved file name.
        if (isZip) {
            // This time becomes the cut-off for the next ANR and recovery copies.
            PrefManager.getInstance().setLogZipTime(System.currentTimeMillis());
            final File tempLogFile = new File(Const.TEMP_DIR + "/log");
            LogUtils.d("tempLogFile = " + tempLogFile);
            LogUtils.d("tempLogFile.exists() = " + tempLogFile.exists());
            if (tempLogFile.exists()) {
                FileUtil.deleteDir(Const.TEMP_DIR + "/log");
            }
            // Clears the task bookkeeping only after a successful zip, then queues the upload of
            // that zip for this task.
            PrefManager.getInstance().setLogTaskId("");
            PrefManager.getInstance().setIsStartLog(false);
            LogReportWork.start(taskId, zipFilepath);
        } else {
            LogUtils.e("文件压缩失败");
            // Zip failure reports the task as failed with one "logCapture" entry whose result is
            // "0" and a status of 0; the log folder and start flag are left as they are.
            TaskReport taskReport = new TaskReport();
            taskReport.setTaskId(taskId);
            List<TaskData> taskDataList = new ArrayList<>();
            TaskData taskData = new TaskData();
            taskData.setName("logCapture");
            taskData.setResult("0"); // 0 失败
            LogUtils.d("taskData: " + taskData);
            taskDataList.add(taskData);
            taskReport.setData(taskDataList);
            taskReport.setStatus(0);
            ReportWork.start(taskReport);
        }
    }

    private String getFileName(String filename) {
        // Returns the text before the first dot, e.g. "a.b.zip" gives "a"; ".zip" splits into ""
        // and "zip", so it gives "".
        String[] filedata = filename.split("\\.");
        LogUtils.d(" [getFileName]  filename = " + filename);
        if (filedata != null && filedata.length > 0) {
            return filedata[0];
        }
        return filename;
    }

    /**
     * Registers a new AlarmReceiver for the two AlarmUtils actions on the stored application
     * context; no reference to the receiver is kept here.
     */
    public void rigisterAlarmBroadcast() {
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AlarmUtils.SEND_CUSTOM_SERVICE_ACTION);
        intentFilter.addAction(AlarmUtils.SEND_LOG_TIMEOUT);
        AlarmReceiver alarmReceiver = new AlarmReceiver();
        mContext.registerReceiver(alarmReceiver, intentFilter);
    }
}
