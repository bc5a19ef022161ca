/*
 * Uploads files to the server and tracks each one's state in the local database, posting UI
 * refresh events through LiveDataBus. beginUploadFile sends file names and MD5s for a folder, gets
 * back the names the server still needs, and schedules FileUploadWork for each one. start writes
 * an uploading row and subscribes an upload request whose listener stores each progress step and
 * forwards it to a UI listener while the row's status is uploading. Three concurrent maps keyed by
 * file path hold the in-flight subscription, the UI listener and the internal progress listener;
 * cancel disposes the subscription and clears all three together.
 */
package com.caldevel.toolkit.download;

import android.annotation.SuppressLint;

import com.caldevel.toolkit.bean.ApiResult;
import com.caldevel.toolkit.bean.CheckUploadFileRequest;
import com.caldevel.toolkit.bean.UploadFileData;
import com.caldevel.toolkit.db.EasyDbHepler;
import com.caldevel.toolkit.http.ApiService;
import com.caldevel.toolkit.network.RetrofitHelper;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.upload.ProgressRequestListener;
import com.caldevel.toolkit.upload.UploadRetrofitHelper;
import com.caldevel.toolkit.utils.EncryptUtils;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.work.FileUploadWork;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Response;

public class UploadManager {


    /**
     * Values stored as the transfer status in the upload table; progress is only forwarded while a
     * row holds UPLOAD_STATUS_UPLOADING.
     */
    public static final int UPLOAD_STATUS_UPLOADING = 1;// 上传中
    public static final int UPLOAD_STATUS_PAUSE = 2;// 上传暂停
    public static final int UPLOAD_STATUS_COMPLETE = 3;// 上传完成
    public static final int UPLOAD_STATUS_ERROR = 4;// 上传出错

    /**
     * Volatile so double-checked locking in instance() hands a fully built object to other
     * threads.
     */
    private static volatile UploadManager instance;

