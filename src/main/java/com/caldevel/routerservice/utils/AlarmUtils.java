/*
 * Schedules and cancels the app's broadcast alarms to AlarmReceiver, each identified by a task
 * number that is both the PendingIntent request code and the "task" extra, so scheduling a task
 * again replaces its earlier alarm. The public setters mostly cancel the task first and then call
 * one of two common_alarm overloads, which choose the AlarmManager call by API level. The boot
 * task instead takes a branch chosen by BrandUtils, and on isSprd devices it also writes a flag
 * file that alarm_flag_cancel deletes again. cancel_alarm rebuilds the same Intent as common_alarm
 * so that its PendingIntent matches the scheduled one.
 */
package com.caldevel.routerservice.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.caldevel.routerservice.receiver.AlarmReceiver;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.utils.BrandUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.system.api.SystemApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class AlarmUtils {
    /*服务*/
    public static final String SEND_LOG_TIMEOUT = new String(new char[]{'c', 'o', 'm', '.', 'e', 'a', 's', 'y', 'c', 'o', 'n', 't', 'r', 'o', 'l', '.', 'm', 'd', 'm', '.', 'l', 'o', 'g', '_', 't', 'i', 'm', 'e', 'o', 'u', 't'});
    /**
     * Used by every other alarm here. With AlarmReceiver as the component, all those Intents are
     * equal apart from their extras, so only the request code (the task number) keeps their
     * PendingIntents apart.
     */
    public static final String SEND_CUSTOM_SERVICE_ACTION = new String(new char[]{'c', 'o', 'm', '.', 'e', 'a', 's', 'y', 'c', 'o', 'n', 't', 'r', 'o', 'l', '.', 'm', 'd', 'm', '.', 'c', 'u', 's', 't', 'o', 'm', '_', 's', 'e', 'r', 'v', 'i', 'c', 'e'});
    /**
     * Extra key that carries the task number to AlarmReceiver.
     */
    public static final String TASK = "task";
    /**
     * Task numbers double as PendingIntent request codes, so each value must stay distinct; two
     * tasks sharing a number would overwrite each other's alarm.
     */
    public static final int TASK_QUERY_AUTO = 1;
    public static final int TASK_REPORT_AUTO = 2;
    public static final int TASK_LOG_TIMEOUT = 3;
    public static final int TASK_ALERT_CHECK = 4;
    public static final int TASK_BOOT = 5;
    public static final int TASK_SHUTDOWN = 6;
    public static final int TASK_REBOOT = 7;
    public static final int TASK_UPLOAD_FILE = 8;
    public static final int TASK_DOWNLOAD_FILE = 9;
    public static final int TASK_KEEP_ALIVE=10;
    public static final int TASK_ALERT_LOG_CHECK = 20;
    public static final int TASK_APP_TIME_FENCE_CHECK = 21;
    public static final String SEND_LOG_CHECK_ACTION = "com.caldevel.mdm.logcheck.action";
    /**
     * Extra keys that only the second common_alarm overload sets, for scheduled uploads and
     * downloads.
     */
    public static final String FILE_WEEKLY_TIME = "file_weekly_time";
    public static final String FILE_WEEKLY = "file_weekly";
    public static final String FILE_HOURS = "file_hours";

    /**
     * Builds the Intent, wraps it in a broadcast PendingIntent with request code task, and sets a
     * wake-up alarm at triggerTime in wall-clock epoch milliseconds. A null action leaves the
     * Intent without an action, and task Integer.MAX_VALUE skips the extra.
     */
    private static void common_alarm(Context context, Class cls, String action, int task, long triggerTime) {
        Intent i = new Intent(context, cls);
        if (action != null) {
            i.setAction(action);
        }
        if (task != Integer.MAX_VALUE) {
            i.putExtra(TASK, task);
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_CANCEL_CURRENT drops any PendingIntent that has the same request code and Intent,
        // so the new one carries the current extras. API S and later require an explicit
        // mutability flag, hence FLAG_IMMUTABLE.
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pi = PendingIntent.getBroadcast(context, task, i, flags);
        // If the system returns no AlarmManager, nothing is scheduled and nothing is logged.
        if (am != null) {
            LogUtils.d("alarm time = " + SimpleDateFormat.getDateTimeInstance().format(triggerTime) + " , requestCode = " + task);
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            // The boot task bypasses the API-level branches: only isMtk and isSprd devices get an
            // alarm, with a numeric alarm type passed directly, and on any other brand no boot
            // alarm is set.
            if (task == AlarmUtils.TASK_BOOT) {
                // 厂商定制的关机唤醒闹钟类型
                if (BrandUtils.isMtk()) {
                    am.setExact(7, triggerTime, pi);
                } else if (BrandUtils.isSprd()) {
                    // The flag file is written before the alarm is set; a write failure is only
                    // logged, and the alarm is still set.
                    setSprdBootAlarm(triggerTime);
                    am.setExact(5, triggerTime, pi);
                }
            } else {
                // Before KitKat, set() already fires at the exact time. From KitKat, set() may be
                // batched, so setExact is used. From M, setExactAndAllowWhileIdle also lets the
                // alarm fire while the device is in Doze idle.
                if (currentapiVersion < Build.VERSION_CODES.KITKAT) {
                    am.set(AlarmManager.RTC_WAKEUP, triggerTime, pi);
                } else if (currentapiVersion < Build.VERSION_CODES.M) {
                    am.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pi);
                } else {
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pi);
                }
            }
        }
    }

    /**
     * Always targets AlarmReceiver with SEND_CUSTOM_SERVICE_ACTION and adds schedule extras. The
     * weekly pair is added only when fileWeeklyTime is non-empty and fileWeekly is non-zero, and
     * fileHours only when it is non-zero. Example: the periodic setters pass "" and 0, so only
     * FILE_HOURS is sent. This overload has no boot branch.
     */
    private static void common_alarm(Context context, int task, long triggerTime, String fileWeeklyTime, int fileWeekly, int fileHours) {
        Intent i = new Intent(context, AlarmReceiver.class);
        i.setAction(SEND_CUSTOM_SERVICE_ACTION);
        if (task != Integer.MAX_VALUE) {
            i.putExtra(TASK, task);
        }
        if (!TextUtils.isEmpty(fileWeeklyTime) && fileWeekly != 0) {
            i.putExtra(FILE_WEEKLY_TIME, fileWeeklyTime);
            i.putExtra(FILE_WEEKLY, fileWeekly);
        }
        if (fileHours != 0) {
            i.putExtra(FILE_HOURS, fileHours);
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // Same component, action and request code as the first overload uses for the same task, so
        // an alarm set by either overload replaces one set by the other.
        PendingIntent pi = PendingIntent.getBroadcast(context, task, i, flags);
        if (am != null) {
            LogUtils.d("alarm time = " + SimpleDateFormat.getDateTimeInstance().format(triggerTime) + " , requestCode = " + task);
            int currentapiVersion = android.os.Build.VERSION.SDK_INT;
            if (currentapiVersion < Build.VERSION_CODES.KITKAT) {
                am.set(AlarmManager.RTC_WAKEUP, triggerTime, pi);
            } else if (currentapiVersion < Build.VERSION_CODES.M) {
                am.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pi);
            } else {
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pi);
            }
        }
    }

    /**
     * Rebuilds the Intent with the same component, action and request code as common_alarm,
     * because those decide whether the PendingIntents match; extras play no part in that match.
     */
    private static void cancel_alarm(Context context, Class cls, String action, int task) {
        Intent i = new Intent(context, cls);
        if (action != null) {
            i.setAction(action);
        }
        if (task != Integer.MAX_VALUE) {
            i.putExtra(TASK, task);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        int flags = PendingIntent.FLAG_CANCEL_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pi = PendingIntent.getBroadcast(context, task, i, flags);
        if (alarmManager != null) {
            // Boot alarms are cancelled through vendor calls instead of AlarmManager.cancel. isMtk
            // cancels by this app's package name. isSprd looks up the matching PendingIntent and
            // then deletes the flag file. On other brands the boot task is only logged.
            if (task == AlarmUtils.TASK_BOOT) {
                if (BrandUtils.isMtk()) {
                    SystemApi.getInstance(context).cancelPoweroffAlarm(
                            ToolKitApp.getApplication().getPackageName());
                } else if (BrandUtils.isSprd()) {
                    // FLAG_NO_CREATE returns an existing matching PendingIntent, or null when
                    // there is none; it never creates one.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                            task, i, Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                    ? PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE
                                    : PendingIntent.FLAG_NO_CREATE);// 取消
                    SystemApi.getInstance(context).cancelSprdPoweroffAlarm(pendingIntent);
                    alarm_flag_cancel();
                }
            } else {
                alarmManager.cancel(pi);
            }
            LogUtils.d("cancel alarm requestCode = " + task);
        }
    }

    /**
     * 延时(毫秒)后停止日志抓取
     */
    public static void StopLogTimeout(Context context, long delay) {
        // Example: a delay of 30000 fires 30 s after the call. No prior cancel is needed, because
        // setting the same PendingIntent replaces a pending alarm.
        long triggerTime = System.currentTimeMillis() + delay;
        LogUtils.d("[StopLogTimeout] time stop log timeout = " + triggerTime);
        common_alarm(context, AlarmReceiver.class, SEND_LOG_TIMEOUT, TASK_LOG_TIMEOUT, triggerTime);
    }

    /**
     * 启动报警检测
     */
    public static void AlertCheck(Context context) {
        //报警检测间隔时长(分钟)
        int alert_cycle = SPUtils.instance().getInt("alert_cycle_key", 5);
        // The cycle is read in minutes, default 5, so 60 * 1000 * 5 = 300000 ms ahead. Each call
        // schedules a single alarm, so it repeats only if it is called again.
        long triggerTime = System.currentTimeMillis() + 60 * 1000 * alert_cycle;
        LogUtils.d("Alert check next time = " + SimpleDateFormat.getDateTimeInstance().format(triggerTime));
        common_alarm(context, AlarmReceiver.class, SEND_CUSTOM_SERVICE_ACTION, TASK_ALERT_CHECK, triggerTime);
    }

    public static void CancelAlertCheck(Context context) {
        cancel_alarm(context, AlarmReceiver.class, SEND_CUSTOM_SERVICE_ACTION, TASK_ALERT_CHECK);
    }

    /**
     * Cancels, then schedules the task the caller passes in. TASK_BOOT goes through the vendor
     * branches of both helpers; other values use the normal wake-up path.
     */
    public static void PowerSchedule(Context context, int task, long triggerTime) {
        CancelPowerSchedule(context, task);
        common_alarm(context, AlarmReceiver.class, SEND_CUSTOM_SERVICE_ACTION, task, triggerTime);
    }

    public static void CancelPowerSchedule(Context context, int task) {
        cancel_alarm(context, AlarmReceiver.class, SEND_CUSTOM_SERVICE_ACTION, task);
    }

    public static void taskLogCheck(Context context) {
        // One hour: 60 * 60 * 1000 = 3600000 ms.
        long autolog_duration = 60 * 60 * 1000;
        long triggerTime = System.currentTimeMillis() + autolog_duration;
        LogUtils.d("auto check log time = " + triggerTime);
        common_alarm(context, AlarmReceiver.class, SEND_CUSTOM_SERVICE_ACTION, TASK_ALERT_LOG_CHECK, triggerTime);
    }

    public static void cancelLogCheck(Context context) {
        cancel_alarm(context, AlarmReceiver.class, SEND_CUSTOM_SERVICE_ACTION, TASK_ALERT_LOG_CHECK);
    }

    /**
     * cancelBootAlarm runs first so the vendor cancel path clears the old power-off alarm, and on
     * isSprd the flag file, before the new alarm is set.
     */
    public static void setBootAlarm(Context context, long triggerTime) {
        cancelBootAlarm(context);
        common_alarm(context, AlarmReceiver.class, SEND_CUSTOM_SERVICE_ACTION, TASK_BOOT, triggerTime);
    }

    public static void cancelBootAlarm(Context context) {
        LogUtils.d("cancel boot alarm");
        // cancel_alarm's vendor branches cancel the power-off alarm of each platform.
        cancel_alarm(context, AlarmReceiver.class, SEND_CUSTOM_SERVICE_ACTION, TASK_BOOT);
    }

    private static final String ALARM_FLAG_FILE_PATH = "/mnt/vendor/poweron_timeinmillis";
    /**
     * Shared by setSprdBootAlarm and alarm_flag_cancel. The file is written when a boot alarm is
     * set on isSprd devices and deleted when that alarm is cancelled.
     */
    private static File ALARM_FLAG_FILE = new File(ALARM_FLAG_FILE_PATH);

    /**
     * Writes two lines to the flag file. The first is the number of seconds between time, shifted
     * by the local zone offset at that time, and the base instant built in basecal. The second is
     * time in whole epoch seconds. Example: time 1700000123456 gives 1700000123 as the second
     * line.
     */
    private static void setSprdBootAlarm(long time) {
        Calendar basecal = Calendar.getInstance();
        basecal.set(Calendar.YEAR, 2012);
        basecal.set(Calendar.MONTH, 0);
        basecal.set(Calendar.DAY_OF_MONTH, 1);
        basecal.set(Calendar.HOUR_OF_DAY, 0);
        basecal.set(Calendar.MINUTE, 0);
        basecal.set(Calendar.SECOND, 0);

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        // getOffset(time) includes any daylight-saving shift in force at time; the division by
        // 1000 truncates to whole seconds.
        long timems = (cal.getTimeInMillis() - basecal.getTimeZone().getOffset(time) - basecal
                .getTimeInMillis()) / 1000;
        LogUtils.d("write " + String.valueOf(timems) + " to"
                + ALARM_FLAG_FILE);

        // Any old file is deleted first so the write starts from an empty file; a failed delete is
        // only logged.
        if (ALARM_FLAG_FILE.exists()) {
            LogUtils.v(ALARM_FLAG_FILE
                    + " already exist, delete it");
            try {
                boolean result = ALARM_FLAG_FILE.delete();
                LogUtils.v(ALARM_FLAG_FILE
                        + " delete before write,result = " + result);
            } catch (Exception e) {
                LogUtils.v(ALARM_FLAG_FILE + " delete before write failed");
            }
        }
        FileOutputStream fos = null;
        try {
            // chmod runs as a separate process before the file is opened; its result and exit code
            // are not checked.
            java.lang.Runtime.getRuntime().exec("chmod 664 " + ALARM_FLAG_FILE_PATH);
            fos = new FileOutputStream(ALARM_FLAG_FILE);
            fos.write(String.valueOf(timems).getBytes(Charset.defaultCharset()));
            fos.write("\n".getBytes(Charset.defaultCharset()));
            fos.write(String.valueOf(time / 1000).getBytes(Charset.defaultCharset()));
            fos.write("\n".getBytes(Charset.defaultCharset()));
            fos.flush();
            // sync forces the bytes to storage before close, so the value is on disk even if the
            // device powers off right after.
            fos.getFD().sync();
            fos.close();
            LogUtils.v(ALARM_FLAG_FILE
                    + " write done");
        } catch (Exception e) {
            LogUtils.v(ALARM_FLAG_FILE + " write error : " + e.getMessage());
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    LogUtils.v("FileOutputStream close error : " + e.getMessage());
                }
            }
        }
    }

    /**
     * Deletes the flag file if it is present; a missing file and a failed delete are only logged.
     */
    private static void alarm_flag_cancel() {
        if (ALARM_FLAG_FILE.exists()) {
            LogUtils.v(ALARM_FLAG_FILE
                    + " exist");
            try {
                boolean result = ALARM_FLAG_FILE.delete();

                LogUtils.v(ALARM_FLAG_FILE + " delete success = " + result);
            } catch (Exception e) {
                LogUtils.v(ALARM_FLAG_FILE + " delete failed");
            }
        } else {
            LogUtils.v(ALARM_FLAG_FILE + " already delete");
        }
    }

    /**
     * 设置一次文件上传的任务
     */
    public static void setFileUploadOnceAlarm(Context context, long triggerTime) {
        // One-time, weekly and periodic uploads share TASK_UPLOAD_FILE, so setting any one of them
        // replaces whichever upload alarm was pending.
        cancelFileUploadAlarm(context);
        common_alarm(context, AlarmReceiver.class, SEND_CUSTOM_SERVICE_ACTION, TASK_UPLOAD_FILE, triggerTime);
    }

    /**
     * 按每天或每周定时上传文件
     */
    public static void setFileUploadWeeklyAlarm(Context context, long triggerTime, String fileWeeklyTime, int fileWeekly) {
        // The schedule extras reach the receiver only when fileWeeklyTime is non-empty and
        // fileWeekly is non-zero; otherwise the alarm carries just the task.
        cancelFileUploadAlarm(context);
        common_alarm(context, TASK_UPLOAD_FILE, triggerTime, fileWeeklyTime, fileWeekly, 0);
    }

    /**
     * 定期上传文件
     */
    public static void setFileUploadPeriodicallyAlarm(Context context, long triggerTime, int fileHours) {
        cancelFileUploadAlarm(context);
        common_alarm(context, TASK_UPLOAD_FILE, triggerTime, "", 0, fileHours);
    }

    public static void cancelFileUploadAlarm(Context context) {
        cancel_alarm(context, AlarmReceiver.class, SEND_CUSTOM_SERVICE_ACTION, TASK_UPLOAD_FILE);
    }

    /**
     * 设置一次文件下载的任务
     */
    public static void setFileDownloadOnceAlarm(Context context, long triggerTime) {
        // Download alarms share TASK_DOWNLOAD_FILE in the same way, so each setter replaces any
        // pending download alarm.
        cancelFileDownloadAlarm(context);
        common_alarm(context, AlarmReceiver.class, SEND_CUSTOM_SERVICE_ACTION, TASK_DOWNLOAD_FILE, triggerTime);
    }

    /**
     * 按每天或每周定时下载文件
     */
    public static void setFileDownloadWeeklyAlarm(Context context, long triggerTime, String fileWeeklyTime, int fileWeekly) {
        cancelFileDownloadAlarm(context);
        common_alarm(context, TASK_DOWNLOAD_FILE, triggerTime, fileWeeklyTime, fileWeekly, 0);
    }

    /**
     * 定期下载文件
     */
    public static void setFileDownloadPeriodicallyAlarm(Context context, long triggerTime, int fileHours) {
        cancelFileDownloadAlarm(context);
        common_alarm(context, TASK_DOWNLOAD_FILE, triggerTime, "", 0, fileHours);
    }

    public static void cancelFileDownloadAlarm(Context context) {
        cancel_alarm(context, AlarmReceiver.class, SEND_CUSTOM_SERVICE_ACTION, TASK_DOWNLOAD_FILE);
    }

    public static void keepAlive(Context context){
        cancelKeepAlive(context);
        //保活定时时长(毫秒)
        long alive_cycle = 10 * 60 * 1000;
        // Ten minutes: 10 * 60 * 1000 = 600000 ms. Each call schedules a single alarm.
        long triggerTime = System.currentTimeMillis() + alive_cycle;
        common_alarm(context,AlarmReceiver.class,SEND_CUSTOM_SERVICE_ACTION,TASK_KEEP_ALIVE,triggerTime);
    }

    public static void cancelKeepAlive(Context context){
        cancel_alarm(context,AlarmReceiver.class,SEND_CUSTOM_SERVICE_ACTION,TASK_KEEP_ALIVE);
    }
}
