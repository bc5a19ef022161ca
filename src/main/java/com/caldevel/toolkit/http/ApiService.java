package com.caldevel.toolkit.http;

import com.caldevel.toolkit.bean.ApiResult;
import com.caldevel.toolkit.bean.ImportDevice;
import com.caldevel.toolkit.bean.InvoiceResponse;
import com.caldevel.toolkit.bean.KioskApp;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Endpoints of the device-management server, relative to ToolKitApp.getBaseUrl(); each path is
 * named after its method. The *Str methods are called through RetrofitHelper.getStrApiService.
 */
public interface ApiService {

    /**
     * Paths have no leading slash, so Retrofit appends them to the base URL's path.
     */
    @POST("initCheck")
    Observable<ApiResult<List<KioskApp>>> initCheck(@Body RequestBody body);

    @POST("isImportDevice")
    Observable<ApiResult<ImportDevice>> isImportDevice(@Body RequestBody body);

    /**
     * Call methods are run by the caller, synchronously or with enqueue, not through RxJava.
     */
    @POST("changeAppReport")
    Call<ApiResult> changeAppReport(@Body RequestBody body);

    @POST("reportFcm")
    Call<ApiResult> reportFcm(@Body RequestBody body);

    @POST("reportFlow")
    Call<ApiResult> reportFlow(@Body RequestBody body);

    @POST("checkUploadFile")
    Call<ApiResult<List<String>>> checkUploadFile(@Body RequestBody body);

    /** Multipart body built by FileUploadWork. */
    @POST("uploadFile")
    Observable<ApiResult> uploadFile(@Body RequestBody body);

    /** Multipart body (taskId + zip file) built by LogReportWork. */
    @POST("uploadLog")
    Call<ApiResult> uploadLog(@Body RequestBody body);

    @GET
    Observable<InvoiceResponse> getInvoiceData(@Url String url);

    /**
     * This call has no body parameter.
     */
    @POST("relocationReport")
    Call<String> relocationReport();

    /**
     * String results carry the raw answer text, which the caller parses.
     */
    @POST("exeReport")
    Call<String> exeReport(@Body RequestBody body);

    @POST("dataSync")
    Call<String> dataSyncStr(@Body RequestBody body);

    @POST("control")
    Call<String> controlStr(@Body RequestBody body);
}