    public static UploadManager instance() {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager();
                }
            }
        }
        return instance;
    }
    /**
     * At most one live upload subscription per file path; a new subscription for the same path
     * disposes the old one.
     */
    private final ConcurrentHashMap<String, Disposable> disposableHashMap = new ConcurrentHashMap<>();
    /**
     * UI progress listeners keyed by file path, registered from outside through
     * getListenerHashMap. cancel removes the entry, so a listener must register again for a later
     * upload.
     */
    final ConcurrentHashMap<String, ProgressRequestListener> listenerHashMap = new ConcurrentHashMap<>();
    /**
     * Internal listeners passed to the upload client. computeIfAbsent reuses one per path until
     * cancel removes it.
     */
    private final ConcurrentHashMap<String, ProgressRequestListener> uploadListenerMap = new ConcurrentHashMap<>();

    private UploadManager() {
    }

    /**
     * Both steps are asynchronous on the io scheduler, and start returns without waiting for the
     * database write.
     */
    public void start(RequestBody requestBody, String absFilePath, UploadFileData uploadFileData) {
        refreshDbDataAndUi(uploadFileData);
        upload(requestBody, absFilePath, uploadFileData);
    }

    @SuppressLint("CheckResult")
    private void upload(RequestBody requestBody, final String filePath, final UploadFileData uploadFileData) {

        // The key given to the lambda is the file path, and it is used both in log messages and to
        // find the UI listener.
        ProgressRequestListener progressRequestListener = uploadListenerMap.computeIfAbsent(filePath, new java.util.function.Function<String, ProgressRequestListener>() {
            @Override
            public ProgressRequestListener apply(String key) {
                return new ProgressRequestListener() {
                    @Override
                    public void start() {
                        LogUtils.i("upload start success: " + key);
                        LiveDataBus.get().with("transfer_file_upload_refresh_all").postValue(uploadFileData.getFileName());

                    }

                    @Override
                    public void onRequestProgress(final int progress, final String progressSize, final String speed, final boolean done) {
                        // Each progress tick writes the progress to the database and reads the row
                        // back on io, then delivers it on the main thread. The row's status
                        // controls forwarding, so after a pause or cancel changes it, the UI stops
                        // receiving ticks.
                        Observable.just("start").map(new Function<String, UploadFileData>() {
                            @Override
                            public UploadFileData apply(String s) throws Exception {
                                EasyDbHepler.refreshUploadProgress(progress, progressSize, speed, uploadFileData.getFolder(), uploadFileData.getFileName());
                                return EasyDbHepler.getUploadDataByFilePath(uploadFileData.getFolder(), uploadFileData.getFileName());
                            }
                        }).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Observer<UploadFileData>() {
                                    @Override
                                    public void onSubscribe(Disposable disposable) {

                                    }

                                    @Override
                                    public void onNext(UploadFileData data) {
                                        ProgressRequestListener listener = listenerHashMap.get(key);
                                        if (listener != null && data.getTransferStatus()==UPLOAD_STATUS_UPLOADING) {
                                            listener.onRequestProgress(progress, progressSize, speed, done);
                                        }
                                    }

                                    @Override
                                    public void onError(Throwable throwable) {
                                        LogUtils.i("onError: " + throwable.getMessage());
                                    }

                                    @Override
                                    public void onComplete() {

                                    }
                                });
                    }
                };
            }
        });
        // A client is created for each upload with this path's listener, so every request reports
        // through its own listener.
        Observable uploadObservable = UploadRetrofitHelper.instance()
                .createRetrofit(progressRequestListener)
                .create(ApiService.class).uploadFile(requestBody);
        uploadObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        LogUtils.i("onSubscribe filePath: " + filePath + " disposable = " + disposable.hashCode());
                        // Disposes a previous in-flight upload for the same path before storing
                        // the new one, keeping one active request per file.
                        Disposable earlier = disposableHashMap.get(filePath);
                        if (earlier != null) {
                            earlier.dispose();
                            disposableHashMap.remove(filePath);
                        }
                        disposableHashMap.put(filePath, disposable);
                        LiveDataBus.get().with("transfer_file_upload_refresh_all").postValue(uploadFileData.getFileName());
                    }

                    @Override
                    public void onNext(ApiResult apiResult) {
                        // A result code of 1000 means success. Success posts the refresh-all
                        // event, while any other code marks the row as an error and posts the
                        // processing event.
                        if (apiResult.getResult() == 1000) {
                            LogUtils.d("upload file success --->" + filePath);
                            cancel(filePath, UPLOAD_STATUS_COMPLETE, uploadFileData.getFolder(), uploadFileData.getFileName(), "transfer_file_upload_refresh_all");
                        } else {
                            LogUtils.d("upload file fail --->" + filePath);
                            cancel(filePath, UPLOAD_STATUS_ERROR, uploadFileData.getFolder(), uploadFileData.getFileName(), "transfer_file_upload_processing");
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Network or parsing errors are treated the same as a non-1000 result.
                        LogUtils.i("Throwable" + throwable.getMessage() + " onSubscribe filePath: " + filePath);
                        cancel(filePath, UPLOAD_STATUS_ERROR, uploadFileData.getFolder(), uploadFileData.getFileName(), "transfer_file_upload_processing");
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.i("onComplete");
                    }
                });
    }

    /**
     * Inserts a row the first time a file is seen; for a known file it only sets the status back
     * to uploading. The returned value is discarded, and errors are only logged.
     */
    private void refreshDbDataAndUi(final UploadFileData uploadFileData) {
        Observable.just(1).map(new Function<Integer, Integer>() {
            @Override
            public Integer apply(Integer integer) throws Exception {
                UploadFileData fileData = EasyDbHepler.getUploadDataByFilePath(uploadFileData.getFolder(), uploadFileData.getFileName());
                if (fileData == null) {
                    EasyDbHepler.insertUploadFileData(uploadFileData);
                } else {
                    EasyDbHepler.refreshUploadStatus(UPLOAD_STATUS_UPLOADING, uploadFileData.getFolder(), uploadFileData.getFileName());
                }
                return 2;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(i -> { }, e -> LogUtils.e("upload status not saved: " + e.getMessage()));
    }

    /**
     * Schedules the work again with the same arguments beginUploadFile uses, rather than reusing
     * an earlier request body.
     */
    public void reStart(String filePath) {
        LogUtils.i("restart upload file = " + filePath);
        FileUploadWork.start(0, filePath);
    }

    /**
     * The status is always written to the database. The subscription is disposed, the maps cleared
     * and the event posted only when a subscription was found. For example, cancelling a path that
     * never subscribed updates its row but posts no event.
     */
    @SuppressLint("CheckResult")
    public void cancel(final String filePath, final int status, final String folder
            , final String fileName, final String event) {
        Observable.just(1).map(new Function<Integer, Boolean>() {
            @Override
            public Boolean apply(Integer integer) {
                EasyDbHepler.refreshUploadStatus(status, folder, fileName);
                Disposable disposable = disposableHashMap.get(filePath);
                if (disposable != null) {
                    LogUtils.i("disposable cancel " + filePath + " disposable = " + disposable.hashCode());
                    disposable.dispose();
                    disposableHashMap.remove(filePath);
                    listenerHashMap.remove(filePath);
                    uploadListenerMap.remove(filePath);
                    return true;
                } else {
                    return false;
                }
            }
        }).map(new Function<Boolean, Integer>() {
            @Override
            public Integer apply(Boolean disposed) {
                if (disposed) {
                    LogUtils.i("cancel success: " + filePath);
                    LiveDataBus.get().with(event).postValue(fileName);
                }
                return 3;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> { }, e -> LogUtils.e("upload status not saved: " + e.getMessage()));
    }


    /**
     * Database pool work: all paths are assumed to share the first path's parent folder, and the
     * request uses task id 0. The MD5 of every file is computed before the single check call.
     */
    public void beginUploadFile(final ArrayList<String> uploadList) {
        if (uploadList == null || uploadList.isEmpty()) {
            LogUtils.i("folder not exist or upload list is empty");
            return;
        }
        ThreadManager.getDataBaseThreadPool().add(() -> {
            String folder = new File(uploadList.get(0)).getParent();
            CheckUploadFileRequest checkRequest = new CheckUploadFileRequest();
            checkRequest.setFileFolder(folder);
            checkRequest.setTaskId(0);
            List<CheckUploadFileRequest.UploadFileParam> uploadFileParams = new ArrayList<>();
            for (String absFilePath : uploadList) {
                CheckUploadFileRequest.UploadFileParam fileRequest = new CheckUploadFileRequest.UploadFileParam();
                String fileMd5 = EncryptUtils.getFileMD5(absFilePath);
                fileRequest.setFileMD5(fileMd5);
                File file = new File(absFilePath);
                String fileName = file.getName();
                fileRequest.setFileName(fileName);
                uploadFileParams.add(fileRequest);
            }
            checkRequest.setUploadFileParam(uploadFileParams);
            try {
                String checkString = GsonUtils.toJson(checkRequest);
                RequestBody checkRequestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), checkString);
                Response<ApiResult<List<String>>> response = RetrofitHelper.instance().getApiService(ApiService.class).checkUploadFile(checkRequestBody).execute();
                // Only a 2xx response is used; any other code ends the method without logging. A
                // missing body or data list throws, and the catch below logs it.
                if (response.code() >= 200 && response.code() < 300) {
                    ApiResult<List<String>> apiResult = response.body();
                    List<String> result = apiResult.getData();
                    LogUtils.d("need upload file size = " + result.size());
                    for (String filePath : result) {
                        // The server returns names relative to the folder. Each is joined to the
                        // folder and skipped if it resolves outside it, so only files inside the
                        // folder are queued.
                        String absFilePath = folder + "/" + filePath;
                        if (!isInsideFolder(folder, absFilePath)) {
                            LogUtils.e("upload file path outside folder: " + filePath);
                            continue;
                        }
                        FileUploadWork.start(0, absFilePath);
                    }
                }
            } catch (Exception e) {
                LogUtils.d("checkUploadFile exception: " + e.getMessage());
                e.printStackTrace();
            }
        });
    }

    public ConcurrentHashMap<String, ProgressRequestListener> getListenerHashMap() {
        return listenerHashMap;
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the prefix test. A separator is
     * appended so that /data/up does not match /data/upload/x. For example, folder /sdcard/up with
     * the name ../x gives /sdcard/x and fails. The folder path itself also returns false, and null
     * input or an IOException returns false.
     */
    private static boolean isInsideFolder(String folder, String path) {
        if (folder == null || path == null) {
            return false;
        }
        try {
            String base = new File(folder).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }
}
