package com.caldevel.emm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.caldevel.TestSupport;
import com.caldevel.routerservice.utils.CacheUtils;
import com.caldevel.routerservice.work.AppChangeReportWork;
import com.caldevel.routerservice.work.NetChangeReportWork;
import com.caldevel.stub.server.StubServer;
import com.caldevel.toolkit.ToolKitApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void appFromManifestInitialisesToolkit() {
        App app = (App) RuntimeEnvironment.getApplication();
        assertSame(app, ToolKitApp.getApplication());
        assertSame(app, App.getApplication());
        assertEquals(app.getString(R.string.server_base_url), ToolKitApp.getBaseUrl());
        assertEquals("com.caldevel.emm.receiver.DeviceOwnerReceiver",
                ToolKitApp.getAdminComponent().getClassName());
    }

    @Test
    public void reportsAfterEnrolmentNameTheDevice() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        TestSupport.reset(app);
        TestSupport.validateNetwork(app);
        StubServer server = StubServer.start(Uri.parse(app.getString(R.string.server_base_url)).getPort());
        try {
            // The first relocation report is sent before any device ID is set.
            NetChangeReportWork.start();
            TestSupport.waitFor(() -> server.received("relocationReport").size() == 1);

            CacheUtils.setDeviceID("dev-7");
            NetChangeReportWork.start();
            AppChangeReportWork.start("com.example.gone", 0, 0);
            // After the ID is set, both kinds of report are expected to carry "dev-7".
            TestSupport.waitFor(() -> server.received("dev-7", "relocationReport").size() == 1
                    && server.received("dev-7", "changeAppReport").size() == 1);
            // Exactly two relocation reports exist: one from before the ID and one from after it.
            assertEquals(2, server.received("relocationReport").size());
        } finally {
            server.stop();
        }
    }
}
