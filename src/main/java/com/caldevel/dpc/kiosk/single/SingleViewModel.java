/*
 * Drives single-app kiosk mode: it decides whether the configured kiosk app can be shown now or
 * must first be downloaded and installed. It publishes that state through two LiveData streams,
 * one holding the app's Resource state and one holding download percentage. initCheck asks the
 * server for the kiosk app list and falls back to the locally stored record, while searchKioskApp,
 * changeKioskApp and onKioskInstall read only the local database. Every download goes through
 * downloadFile, which queues a task on the single-app serial queue and reports start, progress and
 * end back into the same LiveData fields. The initChecking flag is shared by initCheck, the
 * download listener and changeKioskApp.
 */
package com.caldevel.dpc.kiosk.single;

import android.app.Application;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.caldevel.toolkit.bean.ApiResult;
import com.caldevel.toolkit.bean.AppPolicy;
import com.caldevel.toolkit.bean.DataSyncRequest;
import com.caldevel.toolkit.bean.KioskApp;
import com.caldevel.toolkit.db.AppPolicyDao;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.download.DownloadSerialQueue;
import com.caldevel.toolkit.download.EasyDownloadManager;
import com.caldevel.toolkit.http.ApiService;
import com.caldevel.toolkit.network.RetrofitHelper;
import com.caldevel.toolkit.resource.Resource;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.AppUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.NetworkUtils;
import com.caldevel.toolkit.utils.PathUtils;
import com.caldevel.toolkit.utils.RxJavaUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Description: 单应用霸屏模式 view model
 */

public class SingleViewModel extends AndroidViewModel {

    /**
     * Carries the kiosk app state to observers as a Resource: loading, progress, update, success
     * or error. It is written with setValue from Rx observers and download callbacks, and with
     * postValue from background work in preInitCheck and initCheck.
     */
    private MutableLiveData<Resource<KioskApp>> kioskAppMutableLiveData = new MutableLiveData<>();

    /**
     * Download percentage from 0 to 100 for the current single-app task. A failed download posts
     * error with 0, and a completed download posts progress with 100.
     */
    private MutableLiveData<Resource<Float>> progressLiveData = new MutableLiveData<>();

    /**
     * Only checkKioskApp reads and sets this flag, so its early-boot initCheck branch runs at most
     * once per view model.
     */
    private boolean hasInitCheck = false;
    /**
     * True from the start of initCheck until its observer gets onNext or onError, or until a
     * download listener's taskEnd runs. While it is true, changeKioskApp publishes nothing for an
     * already installed app.
     */
    private boolean initChecking = false;

    /**
     * Set when a download ends with SAME_TASK_BUSY and cleared by the next taskStart, so
     * isDownloadConflict reports whether the last attempt was refused because the same task was
     * already running.
     */
    private boolean downloadConflict = false;

    public SingleViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Holds the subscriptions from searchKioskApp, changeKioskApp, initCheck and onKioskInstall,
     * so onCleared can dispose them together.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Deprecated
    private void checkKioskApp() {
        // elapsedRealtime counts milliseconds since boot. For example, 30000 ms with no earlier
        // check runs initCheck, while 60000 ms goes to searchKioskApp(false).
        long elapsedDiff = SystemClock.elapsedRealtime();
        LogUtils.d("elapsedDiff==>" + elapsedDiff + " NetworkUtils.isConnected()==>" + NetworkUtils.isConnected());
        if (elapsedDiff < 45 * 1000 && !hasInitCheck) {
            hasInitCheck = true;
            initCheck();
        } else {
            searchKioskApp(false);
        }
    }

