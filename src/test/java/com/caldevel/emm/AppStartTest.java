package com.caldevel.emm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.robolectric.RuntimeEnvironment;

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
}
