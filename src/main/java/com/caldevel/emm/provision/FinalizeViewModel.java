/*
 * Runs the last provisioning step for a screen: deploy publishes a loading state, starts
 * EcmService when this app is device owner, then chains a permission-granting step into an
 * enrollment request and reports the outcome through provisionData. Enrollment is skipped when an
 * enroll code is already cached. Otherwise a successful response is stored through CacheUtils and
 * SPUtils, and then periodic task work, push registration and app reporting start. Each
 * subscription is kept in compositeDisposable and disposed in onCleared.
 */
package com.caldevel.emm.provision;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.caldevel.dpc.PermissionUtils;
import com.caldevel.dpc.util.DpcUtils;
import com.caldevel.emm.push.PushUtils;
import com.caldevel.routerservice.EcmService;
import com.caldevel.routerservice.utils.CacheUtils;
import com.caldevel.routerservice.work.AppsReportWork;
import com.caldevel.routerservice.work.TaskWork;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.http.TaskApiService;
import com.caldevel.toolkit.network.ApiException;
import com.caldevel.toolkit.resource.Resource;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.RxJavaUtils;
import com.caldevel.toolkit.utils.SPUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class FinalizeViewModel extends AndroidViewModel {
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    public static final int STATE_ERROR = -1;
    public static final int STATE_INIT = 0;
    public static final int STATE_REGISTER = 1;
    public static final int STATE_CHECK = 2;
    public static final int STATE_EXECUTE_CONFIG = 3;
    public static final int STATE_COMPLETE = 10;
    /**
     * Each deploy call sets loading first, then one of error or success once the chain ends.
     */
    private MutableLiveData<Resource<String>> provisionData = new MutableLiveData<>();
    private long taskId;

    public FinalizeViewModel(Application application) {
        super(application);
    }

    /**
     * Uses setValue for the loading state, so deploy has to be called on the main thread.
     */
    public void deploy() {
        provisionData.setValue(Resource.loading("loading"));
        if (DpcUtils.isDeviceOwner(ToolKitApp.getApplication())) {
            EcmService.start(ToolKitApp.getApplication());
        }

        // subscribeOn(io) keeps grantAllPermissions and the enrollment call off the main thread.
        // flatMap makes registration start only after the permission step emits. An exception
        // thrown by grantAllPermissions inside Observable.create reaches onError, and registration
        // is never attempted.
        autoPermissionObservable().subscribeOn(Schedulers.io())
                .flatMap(s -> registerObservable())
                .compose(RxJavaUtils.applySchedulers())
                .subscribe(new Observer<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(String s) {
                        LogUtils.e("flatMap  " + s);
                        LogUtils.e("onNext-->" + Thread.currentThread().getName());
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        LogUtils.e(e.getMessage());
                        // postValue can be called from any thread, so the error state is delivered
                        // whichever thread onError runs on.
                        provisionData.postValue(Resource.error(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.e("onComplete");
                        // Reached only after registerObservable completes, either with the cached
                        // "1000" shortcut or with a successful enrollment.
                        provisionData.setValue(Resource.success("success"));
                    }
                });
    }

    private Observable<String> autoPermissionObservable() {
        return Observable.create((emitter) -> {
            PermissionUtils.grantAllPermissions("com.caldevel.emm");
            emitter.onNext("grant permission complete");
            emitter.onComplete();
        });
    }

    /**
     * Example: with a cached enroll code, the method returns "1000" at once and makes no network
     * call. With no code, a success response emits its result as a string, and any other response
     * becomes an error.
     */
    private Observable<String> registerObservable() {
        // Already enrolled: skip the registration request
        if (!TextUtils.isEmpty(CacheUtils.getEnrollCode())) {
            return Observable.just("1000");
        }
        return TaskApiService.getEnrollObser().flatMap((response -> {
            if (response.success()) {
                SPUtils.instance().put("key_project_code", response.getProjectCode());
                CacheUtils.setDeviceID(response.getDeviceId());
                CacheUtils.setPushTopic(response.getPushTopic());
                CacheUtils.setRegisterTime(response.getEnrollTime());
                // Caching the project code as the enroll code is what lets the check above skip
                // registration on later deploy calls.
                CacheUtils.setEnrollCode(response.getProjectCode());
                // Background work and push setup start only after the device ID, push topic and
                // enroll code are cached.
                TaskWork.startPeriod(0);
                PushUtils.init(true);
                PushUtils.registerFcm();
                AppsReportWork.start(0);
                return Observable.just(response.getResult() + "");
            } else {
                // The error ends the chain, so deploy publishes an error Resource and nothing from
                // this response is cached.
                return Observable.error(new ApiException(response.getResult(), "Registration failed:" + response.getResult()));
            }
        }));

    }

    public MutableLiveData<Resource<String>> getProvisionData() {
        return provisionData;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // A disposed CompositeDisposable cannot accept new subscriptions, so this view model
        // cannot deploy again after being cleared.
        if (!compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
            compositeDisposable.clear();
        }
    }
}