    /**
     * Loads the single kiosk record from the database and either publishes it as success or starts
     * a download. A missing record ends the stream with an error, and observers then see
     * error(null).
     */
    public void searchKioskApp(boolean isUpdate) {
        Observable.create(new ObservableOnSubscribe<KioskApp>() {
            @Override
            public void subscribe(ObservableEmitter<KioskApp> emitter) {
                KioskApp localKiosk = CaldevelDb.getInstance().getKioskAppDao().getSingleKiosk();
                if (localKiosk == null) {
                    LogUtils.e("searchKioskApp error==> check kisok app data");
                    // tryOnError ends the stream here. The onComplete call that follows is ignored
                    // because the emitter is already terminated.
                    emitter.tryOnError(new IllegalArgumentException(""));
                } else {
                    emitter.onNext(localKiosk);
                }
                emitter.onComplete();
            }
        }).compose(RxJavaUtils.<KioskApp>applySchedulers()).subscribe(new Observer<KioskApp>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(KioskApp kioskApp) {
                // A download starts when the app is missing, or when isUpdate is true and the
                // stored version is newer than the installed one. For example, stored versionCode
                // 6 against installed 5 downloads only if isUpdate is true.
                if (!AppUtils.isAppInstalled(kioskApp.getPkgName())
                        || (isUpdate && kioskApp.getVersionCode() > AppUtils.getAppVersionCode(kioskApp.getPkgName()))) {
                    // Observers are switched to progress before the download is queued. Completion
                    // is then reported through the listener in downloadFile, not here.
                    kioskAppMutableLiveData.setValue(Resource.<KioskApp>progress(null));
                    downloadFile(kioskApp);
                } else {
                    kioskAppMutableLiveData.setValue(Resource.success(kioskApp));
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                kioskAppMutableLiveData.setValue(Resource.<KioskApp>error(null));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 替换kiosk app 被调用
     */

    public void changeKioskApp() {
        LogUtils.d("changeKioskApp---- check---------");
        Observable.create(new ObservableOnSubscribe<KioskApp>() {
            @Override
            public void subscribe(ObservableEmitter<KioskApp> emitter) {
                KioskApp localKiosk = CaldevelDb.getInstance().getKioskAppDao().getSingleKiosk();
                if (localKiosk == null) {
                    LogUtils.e("searchKioskApp error==> check kisok app data");
                    emitter.tryOnError(new IllegalArgumentException(""));
                } else {
                    emitter.onNext(localKiosk);
                }
                emitter.onComplete();
            }
        }).compose(RxJavaUtils.<KioskApp>applySchedulers()).subscribe(new Observer<KioskApp>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(KioskApp kioskApp) {
                // When the package already shown equals the stored one, it returns with no change
                // to LiveData, so calling it repeatedly for the same kiosk app has no effect.
                if (kioskAppMutableLiveData.getValue() != null && kioskAppMutableLiveData.getValue().data != null
                        && TextUtils.equals(kioskAppMutableLiveData.getValue().data.getPkgName(), kioskApp.getPkgName())) {
                    LogUtils.e("单应用霸屏未变化，不需要更新---------");
                    return;
                }

                if (!AppUtils.isAppInstalled(kioskApp.getPkgName())) {
                    kioskAppMutableLiveData.setValue(Resource.<KioskApp>progress(null));
                    downloadFile(kioskApp);
                } else if (!initChecking) {
                    kioskAppMutableLiveData.setValue(Resource.success(kioskApp));
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                LogUtils.e("changeKioskApp error:" + e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Reads the kiosk package name from shared preferences on the calling thread, then looks up
     * its app policy on the database thread pool. When there is no policy, nothing is published.
     */
    public void preInitCheck() {
        String kisokPkg = SPUtils.instance().getString("key_single_kiosk_app");
        AppPolicyDao appPolicyDao = CaldevelDb.getInstance().getAppPolicyDao();
        ThreadManager.getDataBaseThreadPool().add(new Runnable() {
            @Override
            public void run() {
                AppPolicy checkAppPolicy = appPolicyDao.getByPkgName(kisokPkg);
                if (checkAppPolicy == null) return;
                LogUtils.d("checkAppPolicy = " + checkAppPolicy.toString());
                // An initial-update flag of 1 sends the app through the full server check. Any
                // other value publishes success with a KioskApp that carries only the package
                // name, without any version or URL check.
                if (checkAppPolicy.getInitialUpdate() == 1) {
                    initCheck();
                } else {
                    KioskApp kioskApp = new KioskApp();
                    kioskApp.setPkgName(kisokPkg);
                    // postValue is used because this runs on a database pool thread, not the main
                    // thread.
                    kioskAppMutableLiveData.postValue(Resource.success(kioskApp));
                }
            }
        });

    }

    /**
     * Posts loading, waits one second, then calls the server. The result flows through three
     * steps: decide whether to download, recover from any request error, then decide from the
     * local record. Observers get exactly one final Resource, or an error.
     */
    public void initCheck() {
        LogUtils.d("initCheck execute----");
        kioskAppMutableLiveData.postValue(Resource.<KioskApp>loading(null));
        initChecking = true;
        Observable.timer(1, TimeUnit.SECONDS).flatMap(
                new Function<Long, ObservableSource<ApiResult<List<KioskApp>>>>() {
                    @Override
                    public ObservableSource<ApiResult<List<KioskApp>>> apply(Long aLong) throws Exception {
                        return RetrofitHelper.instance().getApiService(ApiService.class).initCheck(DataSyncRequest.createRequestBody());
                    }
                }
        ).subscribeOn(Schedulers.io())
                .flatMap(new Function<ApiResult<List<KioskApp>>, ObservableSource<Boolean>>() {
                    @Override
                    public ObservableSource<Boolean> apply(ApiResult<List<KioskApp>> result) throws Exception {
                        // When a download is needed, it is queued right away and false is passed
                        // on. The later step then emits progress instead of reading the local
                        // record.
                        if (shouldDownload(result)) {
                            downloadFile(result.getData().get(0));
                            return Observable.just(false);
                        } else {
                            return Observable.just(true);
                        }
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<? extends Boolean>>() {
                    @Override
                    public ObservableSource<? extends Boolean> apply(Throwable e) throws Exception {
                        LogUtils.e("onErrorResumeNext---->" + e.getMessage());
                        e.printStackTrace();
                        // A failed request does not end the chain. It posts update(null) and then
                        // continues with true, so the locally stored kiosk app is still checked
                        // and can yield success.
                        kioskAppMutableLiveData.postValue(Resource.<KioskApp>update(null));
                        return Observable.just(true);
                    }
                })
                .flatMap(new Function<Boolean, ObservableSource<Resource<KioskApp>>>() {
                    @Override
                    public ObservableSource<Resource<KioskApp>> apply(Boolean checkLocalRecord) throws Exception {
                        LogUtils.e("initCheck22-----" + String.valueOf(checkLocalRecord));
                        // false means a download was already started from the server result, so
                        // only progress is emitted.
                        if (!checkLocalRecord) {
                            return Observable.just(Resource.<KioskApp>progress(null));
                        }

                        KioskApp localKiosk = CaldevelDb.getInstance().getKioskAppDao().getSingleKiosk();
                        // A local record without a download URL counts as a configuration error,
                        // even if the app is installed. It reaches onError, which posts
                        // error(null).
                        if (localKiosk == null || TextUtils.isEmpty(localKiosk.getUrl())) {
                            LogUtils.e("getSingleKiosk error==> check kisok app data");
                            return Observable.error(new IllegalArgumentException("config error"));
                        }
                        // configured app missing locally: download it again
                        if (!AppUtils.isAppInstalled(localKiosk.getPkgName())) {
                            kioskAppMutableLiveData.postValue(Resource.<KioskApp>progress(null));
                            downloadFile(localKiosk);
                            return Observable.just(Resource.<KioskApp>progress(null));
                        }
                        return Observable.just(Resource.success(localKiosk));
                    }
                })
                .compose(RxJavaUtils.<Resource<KioskApp>>applySchedulers())
                .subscribe(new Observer<Resource<KioskApp>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Resource<KioskApp> kioskAppResource) {
                        // This value replaces the earlier loading or update. For example, an
                        // installed local app ends as success(localKiosk) and clears initChecking.
                        kioskAppMutableLiveData.setValue(kioskAppResource);
                        initChecking = false;
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e("initCheck error==>" + e.getMessage());
                        e.printStackTrace();
                        kioskAppMutableLiveData.postValue(Resource.<KioskApp>error(null));
                        initChecking = false;
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 检测是否需要下载
     *
     * @return true-执行下载 false-不需要下载
     */
    private boolean shouldDownload(ApiResult<List<KioskApp>> apiResult) {
        if (apiResult.getResult() == 1000) {
            if (apiResult.getData() != null && !apiResult.getData().isEmpty()) {
                KioskApp kioskApp = apiResult.getData().get(0);

                if (TextUtils.isEmpty(kioskApp.getPkgName())) {
                    LogUtils.d("isDownload---empty pkgName ---false");
                    return false;
                }

                // A server app with no matching local database record is never downloaded from
                // here.
                KioskApp localKiosk = CaldevelDb.getInstance().getKioskAppDao().getByPkgName(kioskApp.getPkgName());
                if (localKiosk == null) {
                    LogUtils.d("isDownload---localKiosk is empty ---false");
                    return false;
                }


                if (!AppUtils.isAppInstalled(kioskApp.getPkgName())) {
                    LogUtils.d("isDownload---isAppInstalled ---false");
                    return true;
                }
                if (kioskApp.getVersionCode() > AppUtils.getAppVersionCode(kioskApp.getPkgName())) {
                    LogUtils.d("isDownload------true");
                    return true;
                }
                return false;
            }
            LogUtils.d("isDownload---empty data ---false");
        }
        return false;
    }

    public MutableLiveData<Resource<KioskApp>> getKioskAppMutableLiveData() {
        return kioskAppMutableLiveData;
    }

    /**
     * 下载文件
     */
    private void downloadFile(final KioskApp kioskAppInfo) {
        LogUtils.d("downloadFile---->" + kioskAppInfo.toString());
        if (TextUtils.isEmpty(kioskAppInfo.getUrl())) {
            LogUtils.e("download url is empty:" + kioskAppInfo.toString());
            return;
        }

        if (PathUtils.getExternalAppDownloadFile() == null) {
            LogUtils.d("getExternalAppDownloadFile======nulll");
            return;
        }

        if (!NetworkUtils.isConnected()) {
            LogUtils.d("network dis connect");
            return;
        }

        final EasyDownloadManager manager = EasyDownloadManager.instance();
        final DownloadTask task = manager.createTask(kioskAppInfo.getUrl(), kioskAppInfo.getPkgName(), kioskAppInfo.getMd5(), 1, 0);
        List<DownloadSerialQueue> serialQueueList = manager.getSerialQueueList();
        // The listener is set on the single queue, the same queue the task is added to and started
        // on below. A later call sets a new listener with the app of that call.
        serialQueueList.get(EasyDownloadManager.QUEUE_INDEX_SINGLE).setListener(new DownloadListener2() {
            @Override
            public void taskStart(@NonNull DownloadTask task) {
                LogUtils.w("taskStart--:" + task.getFilename(), true);
                // A new start clears any conflict left by an earlier SAME_TASK_BUSY end.
                downloadConflict = false;
            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                // Any end of the task clears initChecking, whether it succeeded, failed, was
                // canceled or conflicted.
                initChecking = false;

                // Cases are checked in order: an exception first, then a completed file, then
                // cancel, then busy, and finally any other incomplete end. A task with a real
                // cause reports an error even if its status would otherwise count as completed.
                if (realCause != null) {
                    LogUtils.e("taskEnd--:" + task.getFilename() + "==error:" + realCause.getMessage(), true);
                    realCause.printStackTrace();
                    progressLiveData.postValue(Resource.<Float>error(0F));
                    kioskAppMutableLiveData.setValue(Resource.<KioskApp>error(kioskAppInfo));
                } else if (StatusUtil.isCompleted(task)) {
                    // A completed file is handed to the manager for install, and 100 is posted as
                    // progress. kioskAppMutableLiveData is not changed here, and onKioskInstall
                    // publishes success after the install.
                    EasyDownloadManager.instance().installPackage(task, true);
                    progressLiveData.postValue(Resource.<Float>progress(100F));
                    LogUtils.w("taskEnd--complete--file--" + task.getFilename(), true);
                } else if (cause == EndCause.CANCELED) {
                    LogUtils.e("taskEnd--CANCELED--" + task.getFilename(), true);
                } else if (cause == EndCause.SAME_TASK_BUSY) {
                    LogUtils.e("taskEnd--SAME_TASK_BUSY--" + task.getFilename(), true);
                    downloadConflict = true;
                } else {
                    LogUtils.e("taskEnd--but not complete--" + task.getFilename(), true);
                    progressLiveData.postValue(Resource.<Float>error(0F));
                    kioskAppMutableLiveData.setValue(Resource.<KioskApp>error(kioskAppInfo));
                }
            }

            @Override
            public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
                final BreakpointInfo info = StatusUtil.getCurrentInfo(task);
                final StatusUtil.Status status = StatusUtil.getStatus(task);
                LogUtils.w("fetchProgress--:" + task.getFilename() + "  blockIndex:" + blockIndex + "==increaseBytes:" + increaseBytes);
                if (info != null) {
                    // Percentage is the bytes fetched so far divided by the total length, times
                    // 100. For example, 25 MB of 100 MB gives 25.0.
                    float progress = ((float) info.getTotalOffset() / info.getTotalLength()) * 100;
                    LogUtils.w("【当前进度11】" + progress + "%" + "  --status:" + status);
                    // Progress is posted only while the task status is RUNNING. Callbacks in other
                    // states only log.
                    if (status == StatusUtil.Status.RUNNING) {
                        progressLiveData.postValue(Resource.<Float>progress(progress));
                    }
                }
            }
        });
        // The task is added to the same single-app queue that holds the listener, and that queue
        // is then started.
        manager.addTask(task, EasyDownloadManager.QUEUE_INDEX_SINGLE);
        manager.enqueue(EasyDownloadManager.QUEUE_INDEX_SINGLE);
    }

    /**
     * Publishes the stored record for the package as success. With no record, the emitter gets
     * null, which RxJava 2 turns into a NullPointerException, so observers receive error(null).
     */
    public void onKioskInstall(String pkgName) {
        Observable.create(new ObservableOnSubscribe<KioskApp>() {
            @Override
            public void subscribe(ObservableEmitter<KioskApp> emitter) {
                KioskApp localKiosk = CaldevelDb.getInstance().getKioskAppDao().getByPkgName(pkgName);
                emitter.onNext(localKiosk);
                emitter.onComplete();
            }
        }).compose(RxJavaUtils.<KioskApp>applySchedulers()).subscribe(new Observer<KioskApp>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(KioskApp kioskApp) {
                kioskAppMutableLiveData.setValue(Resource.success(kioskApp));
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e("initCheck error==>" + e.getMessage());
                e.printStackTrace();
                kioskAppMutableLiveData.setValue(Resource.<KioskApp>error(null));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    public MutableLiveData<Resource<Float>> getProgressLiveData() {
        return progressLiveData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        compositeDisposable.dispose();
    }

    /**
     * Reports whether the most recent task end was SAME_TASK_BUSY with no task started since.
     */
    public boolean isDownloadConflict() {
        return downloadConflict;
    }
}
