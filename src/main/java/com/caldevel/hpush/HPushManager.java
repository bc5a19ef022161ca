/*
 * Binds to HPushService and keeps its push connection alive. init registers a connectivity
 * receiver and binds the service; once bound, the service gets the device id and a relay listener,
 * and startPush is attempted. startPush, reached from binding, disconnect reports and network
 * changes, runs only when the network is up, no connection exists and more than five seconds have
 * passed since the last attempt. The static flag and timestamp are shared by every instance in the
 * process. Static helpers schedule and cancel the exact wake-up alarm that HPushAlarmReceiver
 * re-arms.
 */
package com.caldevel.hpush;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.IBinder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;

public class HPushManager {

    public static final String SEND_CUSTOM_SERVICE_ACTION = "com.android.mdm.custom_service";
    public static final String TASK_ID = "task_id";
    public static final int    TASK_ID_SYSTEM_WAKEUP = 1;
    /**
     * Minimum gap in milliseconds between two connect attempts in startPush.
     */
    private static final long MAX_DISCONNECT_TIME = 5000;

    private Context   mContext;
    private String    mDeviceId;
    private HPushListener mPushListener;
    private HPushService mPushService;
    private boolean   mReceiverRegistered = false;

    /**
     * Static, so a connection reported through one instance makes init on any instance skip
     * binding.
     */
    private static boolean mInited = false;
    /**
     * Time of the last connect attempt, also shared across instances.
     */
    private static long mLastTime = 0;


