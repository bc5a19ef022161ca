package com.caldevel.emm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.utils.DeviceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SystemParaServiceTest {

    @Test
    public void answersThroughItsBinder() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        ComponentName admin = ToolKitApp.getAdminComponent();
        // The uninstall block below is asked of the device owner admin, so the test app is made
        // owner before the service is bound.
        shadowOf(dpm).setDeviceOwner(admin);

        // The binder comes from the service's own onBind, so asInterface hands back the local
        // object and the calls run in this process.
        ISystemPara para = ISystemPara.Stub.asInterface(
                Robolectric.setupService(SystemParaService.class).onBind(new Intent(ISystemPara.class.getName())));
        assertEquals(DeviceUtils.getSerial(), para.getSerial());
        para.setUninstallBlocked("com.example.notes", true);
        // The main looper is drained before the manager is asked, since the block may be applied
        // through a post to it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dpm.isUninstallBlocked(admin, "com.example.notes"));
    }
}
