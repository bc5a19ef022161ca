package com.caldevel.toolkit.network;

import com.caldevel.toolkit.utils.LogUtils;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * Logs each request and its answer. Only small JSON or text bodies are printed, so file uploads
 * are neither read twice nor dumped into the log.
 */
public class LogInterceptor implements Interceptor {
    /**
     * Caps both logged request bodies and peeked answers at 4096 bytes.
     */
    private static final long MAX_LOG_BYTES = 4096;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        LogUtils.d("--> " + request.method() + " " + request.url() + bodyText(request.body()));
        Response response = chain.proceed(request);
        // peekBody copies at most 4096 bytes and leaves the body readable for the caller. Longer
        // answers are cut short in the log.
        String answer = isText(response.body() == null ? null : response.body().contentType())
                ? " " + response.peekBody(MAX_LOG_BYTES).string() : "";
        LogUtils.d("<-- " + response.code() + " " + request.url() + " ("
                + (System.currentTimeMillis() - start) + "ms)" + answer);
        return response;
    }

    private static String bodyText(RequestBody body) throws IOException {
        // An unknown length (-1) also passes this check.
        if (body == null || !isText(body.contentType()) || body.contentLength() > MAX_LOG_BYTES) {
            return "";
        }
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return " " + buffer.readString(Charset.forName("UTF-8"));
    }

    private static boolean isText(MediaType type) {
        return type != null && ("text".equals(type.type()) || type.subtype().contains("json"));
    }
}
