/*
 * Downloads APKs with OkDownload and hands each finished file to package installation. Task JSON
 * is parsed on a background pool into KioskApp entries, and only apps that are missing or have a
 * higher requested version code are kept. Each kept app becomes a DownloadTask tagged with package
 * name, MD5 and task id, and goes into the silent-install serial queue, which is then started. One
 * shared listener serves every path: it logs callbacks, posts progress in single kiosk mode,
 * retries failures after a minute using one static counter, and on success checks the MD5 and
 * installs.
 */
package com.caldevel.toolkit.download;

import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.caldevel.toolkit.bean.AppPolicy;
import com.caldevel.toolkit.bean.KioskApp;
import com.caldevel.toolkit.bean.OemRestrictionsData;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.AppUtils;
import com.caldevel.toolkit.utils.EncryptUtils;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.PackageInstallationUtils;
import com.caldevel.toolkit.utils.PathUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.okdownload.DownloadContext;
import com.liulishuo.okdownload.DownloadContextListener;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EasyDownloadManager {


    /**
     * Indices into serialQueueList, which always holds exactly three queues, so valid values are 0
     * to 2.
     */
    public final static int QUEUE_INDEX_SINGLE = 0;
    public final static int QUEUE_INDEX_MULTIPLE = 1;
    public final static int QUEUE_INDEX_SILENT_INSTALL = 2;

    /**
     * Integer keys for the tags attached to each DownloadTask by createTask and read back by
     * installPackage.
     */
    private final static int PKGNAME_TAG = 0;
    private final static int MD5_TAG = 1;
    private final static int TASKID_TAG = 2;
    private static volatile EasyDownloadManager instance;

    /**
     * Upper bound for automatic re-enqueues after a failed download; compared against retryCount
     * in the listener's taskEnd.
     */
    private static int retryMaxCount = 3;

    /**
     * Static, so one count is shared by every task in the process, not kept per task. It goes back
     * to 0 after a successful download or once the limit is reached.
     */
    private static int retryCount = 0;


    /**
     * Compares the main Looper's thread with the caller's thread; the retry logic uses this so the
     * one-minute wait never blocks the UI thread.
     */
    public static boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        return mainLooper.getThread() == Thread.currentThread();
    }

    /**
     * Field initializers run before this body whatever their position in the class, so
     * serialQueueList and commonListener already exist here. Every queue shares the same listener.
     */
    private EasyDownloadManager() {
        for (int i = 0; i < 3; i++) {
            serialQueueList.add(new DownloadSerialQueue(commonListener));
        }
    }

    private final List<DownloadSerialQueue> serialQueueList = new ArrayList<>(3);

    /**
     * Double-checked locking; the volatile field lets other threads see the constructed instance.
     */
    public static EasyDownloadManager instance() {
        if (instance == null) {
            synchronized (EasyDownloadManager.class) {
                if (instance == null) {
                    instance = new EasyDownloadManager();
                }
            }
        }
        return instance;
    }


    /**
     * An index outside 0 to 2 makes List.get throw IndexOutOfBoundsException; the same holds for
     * addTask, enqueue(int) and shutdown.
     */
    public void resume(int queueIndex) {
        serialQueueList.get(queueIndex).resume();
    }


    public void addTask(DownloadTask task, int queueIndex) {
        serialQueueList.get(queueIndex).addTask(task);
    }

    public void enqueue(int queueIndex) {
        serialQueueList.get(queueIndex).enqueue();
    }

    /**
     * Bypasses the serial queues: the task starts at once with priority 10 and the shared
     * listener. A policy with an empty URL is dropped without logging.
     */
    public void enqueue(AppPolicy policy, long taskId) {
        if (TextUtils.isEmpty(policy.getUrl())) {
            return;
        }
        createTask(policy.getUrl(), policy.getPkgName(), policy.getMd5(), 10, taskId).enqueue(commonListener);
    }


    /**
     * The download directory is given as the parent location, so the file name is left to
     * OkDownload. Progress callbacks come at most once per second. Because pass-if-completed is
     * false, a file that is already complete is fetched again instead of being skipped. The three
     * tags are what installPackage uses later for MD5 checks and the install call.
     */
    public DownloadTask createTask(String url, String pkgName, String md5, int prioriti, long taskId) {
        File externalAppDownloadFile = PathUtils.getExternalAppDownloadFile();
        DownloadTask task = new DownloadTask.Builder(url, externalAppDownloadFile)
                .setMinIntervalMillisCallbackProcess(1000)
                .setPassIfAlreadyCompleted(false)
                .setPriority(prioriti)
                .build();
        task.addTag(PKGNAME_TAG, pkgName);
        task.addTag(MD5_TAG, md5);
        task.addTag(TASKID_TAG, taskId);
        return task;
    }


    /**
     * Returns at once; parsing and queueing happen on the default thread pool, so the caller's
     * thread never reads or filters the JSON.
     */
    public void startInstallTask(TaskData taskData, long taskId) {
        if (taskData == null) {
            LogUtils.e("download task is empty");
            return;
        }
        ThreadManager.getDefaultThreadPool().add(new Runnable() {
            @Override
            public void run() {
                String extend = taskData.getExtend();
                LogUtils.d("download task :" + extend);
                List<KioskApp> packageList = GsonUtils.fromJson(extend, new TypeToken<List<KioskApp>>() {
                }.getType());
                checkInstallTask(packageList, taskId);
            }
        });
    }

    /**
     * 检查是否需要下载
     */
    private void checkInstallTask(List<KioskApp> packageList, long taskId) {
        // A null or empty list ends the check without queueing anything.
        if (packageList == null || packageList.size() == 0) {
            LogUtils.e("down load packageList is empty");
            return;
        }
        // Filtering finishes before any task is created. Entries with no package name are skipped,
        // and isDownloadApk decides for the rest.
        List<KioskApp> installList = new ArrayList<>();
        for (KioskApp packageBean : packageList) {
            if (packageBean == null || TextUtils.isEmpty(packageBean.getPkgName())) {
                LogUtils.e("down load packageList is empty");
                continue;
            }
            if (isDownloadApk(packageBean)) {
                installList.add(packageBean);
            }
        }
        // Every task from one call carries the same taskId and priority 10.
        for (KioskApp install : installList) {
            addTask(createTask(install.getUrl(), install.getPkgName(),
                    install.getMd5(), 10, taskId), EasyDownloadManager.QUEUE_INDEX_SILENT_INSTALL);
        }
        // Starts the silent-install queue even when no task was added in this call.
        EasyDownloadManager.instance().enqueue(EasyDownloadManager.QUEUE_INDEX_SILENT_INSTALL);
    }

    /**
     * Same path as startInstallTask, but the JSON holds one OEM configuration app. Its fields are
     * copied into a KioskApp so the shared version check and queueing can be reused.
     */
    public void startInstallOEMConfigTask(TaskData taskData, long taskId) {
        if (taskData == null) {
            LogUtils.e("download task is empty");
            return;
        }
        ThreadManager.getDefaultThreadPool().add(new Runnable() {
            @Override
            public void run() {
                String extend = taskData.getExtend();
                LogUtils.d("download task :" + extend);
                OemRestrictionsData oemRestrictionsData = OemRestrictionsData.parseJson(extend);
                KioskApp kioskApp = new KioskApp();
                kioskApp.setSize(oemRestrictionsData.getSize());
                kioskApp.setUrl(oemRestrictionsData.getUrl());
                kioskApp.setVersionCode(oemRestrictionsData.getVersionCode());
                kioskApp.setPkgName(oemRestrictionsData.getPkgName());
                kioskApp.setMd5(oemRestrictionsData.getMd5());
                List<KioskApp> packageList =new ArrayList<>();
                packageList.add(kioskApp);
                checkInstallTask(packageList, taskId);
            }
        });
    }


    /**
     * Needs both package name and URL. A missing app always downloads. An installed app downloads
     * only when the requested version code is positive and higher: with installed version 5, a
     * request for 6 returns true, while 5 or 0 return false.
     */
    private boolean isDownloadApk(KioskApp kioskApp) {
        if (TextUtils.isEmpty(kioskApp.getPkgName())
                || TextUtils.isEmpty(kioskApp.getUrl())) {
            LogUtils.e("check Download apk error: packagename is empty");
            return false;
        }
        if (AppUtils.isAppInstalled(kioskApp.getPkgName())) {
            int appVersionCode = AppUtils.getAppVersionCode(kioskApp.getPkgName());
            if (kioskApp.getVersionCode() > 0 && kioskApp.getVersionCode() > appVersionCode) {
                return true;
            } else {
                LogUtils.e(kioskApp.getPkgName() + " current version " + appVersionCode + " don't download");
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * 开启下载队列
     */
    private void startDownLoad(List<KioskApp> packageList) {
        // Builds an OkDownload DownloadContext that runs the bound URLs one after another. Its
        // tasks get package and MD5 tags but no task id tag, so installPackage falls back to task
        // id 0. The context listener here only logs; installs still come from commonListener.
        if (packageList == null || packageList.isEmpty()) {
            return;
        }

        LogUtils.d("getExternalAppDownloadPath----->" + PathUtils.getExternalAppDownloadPath());
        // Progress callbacks for these tasks come every 1.5 seconds, not every 1 second as in
        // createTask.
        DownloadContext.Builder builder = new DownloadContext.QueueSet()
                .setParentPathFile(PathUtils.getExternalAppDownloadFile())
                .setMinIntervalMillisCallbackProcess(1500)
                .commit();

        for (KioskApp packageBean : packageList) {
            builder.bind(packageBean.getUrl()).addTag(PKGNAME_TAG, packageBean.getPkgName()).addTag(MD5_TAG, packageBean.getMd5());
        }

        builder.setListener(new DownloadContextListener() {

            @Override
            public void taskEnd(DownloadContext context, DownloadTask task, EndCause cause, Exception realCause, int remainCount) {
                LogUtils.d("taskEnd:" + task.getUrl());
            }

            @Override
            public void queueEnd(DownloadContext context) {
                LogUtils.d("queueEnd--");
            }
        });

        DownloadContext downloadContext = builder.build();
        downloadContext.startOnSerial(commonListener);
    }


    /**
     * One listener instance for all three serial queues, direct enqueues, retries and context
     * downloads. Its taskEnd is what starts verification and installation.
     */
    private final DownloadListener commonListener = new DownloadListener() {
        @Override
        public void taskStart(DownloadTask task) {
            LogUtils.d("taskStart--:" + task.getFilename(), true);
        }

        @Override
        public void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaderFields) {
            LogUtils.d("connectTrialStart--:" + task.getFilename());

        }

        @Override
        public void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields) {
            LogUtils.d("connectTrialEnd--:" + task.getFilename() + "---responseCode:" + responseCode);
        }

        @Override
        public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
            LogUtils.d("downloadFromBeginning--:" + task.getFilename());
        }

        @Override
        public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
            LogUtils.d("downloadFromBreakpoint--:" + task.getFilename());
        }

        @Override
        public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
            LogUtils.d("connectStart--:" + task.getFilename());
        }

        @Override
        public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
            LogUtils.d("connectEnd--:" + task.getFilename());
        }

        @Override
        public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {
            LogUtils.d("fetchStart--:" + task.getFilename());

        }

        @Override
        public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
            LogUtils.d("fetchProgress--:" + task.getFilename() + "  blockIndex:" + blockIndex + "=="
                    + "increaseBytes:" + increaseBytes);
            // Percent comes from the breakpoint totals: 25 MB done of 100 MB gives 25.0. The value
            // is posted to the UI bus only when the stored kiosk mode is single.
            BreakpointInfo info = StatusUtil.getCurrentInfo(task);
            if (info != null) {
                float progress = (float) info.getTotalOffset() / info.getTotalLength() * 100;
                LogUtils.d("【当前进度】" + progress + "%");
                boolean singleKioskMode = TextUtils.equals(SPUtils.instance().getString("kiosk_mode_key"), "kiosk_mode_single");
                if (singleKioskMode) {
                    LiveDataBus.get().with("single_kiosk_download_percent").postValue(progress);
                }
            }
        }

        @Override
        public void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {
            LogUtils.d("fetchEnd--:" + task.getFilename() + "  contentLength:" + contentLength);
        }

        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
            // Read at end time, so the current kiosk mode decides both the completion event and
            // whether the installed app is launched.
            boolean singleKioskMode = TextUtils.equals(SPUtils.instance().getString("kiosk_mode_key"), "kiosk_mode_single");
            // A non-null exception means failure. The task is enqueued again only if its status is
            // not COMPLETED and the shared counter is below the limit. With the counter at 0, 1
            // and 2, three retries happen; at 3 it resets and the error is only logged.
            if (realCause != null) {
                LogUtils.e("taskEnd--:" + task.getFilename() + "==error:" + realCause.getMessage(), true);
                realCause.printStackTrace();
                if (!StatusUtil.isCompletedOrUnknown(task).equals(StatusUtil.Status.COMPLETED)
                        && retryCount < retryMaxCount) {//下载失败重试
                    retryCount++;
                    // On the main thread the one-minute wait moves to a new thread. Otherwise the
                    // callback thread itself sleeps for 60 seconds before re-enqueuing.
                    if (isMainThread()) {
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                SystemClock.sleep(60000);
                                task.enqueue(commonListener);
                                LogUtils.d("start download retry:" + retryCount + ",isMainThread:" + isMainThread());
                            }
                        }.start();
                    } else {
                        LogUtils.d("start download retry:" + retryCount + ",isMainThread:" + isMainThread() + ",Delayed execution:" + 60000);
                        SystemClock.sleep(60000);
                        task.enqueue(commonListener);
                    }
                } else {
                    retryCount = 0;
                    LogUtils.e("Exceeded the maximum download retry count,report error!");
                }
            } else if (cause == EndCause.COMPLETED) {
                LogUtils.d("taskEnd--:" + task.getFilename(), true);
                retryCount = 0;
                if (singleKioskMode) {
                    LiveDataBus.get().with("single_kiosk_download_complete").postValue("complete");
                }
                installPackage(task, singleKioskMode);
            }
        }
    };


    /**
     * Runs on the default pool. Installation is skipped when an MD5 tag is present and does not
     * match the file's computed MD5; a task with no MD5 tag installs without that check.
     */
    public void installPackage(DownloadTask task, boolean needLaunch) {
        ThreadManager.getDefaultThreadPool().add(new Runnable() {
            @Override
            public void run() {
                if (task == null) {
                    LogUtils.e("download error===task empty");
                    return;
                }
                File file = task.getFile();
                if (file == null) {
                    LogUtils.e("download error===task empty");
                    return;
                }

                try {
                    // Stays null when the task has no package name tag and is passed on that way.
                    String packageName = null;
                    if (task.getTag(PKGNAME_TAG) != null) {
                        packageName = task.getTag(PKGNAME_TAG).toString();
                    }
                    if (task.getTag(MD5_TAG) != null) {
                        String serverMd5 = task.getTag(MD5_TAG).toString();
                        String fileMd5 = EncryptUtils.getFileMD5(file.getAbsolutePath());
                        if (!TextUtils.equals(serverMd5, fileMd5)) {
                            LogUtils.e("download file md5(" + fileMd5 + ") don't match server md5 (" + serverMd5 + ")");
                            return;
                        }
                    }
                    // Stays 0 when the tag is absent or cannot be parsed as a long, for example
                    // for context-built tasks.
                    long taskId = 0;
                    if (task.getTag(TASKID_TAG) != null) {
                        try {
                            taskId = Long.parseLong(task.getTag(TASKID_TAG).toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    PackageInstallationUtils.installPackage(task.getFile(), packageName, needLaunch, taskId);
                } catch (Exception exception) {
                    exception.printStackTrace();
                    LogUtils.e("install failed===>" + exception.getMessage());
                }
            }
        });
    }


    /**
     * Returns the live list, not a copy; callers can reach the queues directly.
     */
    public void shutdown(int queueIndex) {
        if (serialQueueList.get(queueIndex) != null) {
            serialQueueList.get(queueIndex).shutdown();
        }
    }

    public List<DownloadSerialQueue> getSerialQueueList() {
        return serialQueueList;
    }


}
