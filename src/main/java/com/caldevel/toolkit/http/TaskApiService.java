package com.caldevel.toolkit.http;

import com.caldevel.toolkit.bean.DataSyncRequest;
import com.caldevel.toolkit.bean.EnrollRequest;
import com.caldevel.toolkit.bean.EnrollResponse;
import com.caldevel.toolkit.bean.TaskResponse;
import com.caldevel.toolkit.network.RetrofitHelper;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Enrolment and data sync. The static helpers build the request bodies when subscribed, so each
 * subscription reads the current device state and the router callback's extras.
 */
public interface TaskApiService {

    @POST("enroll")
    Observable<EnrollResponse> enroll(@Body RequestBody body);

    /** Read as text (through getStrApiService) and parsed by TaskResponse.parseJson, which keeps each "extend" as a string. */
    @POST("dataSync")
    Observable<String> dataSync(@Body RequestBody body);

    static Observable<EnrollResponse> getEnrollObser() {
        // defer builds the body at subscription time, so a resubscription, such as a retry, sends
        // fresh device state.
        return Observable.defer(() -> RetrofitHelper.instance().getApiService(TaskApiService.class)
                .enroll(EnrollRequest.createRequestBody()));
    }

    static Observable<TaskResponse> getDataSyncObser() {
        // If parseJson throws, RxJava delivers the exception to the subscriber as onError.
        return Observable.defer(() -> RetrofitHelper.instance().getStrApiService(TaskApiService.class)
                .dataSync(DataSyncRequest.createRequestBody()).map(TaskResponse::parseJson));
    }
}
