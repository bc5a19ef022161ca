package com.caldevel.system.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.caldevel.TestSupport;
import com.caldevel.system.database.UrlWhiteListDataBaseHelper;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.recipe.ToolConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** Device owner, the app whitelist and the URL whitelist through DevicePolicyApiManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DevicePolicyApiManagerTest {
    private Application app;
    private DevicePolicyManager dpm;
    private ComponentName admin;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.reset(app);
        admin = new ComponentName(app, "com.caldevel.emm.receiver.DeviceOwnerReceiver");
        // controlType system lets ROM settings be written.
        ToolKitApp.init(app, new ToolConfig.Builder().debug(true).controlType("system").adminComponent(admin).build());
        dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
    }

    /**
     * Both active admin and device owner are needed for isDeviceOwner to hold.
     */
    private void makeDeviceOwner() {
        shadowOf(dpm).setActiveAdmin(admin);
        shadowOf(dpm).setDeviceOwner(admin);
    }

    /**
     * A launcher activity is registered as well as the package, so the app counts among the
     * launcher apps the whitelist checks.
     */
    private void installLauncherApp(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = info.applicationInfo;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), ri);
    }

    @Test
    public void deviceOwnerNeedsTheShadowOwner() {
        assertFalse(DevicePolicyApiManager.getInstance().isDeviceOwner());
        makeDeviceOwner();
        assertTrue(DevicePolicyApiManager.getInstance().isDeviceOwner());
    }

    @Test
    public void appWhiteListHidesUnlistedLauncherApps() {
        makeDeviceOwner();
        installLauncherApp("com.example.allowed");
        installLauncherApp("com.example.other");
        TaskData task = new TaskData();
        task.setName("appRestriction");
        task.setValue(1);
        task.setVersion("7");
        // com.example.absent is listed but never installed, yet it is still written to the install
        // list.
        task.setExtend("[{\"pkgName\":\"com.example.allowed\",\"name\":\"Allowed\"},{\"pkgName\":\"com.example.absent\",\"name\":\"Absent\"}]");

        DevicePolicyApiManager.getInstance().doAppWhiteList(task);

        assertTrue(dpm.isApplicationHidden(admin, "com.example.other"));
        assertFalse(dpm.isApplicationHidden(admin, "com.example.allowed"));
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "caldevel_mdm_app_install_enabled", -1));
        // Each entry adds ":#" + package + "#", in list order: two entries give
        // ":#com.example.allowed#:#com.example.absent#".
        assertEquals(":#com.example.allowed#:#com.example.absent#",
                Settings.System.getString(app.getContentResolver(), "caldevel_mdm_disable_install"));
        assertEquals("7", PrefManager.getInstance().getAppWhiteListVersion());
        assertTrue(PrefManager.getInstance().getWhiteListTaskData().contains("com.example.allowed"));
    }

    @Test
    public void urlWhiteListSwitchAndVersion() {
        TaskData task = new TaskData();
        task.setName("internetRestriction");
        task.setValue(1);
        task.setVersion("3");
        // The empty URL entry is dropped from the stored rows.
        task.setExtend("[{\"url\":\"a.example\"},{\"url\":\"\"},{\"url\":\"b.example\"}]");
        DevicePolicyApiManager.getInstance().doUrlWhiteList(task);

        assertEquals(1, Settings.System.getInt(app.getContentResolver(), "caldevel_mdm_url_white_list_enabled", -1));
        assertEquals("3", PrefManager.getInstance().getUrlWhiteListVersion());
        assertTrue(PrefManager.getInstance().getWhiteListUpdateTime() > 0);
    }

    /** Needs Robolectric's SQLite (its native runtime ships for x86_64 only, not aarch64). */
    @Test
    public void urlWhiteListRowsAreReplaced() {
        // No name or version is set: row storage does not need them.
        TaskData task = new TaskData();
        task.setValue(1);
        task.setExtend("[{\"url\":\"old.example\"}]");
        DevicePolicyApiManager.getInstance().doUrlWhiteList(task);
        task.setExtend("[{\"url\":\"a.example\"},{\"url\":\"\"},{\"url\":\"b.example\"}]");
        // The second call replaces the rows rather than appending: old.example is gone and list
        // order is kept.
        DevicePolicyApiManager.getInstance().doUrlWhiteList(task);
        assertEquals(Arrays.asList("a.example", "b.example"), UrlWhiteListDataBaseHelper.getInstance(app).getUrlWhiteListMain());
    }
}
