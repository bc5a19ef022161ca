package com.caldevel.toolkit.network;

import com.caldevel.toolkit.ToolKitApp;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the configured HTTP headers to every request, and sends a request that carries the header
 * {@link #URL_KEY} to the host configured for that key in the dynamic URL map (the header itself is
 * dropped; an unknown key leaves the base URL in place).
 */
public class DynamicUrlInterceptor implements Interceptor {
    public static final String URL_KEY = "Url-Key";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        // header() replaces a same-named header, so configured values win over per-request ones.
        // Entries with a null key or value are skipped.
        for (Map.Entry<String, String> header : ToolKitApp.getHeader().entrySet()) {
            if (header.getKey() != null && header.getValue() != null) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        String key = request.header(URL_KEY);
        if (key != null) {
            // The routing header is stripped so it never reaches the server.
            builder.removeHeader(URL_KEY);
            HttpUrl target = HttpUrl.parse(ToolKitApp.getUrlByKey(key));
            if (target != null) {
                builder.url(request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build());
            }
        }
        return chain.proceed(builder.build());
    }
}
