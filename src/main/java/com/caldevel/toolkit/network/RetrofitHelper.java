package com.caldevel.toolkit.network;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.network.convert.DoubleJsonSerializer;
import com.caldevel.toolkit.network.convert.FloatJsonSerializer;
import com.caldevel.toolkit.network.convert.IntegerJsonSerializer;
import com.caldevel.toolkit.network.convert.LongJsonSerializer;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit services on the server named by ToolKitApp.getBaseUrl(); the instances are rebuilt when
 * that address changes.
 */
public class RetrofitHelper {
    private static final long HTTP_TIMEOUT = 15;
    /**
     * Volatile, so a thread that skips the lock never sees a partly built instance.
     */
    private static volatile RetrofitHelper instance;
    private final OkHttpClient client;
    private String baseUrl;
    private Retrofit gsonRetrofit;
    private Retrofit strRetrofit;

    private RetrofitHelper() {
        // One client serves both Retrofit instances and survives every rebuild, so its timeouts
        // and interceptors stay the same. The application interceptor runs once per call. The
        // network interceptor runs for each request that goes over the network, redirects
        // included.
        client = new OkHttpClient.Builder()
                .connectTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(HTTP_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(new DynamicUrlInterceptor())
                .addNetworkInterceptor(new LogInterceptor())
                .build();
    }

    public static RetrofitHelper instance() {
        if (instance == null) {
            synchronized (RetrofitHelper.class) {
                if (instance == null) {
                    instance = new RetrofitHelper();
                }
            }
        }
        return instance;
    }

    /** Gson bodies (lenient numbers) and RxJava 2 observables. */
    public <T> T getApiService(Class<T> service) {
        // A service binds to the Retrofit instance that exists when it is created, so a service
        // made before a base URL change keeps the old address.
        refresh();
        return gsonRetrofit.create(service);
    }

    /** Raw String bodies, for callers that parse the answer themselves. */
    public <T> T getStrApiService(Class<T> service) {
        refresh();
        return strRetrofit.create(service);
    }

    /**
     * Synchronized, so two callers never build at the same time. ToolKitApp.getBaseUrl() must not
     * return null, or url.equals throws.
     */
    private synchronized void refresh() {
        String url = ToolKitApp.getBaseUrl();
        if (url.equals(baseUrl)) {
            return;
        }
        GsonConverterFactory gson = GsonConverterFactory.create(new GsonBuilder()
                .registerTypeAdapter(Integer.class, new IntegerJsonSerializer())
                .registerTypeAdapter(Long.class, new LongJsonSerializer())
                .registerTypeAdapter(Float.class, new FloatJsonSerializer())
                .registerTypeAdapter(Double.class, new DoubleJsonSerializer())
                .create());
        // Retrofit rejects a base URL that is not absolute or whose path does not end in "/".
        Retrofit.Builder builder = new Retrofit.Builder().client(client).baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        // This builder is not used again, so the Gson converter is the only one on gsonRetrofit.
        gsonRetrofit = builder.addConverterFactory(gson).build();
        // Converters are tried in order. String and primitive bodies go through Scalars as plain
        // text, and any other type falls through to Gson.
        strRetrofit = new Retrofit.Builder().client(client).baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(gson)
                .build();
        // Set last, so a failed build leaves the old value and the next call tries again.
        baseUrl = url;
    }
}
