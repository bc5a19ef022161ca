package com.caldevel.routerservice;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.UserManager;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.caldevel.TestSupport;
import com.caldevel.routerservice.work.TaskWork;
import com.caldevel.stub.server.StubServer;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.bean.TaskResponse;
import com.caldevel.toolkit.recipe.ToolConfig;
import com.caldevel.toolkit.utils.LiveDataBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDevicePolicyManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Tasks handed out by the server stand-in travel TaskWork -> action_data -> CommandAdapter -> PolicyBroker -> DevicePolicyManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = TaskDispatchTest.OwnerClearingDpm.class)
public class TaskDispatchTest {
    /** Robolectric 4.18 has no clearDeviceOwnerApp: the platform's call leaves the device owner set. */
    @Implements(DevicePolicyManager.class)
    public static class OwnerClearingDpm extends ShadowDevicePolicyManager {
        @Implementation
        protected void clearDeviceOwnerApp(String packageName) {
            if (isDeviceOwnerApp(packageName)) ReflectionHelpers.setStaticField(ShadowDevicePolicyManager.class, "deviceOwner", null);
        }
    }

    private StubServer server;
    private Application app;
    private DevicePolicyManager dpm;
    private ComponentName admin;
    private final androidx.lifecycle.Observer<TaskResponse> dispatch = CommandAdapter::executeAction;

    @Before
    public void setUp() throws Exception {
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        admin = new ComponentName(app, "com.caldevel.emm.receiver.DeviceOwnerReceiver");
        TestSupport.reset(app);
        ToolKitApp.init(app, new ToolConfig.Builder().baseUrl(server.baseUrl()).controlType("none").adminComponent(admin).build());
        dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(admin);
        shadowOf(dpm).setDeviceOwner(admin);
        LiveDataBus.get().with("action_data", TaskResponse.class).observeForever(dispatch);
    }

    @After
    public void tearDown() {
        LiveDataBus.get().with("action_data", TaskResponse.class).removeObserver(dispatch);
        server.stop();
    }

    private void sync() {
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(),
                new Data.Builder().putString("para_tag", "check_periodic").build(), Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null);
        new TaskWork(app, params).doWork();
    }


    @Test
    public void syncedTasksReachDevicePolicyManagerAndAreReported() throws Exception {
        PackageInfo kiosk = new PackageInfo();
        kiosk.packageName = "com.example.kiosk";
        kiosk.applicationInfo = new ApplicationInfo();
        kiosk.applicationInfo.packageName = kiosk.packageName;
        shadowOf(app.getPackageManager()).installPackage(kiosk);
        server.addTask("disableCamera", 1, "1", null);
        server.addTask("disableCall", 1, "1", null);
        long taskId = server.addTask("appKiosk", 1, "1", "[{\"pkgName\":\"com.example.kiosk\"}]");

        sync();

        TestSupport.waitFor(() -> dpm.getCameraDisabled(admin)
                && RuntimeEnvironment.getApplication().getSystemService(UserManager.class).hasUserRestriction(UserManager.DISALLOW_OUTGOING_CALLS)
                && Arrays.asList(dpm.getLockTaskPackages(admin)).contains("com.example.kiosk"));
        TestSupport.waitFor(() -> !server.received("exeReport").isEmpty());
        assertTrue(server.received("exeReport").get(0).contains("\"taskId\":" + taskId));
    }

    @Test
    public void olderTaskVersionIsSkipped() throws Exception {
        server.addTask("disableCamera", 1, "5", null);
        sync();
        TestSupport.waitFor(() -> dpm.getCameraDisabled(admin));

        CommandAdapter.executeAction(response("disableCamera", 0, "4"));
        Thread.sleep(1000);
        assertTrue(dpm.getCameraDisabled(admin));

        CommandAdapter.executeAction(response("disableCamera", 0, "6"));
        TestSupport.waitFor(() -> !dpm.getCameraDisabled(admin));
    }

    @Test
    public void unbundleClearsDeviceOwner() throws Exception {
        server.addTask("unbundle", 1, "1", null);
        sync();
        TestSupport.waitFor(() -> !dpm.isDeviceOwnerApp(app.getPackageName()));
        assertFalse(dpm.isAdminActive(admin) && dpm.isDeviceOwnerApp(app.getPackageName()));
    }

    private static TaskResponse response(String name, int value, String version) {
        TaskData task = new TaskData();
        task.setName(name);
        task.setValue(value);
        task.setVersion(version);
        task.setPolicyId("1");
        TaskResponse response = new TaskResponse();
        response.setTaskId(9L);
        response.setData(Collections.singletonList(task));
        return response;
    }
}
