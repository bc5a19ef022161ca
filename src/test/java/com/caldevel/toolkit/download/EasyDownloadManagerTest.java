package com.caldevel.toolkit.download;

import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.caldevel.TestSupport;
import com.caldevel.toolkit.bean.AppPolicy;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.SPUtils;
import com.liulishuo.okdownload.OkDownload;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;

/** App downloads through EasyDownloadManager's common listener. */
@RunWith(RobolectricTestRunner.class)
public class EasyDownloadManagerTest {

    @Test
    public void anUpdateQueuedAgainOrCancelledIsNotReportedComplete() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.reset(app);
        // Single-kiosk mode is set because the channel checked below is the single-kiosk
        // completion channel.
        SPUtils.instance().put("kiosk_mode_key", "kiosk_mode_single");
        // Port 0 picks any free port. The operating system accepts the connection, but no response
        // ever arrives, so the download stays running.
        try (ServerSocket slowServer = new ServerSocket(0)) { // takes the request and never answers
            AppPolicy policy = new AppPolicy();
            policy.setPkgName("com.example.app");
            policy.setUrl("http://127.0.0.1:" + slowServer.getLocalPort() + "/app.apk");
            EasyDownloadManager.instance().enqueue(policy, 1);
            EasyDownloadManager.instance().enqueue(policy, 1); // the same download is still running
            ShadowLooper.idleMainLooper();
            MutableLiveData<Object> complete = LiveDataBus.get().with("single_kiosk_download_complete");
            // Neither the repeated enqueue nor the cancel may post a completion.
            assertNull(complete.getValue());
            OkDownload.with().downloadDispatcher().cancelAll();
            ShadowLooper.idleMainLooper();
            assertNull(complete.getValue());
        }
    }
}
