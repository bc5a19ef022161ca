package com.caldevel.routerservice.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.utils.LiveDataBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * SilentInstallReceiver handles install-result broadcasts, including failed ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SilentInstallReceiverTest {

    @Test
    public void failedInstallStillDeletesTheApkAndPassesOnTheLaunchRequest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ToolKitApp.init(app);
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> launched = new ArrayList<>();
        // An activity is set up as the owner because LiveData delivers only to active owners. Each
        // launch request is collected.
        LiveDataBus.get().with("slient_install", String.class).observe(screen, launched::add);
        // A real file, so its deletion can be checked.
        File apk = File.createTempFile("kiosk", ".apk");

        // Failure status with islaunch true: the apk must still be deleted and the package name
        // still passed on.
        Intent intent = new Intent("com.caldevel.mdm.INSTALL_COMPLETE")
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_FAILURE)
                .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, "com.example.kiosk")
                .putExtra("com.caldevel.mdm.filepath", apk.getAbsolutePath())
                .putExtra("com.caldevel.mdm.islaunch", true);
        new SilentInstallReceiver().onReceive(app, intent);
        // Idled so any delivery posted to the main looper has run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(apk.exists());
        assertEquals(1, launched.size());
        assertEquals("com.example.kiosk", launched.get(0));
    }
}
