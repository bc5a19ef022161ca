package com.caldevel.toolkit.upload;

import android.os.SystemClock;
import android.text.format.Formatter;

import com.caldevel.toolkit.ToolKitApp;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Reports how much of a request body has been written: start() once, then
 * onRequestProgress(percent, "sent/total", "speed/s", done) at most every half second and when done.
 */
public class ProgressInterceptor implements Interceptor {
    private static final long INTERVAL_MS = 500;
    private final ProgressRequestListener listener;

    public ProgressInterceptor(ProgressRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A request without a body, or with no listener, is sent unchanged and gives no callbacks.
        if (request.body() == null || listener == null) {
            return chain.proceed(request);
        }
        // Only the body is wrapped. The method, URL and headers stay as they were.
        return chain.proceed(request.newBuilder()
                .method(request.method(), new ProgressBody(request.body())).build());
    }

    private class ProgressBody extends RequestBody {
        private final RequestBody body;

        ProgressBody(RequestBody body) {
            this.body = body;
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public long contentLength() throws IOException {
            return body.contentLength();
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // When the length is unknown (-1), percent stays 0 and done is never true.
            final long total = contentLength();
            // Called on every run of writeTo, so a body written again starts the count again.
            listener.start();
            BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                long written;
                long lastTime = SystemClock.elapsedRealtime();
                long lastWritten;

                @Override
                public void write(Buffer source, long byteCount) throws IOException {
                    // Forwarding first means the count only includes bytes the real sink accepted.
                    super.write(source, byteCount);
                    written += byteCount;
                    long now = SystemClock.elapsedRealtime();
                    boolean done = total > 0 && written >= total;
                    if (done || now - lastTime >= INTERVAL_MS) {
                        // Example: 256000 bytes in 500 ms gives 512000 bytes/s. Math.max avoids
                        // division by zero when the final write lands in the same millisecond as
                        // the last report.
                        long speed = (written - lastWritten) * 1000 / Math.max(1, now - lastTime);
                        // Example: 750 of 1000 bytes gives 75.
                        int percent = total > 0 ? (int) (written * 100 / total) : 0;
                        listener.onRequestProgress(percent, size(written) + "/" + size(total),
                                size(speed) + "/s", done);
                        // The window restarts only after a report, so the next speed covers
                        // everything written since.
                        lastTime = now;
                        lastWritten = written;
                    }
                }
            });
            body.writeTo(counting);
            // The buffered tail reaches the counting sink only on flush. Without it the last
            // bytes, and the done report, would never arrive.
            counting.flush();
        }
    }

    private static String size(long bytes) {
        // Needs the application context, so ToolKitApp.getApplication() must be set before any
        // upload. The text follows the device locale.
        return Formatter.formatFileSize(ToolKitApp.getApplication(), bytes);
    }
}
