/*
 * Starts, pauses and checks file downloads through one shared instance. createTask builds an
 * OkDownload task with the md5 and task id as tags. enqueue records status 1 on the database pool,
 * posts the url on a refresh channel and starts the task with a listener shared per url and
 * folder. cancel records status 2 and stops the task. executeSourceFileTask parses a JSON list and
 * hands each entry to executeSingleFileTask, which on an io thread skips files whose MD5 matches,
 * re-downloads those that differ, and for missing files adds a transfer row when none exists
 * before downloading.
 */
package com.caldevel.toolkit.download;

import com.caldevel.toolkit.bean.SourceFileData;
import com.caldevel.toolkit.bean.TransferData;
import com.caldevel.toolkit.db.EasyDbHepler;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.EncryptUtils;
import com.caldevel.toolkit.utils.FileUtils;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LogUtils;
import com.google.gson.reflect.TypeToken;
import com.liulishuo.okdownload.DownloadTask;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {

    public static final int DOWNLOAD_STATUS_DOWNLOADING = 1;    //正在下载或更新
    public static final int DOWNLOAD_STATUS_PAUSE = 2;          //下载或更新暂停

    public static final int DOWNLOAD_STATUS_COMPLETE = 3;       //下载完成
    public static final int DOWNLOAD_STATUS_ERROR = 4;          //下载异常

    /**
     * Keys under which createTask stores the task id and md5 on each task; code that reads these
     * tags must use the same keys.
     */
    private static final int TASK_ID_TAG = 2;
    private static final int MD5_TAG = 1;

    /**
     * Keyed by url followed directly by the parent folder path, so tasks for the same target reuse
     * one listener; this class never removes entries.
     */
    private final ConcurrentHashMap<String, DownloadSpeedListener> listenersManager = new ConcurrentHashMap<>();
    private static volatile DownloadManager instance;

    private DownloadManager() {

    }

    /**
     * Double-checked locking: volatile on instance makes the built object visible to threads that
     * skip the synchronized block.
     */
    public static DownloadManager instance() {
        if (null == instance) {
            synchronized (DownloadManager.class) {
                if (null == instance) {
                    instance = new DownloadManager();
                }
            }
        }
        return instance;
    }

    public void enqueue(DownloadTask task) {

        // The status write and bus post run later on the database pool, so they may happen after
        // task.enqueue below has already started the download.
        ThreadManager.getDataBaseThreadPool().add(() -> {
            EasyDbHepler.updateTransferStatus(DOWNLOAD_STATUS_DOWNLOADING, task.getUrl(), task.getParentFile().toString());
            LiveDataBus.get().with("transfer_file_download_refresh_all").postValue(task.getUrl());
        });


        //同一url和目录复用同一个监听器
        String taskMark = task.getUrl() + task.getParentFile();
        if (listenersManager.containsKey(taskMark)) {
            task.enqueue(listenersManager.get(taskMark));
        } else {
            DownloadSpeedListener downloadSpeedListener = new DownloadSpeedListener();
            listenersManager.put(taskMark, downloadSpeedListener);
            task.enqueue(downloadSpeedListener);
        }
    }

    public void cancel(DownloadTask task) {

        // Pausing posts to the "processing" channel, while enqueue posts to "refresh_all".
        ThreadManager.getDataBaseThreadPool().add(() -> {
            EasyDbHepler.updateTransferStatus(DOWNLOAD_STATUS_PAUSE, task.getUrl(), task.getParentFile().toString());
            LiveDataBus.get().with("transfer_file_download_processing").postValue(task.getUrl());
        });
        task.cancel();
    }

    public DownloadTask createTask(String url, String parentFile, String filename, String md5, int priority, long taskId) {
        DownloadTask task = new DownloadTask.Builder(url, parentFile, filename)
                .setMinIntervalMillisCallbackProcess(1000)
                .setPassIfAlreadyCompleted(false)
                .setPriority(priority)
                .build();
        task.addTag(MD5_TAG, md5);
        task.addTag(TASK_ID_TAG, taskId);
        return task;
    }

    public ConcurrentHashMap<String, DownloadSpeedListener> getListenersManager() {
        return listenersManager;
    }

    public void executeSourceFileTask(String dataString) {

        Type listType = new TypeToken<List<SourceFileData>>() {
        }.getType();
        // Entries are handled in list order, each starting its own asynchronous check.
        List<SourceFileData> dataList = GsonUtils.fromJson(dataString, listType);

        for (SourceFileData listBean : dataList) {
            executeSingleFileTask(listBean.getFolder(), listBean.getFileName(), listBean.getMd5(), listBean.getUrl(), listBean.getSize());
        }
    }

    /**
     * @param fileParent 文件父路径
     * @param filename   文件名
     */
    public void executeSingleFileTask(String fileParent, String filename, String md5, String url, String size) {

        String filePath = fileParent + "/" + filename;
        // Existence is checked on the calling thread; the MD5 hashing and database work in map run
        // on the io scheduler.
        boolean isFileExist = FileUtils.isFileExist(filePath);
        Observable.just(isFileExist)
                .map(isExist -> {
                    if (isExist) {
                        // The stored md5 must match the string EncryptUtils returns exactly,
                        // including letter case, or the file is downloaded again.
                        boolean isSameMd5 = md5.equals(EncryptUtils.getFileMD5(filePath));
                        if (isSameMd5) {
                            //md5校验一致，不下载任务啦
                            LogUtils.d("file md5 sample, do not download");
                        } else {
                            //md5校验不一致，更新资源文件
                            LogUtils.d("file md5 different, update file");
                            // Both download branches use priority 5 and task id 0.
                            DownloadTask downloadTask = createTask(url, fileParent, filename, md5, 5, 0);
                            enqueue(downloadTask);
                        }
                    } else {
                        // An existing row for this url and folder is left as it is; a new row
                        // starts with status 0, a value none of the status constants uses.
                        TransferData transferData = CaldevelDb.getInstance().getTransferDao().getByUrlAndFolder(url, fileParent);
                        if (transferData == null) {
                            transferData = new TransferData();
                            transferData.setTransferStatus(0);
                            transferData.setFileName(filename);
                            transferData.setFolder(fileParent);
                            transferData.setFileSize(size);
                            transferData.setFileUrl(url);
                            transferData.setFileMd5(md5);
                            LogUtils.i("insert single transfer data");
                            CaldevelDb.getInstance().getTransferDao().singleInsert(transferData);
                        }
                        LogUtils.i("source file download");
                        DownloadTask downloadTask = createTask(url, fileParent, filename, md5, 5, 0);
                        enqueue(downloadTask);
                    }
                    // The result is ignored by the subscriber; an exception thrown in map, such as
                    // a failed hash or insert, reaches the error consumer and is logged on the
                    // main thread.
                    return "end";
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {

                }, e -> LogUtils.e("source file task failed: " + e.getMessage()));
    }
}