    private ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            HPushLog.d("name = " + name.toString());
            mPushService = ((HPushService.ServiceBinder)service).getService();
            mPushService.setDeviceId(mDeviceId);
            // The relay forwards events to whatever listener init stored; a disconnect report also
            // triggers a reconnect attempt.
            mPushService.registerListener(new HPushListener() {
                @Override
                public void onStatusChanged(boolean isConnected) {
                    if (isConnected) {
                        mInited = true;
                    } else {
                        startPush();
                    }
                    if(mPushListener!=null){
                        mPushListener.onStatusChanged(isConnected);
                    }
                }
                @Override
                public void onMessageReceived(final String message) {
                    if(mPushListener!=null){
                        mPushListener.onMessageReceived(message);
                    }
                }
            });
            startPush();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            HPushLog.d("name = " + name.toString());
            // Clearing the flag lets the next init bind again.
            mInited = false;
            mPushService = null;
        }
    };

    BroadcastReceiver mHPushReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            HPushLog.d(intent.getAction());

            // Connectivity changes before binding completes are ignored; onServiceConnected starts
            // push itself.
            if (mPushService == null) {
                HPushLog.e("push service is null!!");
                return;
            }
            startPush();
        }
    };

    public HPushManager(Context context) {
        mContext = context;
    }

    /**
     * When binding is needed, the first startPush comes from onServiceConnected; BIND_AUTO_CREATE
     * creates the service if it is not running.
     */
    public void init(final String devicedId, final HPushListener listener) {
        HPushLog.d("devicedId = " + devicedId + "; mInited = " + mInited);
        if (mInited) {
            startPush();
            return;
        }

        mDeviceId = devicedId;
        mPushListener = listener;
        registerBroadcast();

        if (mPushService == null) {
            Intent pushIntent = new Intent(mContext, HPushService.class);
            mContext.bindService(pushIntent, conn, Context.BIND_AUTO_CREATE);
        } else {
            startPush();
        }
    }

    public void uninit() {
        // The flag guards against unregistering a receiver that was never registered, which would
        // throw.
        if (mReceiverRegistered) {
            mReceiverRegistered = false;
            mContext.unregisterReceiver(mHPushReceiver);
        }
        mPushListener = null;
        if(mPushService!=null) {
            // Push is stopped before unbinding, and the static flag is reset only when this
            // instance held the service.
            mPushService.stopPush();
            mContext.unbindService(conn);
            mInited = false;
            mPushService = null;
        }
    }


    /**
     * Messages sent while disconnected are dropped without notice.
     */
    public void sendMessage(String message) {
        if(isConnected()){
            mPushService.sendMessage(message);
        }
    }

    public boolean isConnected() {
        return mPushService!=null&&mPushService.isConnected();
    }

    public void logNetworkState() {
        HPushLog.d("network = "+ isNetworkAvailable());
    }

    private void registerBroadcast() {
        if(mReceiverRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        mReceiverRegistered = true;
        mContext.registerReceiver(mHPushReceiver, filter);
    }

    /**
     * Example: an attempt at 10000 ms blocks calls until after 15000 ms; a call at 13000 is
     * skipped (gap 3000), one at 16000 runs (gap 6000).
     */
    private void startPush() {
        if(!isNetworkAvailable()) {
            HPushLog.e("isNetworkAvailable = false");
            if(mPushService!=null){
                // Without network the service is told it is no longer connecting.
                mPushService.setIsConnecting(false);
            }
            return;
        }
        if (isConnected()) {
            HPushLog.e("push is Connected");
            return;
        }
        long nowTime = System.currentTimeMillis();
        HPushLog.d("mLastTime = " + mLastTime + "; currentTime = " + nowTime);
        // Math.abs also lets a call through after the clock moves backward by more than five
        // seconds.
        if(Math.abs(nowTime - mLastTime) > MAX_DISCONNECT_TIME){
            // The timestamp advances even when no service is bound, which still starts a new
            // throttle window.
            mLastTime = System.currentTimeMillis();
            if(mPushService!=null) {
                mPushService.startPush();
            }
        }else{
            HPushLog.e("time gap <= "+MAX_DISCONNECT_TIME);
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Only the presence of an available active network is checked, not reachability of the
        // push server.
        return networkInfo != null && networkInfo.isAvailable();
    }

    /**
     * Runs ping -c 3 -w 100 and reads all output before waitFor so the process cannot stall on a
     * full pipe; exit status 0 means reachable, anything else or an exception gives false.
     */
    private boolean ping() {
        try {
            String ip = "push.example";// ping 的地址
            Process p = Runtime.getRuntime().exec("ping -c 3 -w 100 " + ip);// ping网址3次
            // 读取ping的内容
            InputStream input = p.getInputStream();
            BufferedReader in = new BufferedReader(new InputStreamReader(input));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            while ((content = in.readLine()) != null) {
                stringBuffer.append(content);
            }

            int status = p.waitFor();
            HPushLog.d("ping push.example result, content = "+stringBuffer.toString()+", status = " + status);
            if(status == 0) {
                return true;
            }
        } catch (IOException e) {
            HPushLog.d("ping IOException = " + e.getMessage());
        } catch (InterruptedException e) {
            HPushLog.d("ping InterruptedException = " + e.getMessage());
        }
        return false;
    }

    /**
     * Shared request code that lets cancel address the same PendingIntent that
     * startSystemWakeUpAlarm scheduled.
     */
    private static final int SYSTEM_WAKEUP_ID = 1080;
    public static void cancelSystemWakeUpAlarm(Context context, Class<?> clazz) {
        HPushLog.d("cancel system wakeup alarm");
        cancelAlarm(context, clazz, SYSTEM_WAKEUP_ID);
    }

    public static void startSystemWakeUpAlarm(Context context, Class<?> clazz, long time) {
        // time is an absolute wall-clock value in epoch milliseconds, as RTC_WAKEUP expects.
        HPushLog.d("system wakeup time = " + SimpleDateFormat.getDateTimeInstance().format(time));
        common_alarm(context, clazz, SEND_CUSTOM_SERVICE_ACTION, TASK_ID_SYSTEM_WAKEUP, time, SYSTEM_WAKEUP_ID);
    }

    private static void cancelAlarm(Context context, Class<?>clazz, int id) {
        HPushLog.d("cancel "+id+" alarm");
        // The intent must match the scheduled one (component, action and request code) for cancel
        // to take effect; extras do not affect matching.
        Intent intent = new Intent(context, clazz).setAction(SEND_CUSTOM_SERVICE_ACTION);
        PendingIntent pi;
        // From API 31 a mutability flag is required when creating a PendingIntent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pi = PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        AlarmManager manager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        manager.cancel(pi);
    }

    /**
     * A null action leaves it unset and Integer.MAX_VALUE as taskId omits the extra;
     * FLAG_CANCEL_CURRENT replaces any earlier PendingIntent with the same request code, so a new
     * call supersedes the previous alarm.
     */
    public static void common_alarm(Context context, Class<?> clazz, String action, int taskId, long time, int requestCode) {
        Intent intent = new Intent(context, clazz);
        if (action != null) {
            intent.setAction(action);
        }
        if (taskId != Integer.MAX_VALUE) {
            intent.putExtra(TASK_ID, taskId);
        }
        AlarmManager alarmMgr = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pt;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            pt = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        } else {
            pt = PendingIntent.getBroadcast(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }


        if (null != alarmMgr) {
            HPushLog.d("requestCode = " + requestCode);
            // The alarm fires once at the exact time, even in idle mode; repeating requires
            // scheduling again.
            alarmMgr.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time, pt);
        }
    }

}
