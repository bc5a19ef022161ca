/*
 * Asks the backend whether this device was imported for management and publishes the yes or no
 * answer through LiveData for DoActivity. queryImportInfo sends the serial and both IMEIs as JSON,
 * runs the request on the IO scheduler and delivers on the main thread; for an imported device the
 * enroll and project codes are saved to SPUtils before true is posted. The subscription is kept so
 * onCleared can cancel a request still in flight.
 */
package com.caldevel.emm.provision;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.caldevel.routerservice.bean.ImportDeviceRequest;
import com.caldevel.toolkit.bean.ApiResult;
import com.caldevel.toolkit.bean.ImportDevice;
import com.caldevel.toolkit.http.ApiService;
import com.caldevel.toolkit.network.RetrofitHelper;
import com.caldevel.toolkit.utils.DeviceUtils;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LogUtils;
import com.caldevel.toolkit.utils.SPUtils;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class DoViewModel extends AndroidViewModel {

    /**
     * Starts with no value, so observers see nothing until a response or an error sets true or
     * false.
     */
    private MutableLiveData<Boolean> isManageData = new MutableLiveData<>();
    private Disposable disposable;

    public DoViewModel(@NonNull Application application) {
        super(application);
    }

    public void queryImportInfo() {
        ImportDeviceRequest importDeviceRequest = new ImportDeviceRequest();
        importDeviceRequest.setDeviceId(DeviceUtils.getSerial());
        importDeviceRequest.setImei1(DeviceUtils.getImei(0));
        importDeviceRequest.setImei2(DeviceUtils.getImei(1));
        String body = GsonUtils.toJson(importDeviceRequest);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body);
        RetrofitHelper.instance().getApiService(ApiService.class).isImportDevice(requestBody)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ApiResult<ImportDevice>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        LogUtils.i("isImportDevice onSubscribe");
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull ApiResult<ImportDevice> result) {
                        // Example: result 1000 with data whose isImport() is true stores the codes
                        // and posts true; isImport() false, any other result code, or null data
                        // posts false.
                        if (result.getResult() == 1000 && result.getData() != null) {
                            LogUtils.i("isImportDevice onNext：" + result.getData().toString());
                            if (result.getData().isImport()) {
                                // The codes are stored before setValue, since the observer in
                                // DoActivity runs inside setValue and may proceed at once.
                                SPUtils.instance().put("key_enroll_code", result.getData().getEnrollCode());
                                SPUtils.instance().put("key_project_code", result.getData().getProjectCode());
                                isManageData.setValue(true);
                                return;
                            }
                        }
                        isManageData.setValue(false);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        LogUtils.i("isImportDevice onError：" + e.getMessage());
                        // A network or parse failure counts as not managed, so the wizard falls
                        // back to the normal path instead of waiting.
                        isManageData.setValue(false);
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.i("isImportDevice onComplete");
                    }
                });
    }

    @Override
    protected void onCleared() {
        // Null when the subscription never started; disposing stops delivery to a ViewModel that
        // is going away.
        if (disposable != null) disposable.dispose();
    }

    public MutableLiveData<Boolean> getIsManageData() {
        return isManageData;
    }
}
