package com.caldevel.dpc.kiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.IntentSender;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.net.Uri;


import com.caldevel.TestSupport;
import com.caldevel.emm.R;
import com.caldevel.emm.receiver.DeviceOwnerReceiver;
import com.caldevel.routerservice.EcmService;
import com.caldevel.stub.server.StubServer;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageInstaller;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

/** A single-app kiosk task makes the device-owner agent fetch its app from the server stand-in, install it and launch it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = SingleKioskTest.CommittedSession.class)
public class SingleKioskTest {
    private static final String PKG = "com.example.kiosk";
    private Application app;
    private StubServer server;

    /** The platform's installer session, except that the result is reported by the test as the system does (with status and package). */
    @Implements(PackageInstaller.Session.class)
    public static class CommittedSession extends ShadowPackageInstaller.ShadowSession {
        /**
         * Written by the app's install code and polled from the test thread, so it is volatile.
         */
        static volatile IntentSender statusReceiver;

        @Implementation
        @Override
        protected void commit(IntentSender receiver) {
            // Keeping the receiver instead of reporting a result lets the test send the status
            // itself, after it has installed the package.
            statusReceiver = receiver;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.reset(app);
        server = StubServer.start(Uri.parse(app.getString(R.string.server_base_url)).getPort());
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setDeviceOwner(DeviceOwnerReceiver.getComponentName(app));
        // Cleared so that key_single_kiosk_app can only be set by the flow under test.
        SPUtils.instance().clear();
        // Static, so it would otherwise carry over from an earlier test.
        CommittedSession.statusReceiver = null;
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1)); // booted a minute ago
        Robolectric.buildService(EcmService.class).create(); // what the device-owner app runs; it receives install results
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void singleAppKioskDownloadsInstallsAndLaunchesItsApp() throws Exception {
        byte[] apk = "kiosk app package".getBytes(StandardCharsets.UTF_8);
        String url = server.addFile("kiosk.apk", apk);
        TaskData task = new TaskData();
        task.setName("appKiosk");
        task.setValue(1);
        // The md5 is computed over the same bytes the server returns, so the downloaded file
        // passes its check.
        task.setExtend("[{\"pkgName\":\"" + PKG + "\",\"versionCode\":3,\"url\":\"" + url + "\",\"md5\":\"" + md5(apk) + "\"}]");
        KioskUtils.handleAppKiosk(task, v -> { }, e -> { throw new AssertionError(e); });
        TestSupport.waitFor(() -> CompletableFuture.supplyAsync(() -> CaldevelDb.getInstance().getKioskAppDao().getByPkgName(PKG)).get() != null);
        // The task starts KioskActivity, and the test creates it from that intent. The download
        // and install follow once it is up.
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(KioskActivity.class.getName(), home.getComponent().getClassName());
        Robolectric.buildActivity(KioskActivity.class, home).setup();

        // Downloaded file passed its MD5 check and went into an installer session for the kiosk app.
        TestSupport.waitFor(() -> CommittedSession.statusReceiver != null);
        // The kiosk app's installer session is the only one, so it is at index 0.
        assertEquals(PKG, app.getPackageManager().getPackageInstaller().getAllSessions().get(0).getAppPackageName());

        // The system installs it and reports the result.
        PackageInfo info = new PackageInfo();
        info.packageName = PKG;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = PKG;
        shadowOf(app.getPackageManager()).installPackage(info);
        ComponentName main = new ComponentName(PKG, PKG + ".MainActivity");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
        // A status intent with STATUS_SUCCESS and the package name, in the form the system sends
        // for a finished install.
        CommittedSession.statusReceiver.sendIntent(app, 0, new Intent()
                .putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS)
                .putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, PKG), null, null);

        Intent[] launched = new Intent[1];
        TestSupport.waitFor(() -> (launched[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(main, launched[0].getComponent());
        // After the successful install, the package is stored as the single kiosk app.
        assertEquals(PKG, SPUtils.instance().getString("key_single_kiosk_app"));
    }

    /**
     * Lower-case hex with two digits per byte, so 16 bytes give 32 characters. %02x keeps leading
     * zeros (0x0a gives "0a"), and a negative byte such as -1 gives "ff".
     */
    private static String md5(byte[] data) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

}
