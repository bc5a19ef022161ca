package com.caldevel.dpc.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.UserManager;

import com.caldevel.TestSupport;
import com.caldevel.dpc.kiosk.KioskUtils;
import com.caldevel.routerservice.appmanager.AppRestrictionsProxy;
import com.caldevel.routerservice.policy.UserManagerPolicy;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.recipe.ToolConfig;
import com.caldevel.toolkit.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;

/** Policies applied by the given policy classes reach Android's DevicePolicyManager through the gateway. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GatewayPolicyTest {
    private Application app;
    private DevicePolicyManager dpm;
    private ComponentName admin;
    private Exception error;
    private int successes;

    /**
     * Each test starts from reset state, with the admin registered as both active admin and device
     * owner so that the DevicePolicyManager calls made with it succeed.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.reset(app);
        admin = new ComponentName(app, "com.caldevel.emm.receiver.DeviceOwnerReceiver");
        ToolKitApp.init(app, new ToolConfig.Builder().controlType("none").adminComponent(admin).build());
        dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(admin);
        shadowOf(dpm).setDeviceOwner(admin);
    }

    private TaskData task(String name, int value, String extend) {
        TaskData task = new TaskData();
        task.setName(name);
        task.setValue(value);
        task.setExtend(extend);
        return task;
    }

    @Test
    public void userRestrictionIsAddedAndCleared() {
        // Value 1 adds the restriction and value 0 clears it. Each run gets its own second
        // argument (1L, then 2L).
        new UserManagerPolicy(task("disableCall", 1, null), 1L).execute(v -> successes++, e -> error = e);
        assertTrue(app.getSystemService(UserManager.class).hasUserRestriction(UserManager.DISALLOW_OUTGOING_CALLS));
        // The gateway's restriction list must agree with what UserManager reports.
        assertTrue(EasyDevicePolicyManager.instance().getDpcGateWay().getUserRestrictions()
                .contains(UserManager.DISALLOW_OUTGOING_CALLS));

        new UserManagerPolicy(task("disableCall", 0, null), 2L).execute(v -> successes++, e -> error = e);
        assertFalse(app.getSystemService(UserManager.class).hasUserRestriction(UserManager.DISALLOW_OUTGOING_CALLS));
        assertNull(error);
        // Each of the two executions reports success once and neither reports an error.
        assertEquals(2, successes);
    }

    @Test
    public void singleKioskLockTaskList() {
        // The single kiosk app is read from this preference key, so it must be stored before the
        // lock task list is rebuilt.
        SPUtils.instance().put("key_single_kiosk_app", "com.example.kiosk");
        // With false, this app's own package is left out of the lock task packages. With true, it
        // is included.
        KioskUtils.resetSingleLockPkgs(false);
        List<String> pkgs = Arrays.asList(dpm.getLockTaskPackages(admin));
        assertTrue(pkgs.contains("com.example.kiosk"));
        assertTrue(pkgs.contains("com.android.settings"));
        assertFalse(pkgs.contains(app.getPackageName()));

        KioskUtils.resetSingleLockPkgs(true);
        assertTrue(Arrays.asList(dpm.getLockTaskPackages(admin)).contains(app.getPackageName()));
    }

    @Test
    public void appPolicySuspendsApp() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.app";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = "com.example.app";
        shadowOf(app.getPackageManager()).installPackage(info);

        // The extend value is a JSON array with one entry per package. "disableApp":1 is expected
        // to suspend that package.
        AppRestrictionsProxy.applyPolicy(3L, task("appPolicy", 1,
                "[{\"pkgName\":\"com.example.app\",\"disableApp\":1}]"), v -> successes++, e -> error = e);
        // Runs the work posted to the main looper, so the callbacks and the suspension have
        // happened before the asserts.
        ShadowLooper.idleMainLooper();

        assertNull(error);
        assertTrue(successes > 0);
        assertTrue(dpm.isPackageSuspended(admin, "com.example.app"));
        // The gateway must report the same suspension state as the DevicePolicyManager.
        assertTrue(EasyDevicePolicyManager.instance().getDpcGateWay().isPackageSuspended("com.example.app"));
        assertNotNull(EasyDevicePolicyManager.instance().getDpcGateWay().getAdmin());
    }
}
