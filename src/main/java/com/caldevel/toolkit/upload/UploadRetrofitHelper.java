/*
 * Builds a Retrofit instance for uploads whose OkHttp client passes progress to a listener the
 * caller supplies. Each createRetrofit call builds a new client through createOkHttpClient, so
 * every listener is bound to its own client. The client has 15-second timeouts, a
 * DynamicUrlInterceptor and a ProgressInterceptor as application interceptors, and a
 * LogInterceptor as a network interceptor. Below Android M it also forces a TLS 1.2 socket factory
 * and an ordered list of connection specs. Responses are parsed by a Gson with custom adapters for
 * the boxed number types, and that Gson turns non-array JSON into an empty list for List-typed
 * fields.
 */
package com.caldevel.toolkit.upload;

import android.os.Build;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.network.DynamicUrlInterceptor;
import com.caldevel.toolkit.network.LogInterceptor;
import com.caldevel.toolkit.network.OKHttpUtils;
import com.caldevel.toolkit.network.Tls12SocketFactory;
import com.caldevel.toolkit.network.convert.DoubleJsonSerializer;
import com.caldevel.toolkit.network.convert.FloatJsonSerializer;
import com.caldevel.toolkit.network.convert.IntegerJsonSerializer;
import com.caldevel.toolkit.network.convert.LongJsonSerializer;
import com.caldevel.toolkit.utils.LogUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class UploadRetrofitHelper {
    /**
     * In seconds; the same value is used for the connect, write and read timeouts.
     */
    private static final long HTTP_TIMEOUT = 15;
    private static UploadRetrofitHelper mInstance = null;


    /**
     * Lazily creates the shared helper on the first call. The helper keeps no per-request state,
     * so every Retrofit it builds still gets its own client and listener.
     */
    public static UploadRetrofitHelper instance() {
        if (mInstance == null) {
            mInstance = new UploadRetrofitHelper();
        }
        return mInstance;
    }

    private OkHttpClient createOkHttpClient(ProgressRequestListener progressListener) {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();
        okHttpClientBuilder.connectTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.writeTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS);
        okHttpClientBuilder.readTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS);
        // Application interceptors run in the order they are added, so DynamicUrlInterceptor sees
        // each request before the progress interceptor added below. The network interceptor runs
        // once per network attempt, so it sees requests as they are actually sent.
        okHttpClientBuilder.addInterceptor(new DynamicUrlInterceptor());
        okHttpClientBuilder.addNetworkInterceptor(new LogInterceptor());
        // 添加进度拦截器
        ProgressInterceptor progressInterceptor = new ProgressInterceptor(progressListener);
        okHttpClientBuilder.addInterceptor(progressInterceptor);
        // Only pre-M devices take this path. Newer devices use OkHttp's default socket factory and
        // connection specs.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                // Null arguments select the default key managers, trust managers and random
                // source.
                sc.init(null, null, null);
                okHttpClientBuilder.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()), OKHttpUtils.platformTrustManager());
                // OkHttp tries these specs in order: the TLS 1.2-only modern spec first, then the
                // compatible spec. CLEARTEXT lets plain http URLs through.
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS).tlsVersions(TlsVersion.TLS_1_2).build();
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);
                // These redirect, retry and no-cache settings are applied only on the pre-M path.
                okHttpClientBuilder.connectionSpecs(specs).followRedirects(true)
                        .followSslRedirects(true)
                        .retryOnConnectionFailure(true)
                        .cache(null);
            } catch (Exception exc) {
                // On any failure the builder keeps its defaults, and the client is still built
                // without the TLS changes.
                LogUtils.e("OkHttpTLSCompat", "Error while setting TLS 1.2:" + exc.getMessage());
                exc.printStackTrace();
            }
        }
        return okHttpClientBuilder.build();
    }

    /**
     * Reads the base URL from ToolKitApp each time it is called. Retrofit requires that URL to be
     * valid, or build() throws.
     */
    public Retrofit createRetrofit(ProgressRequestListener progressListener) {
        OkHttpClient okHttpClient = createOkHttpClient(progressListener);
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntegerJsonSerializer())
                .registerTypeAdapter(Long.class, new LongJsonSerializer())
                .registerTypeAdapter(Float.class, new FloatJsonSerializer())
                .registerTypeAdapter(Double.class, new DoubleJsonSerializer())
                .registerTypeHierarchyAdapter(List.class, (JsonDeserializer<List>) (json, typeOfT, context) -> {
                    if (json.isJsonArray()) {
                        return new Gson().fromJson(json, typeOfT);
                    } else {
                        // The returned list is immutable, so adding to it later throws
                        // UnsupportedOperationException.
                        return Collections.emptyList();
                    }
                })
                .create();
        // The RxJava2 adapter lets service interfaces return RxJava 2 types such as Observable.
        return new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(ToolKitApp.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
