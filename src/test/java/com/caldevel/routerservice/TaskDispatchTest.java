package com.caldevel.routerservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.INotificationManager;
import android.app.NotificationManager;
import android.app.admin.DevicePolicyManager;
import android.app.admin.FactoryResetProtectionPolicy;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.UserManager;

import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.caldevel.TestSupport;
import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.routerservice.utils.AlarmUtils;
import com.caldevel.routerservice.work.AdbRegisterWork;
import com.caldevel.routerservice.work.ReportWork;
import com.caldevel.routerservice.work.TaskWork;
import com.caldevel.stub.server.StubServer;
import com.caldevel.system.core.PrefManager;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.bean.TaskReport;
import com.caldevel.toolkit.bean.TaskResponse;
import com.caldevel.toolkit.recipe.ToolConfig;
import com.caldevel.toolkit.utils.DeviceUtils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDevicePolicyManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/** Tasks handed out by the server stand-in travel TaskWork -> action_data -> CommandAdapter -> PolicyBroker -> DevicePolicyManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = TaskDispatchTest.PlatformDpm.class)
public class TaskDispatchTest {
    /** Robolectric 4.18 has no clearDeviceOwnerApp (the platform's call leaves the device owner set) and keeps no FRP policy. */
    @Implements(DevicePolicyManager.class)
    public static class PlatformDpm extends ShadowDevicePolicyManager {
        /**
         * Kept per shadow instance and only returned as set, with no check on the admin.
         */
        private FactoryResetProtectionPolicy frpPolicy;

        @Implementation
        protected void clearDeviceOwnerApp(String packageName) {
            // Only the current owner's package clears the owner; any other name leaves it set.
            if (isDeviceOwnerApp(packageName)) ReflectionHelpers.setStaticField(ShadowDevicePolicyManager.class, "deviceOwner", null);
        }

        @Implementation
        protected void setFactoryResetProtectionPolicy(ComponentName admin, FactoryResetProtectionPolicy policy) {
            frpPolicy = policy;
        }

        @Implementation
        protected FactoryResetProtectionPolicy getFactoryResetProtectionPolicy(ComponentName admin) {
            return frpPolicy;
        }
    }

    private StubServer server;
    private Application app;
    private DevicePolicyManager dpm;
    private ComponentName admin;
    /**
     * Kept in a field so tearDown removes this exact observer; a fresh method reference would not
     * match it.
     */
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
        // observeForever has no lifecycle to end it, so without the removal in tearDown a later
        // test would dispatch each task twice.
        LiveDataBus.get().with("action_data", TaskResponse.class).observeForever(dispatch);
    }

    @After
    public void tearDown() {
        LiveDataBus.get().with("action_data", TaskResponse.class).removeObserver(dispatch);
        server.stop();
    }

    /**
     * Builds parameters for a worker run by hand: random id, the given input, no tags, attempt 0
     * and one single-thread executor.
     */
    private static WorkerParameters params(Data input) {
        return new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, Executors.newSingleThreadExecutor(), null, null, null, null);
    }

    private void sync() {
        // Runs one task sync directly on the test thread under the "check_periodic" tag.
        new TaskWork(app, params(new Data.Builder().putString("para_tag", "check_periodic").build())).doWork();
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
        // addTask takes name, value, version and extend, and returns the task id that appears in
        // the report.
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

        // Version 4 is older than the 5 already applied, so this switch-off must be ignored;
        // nothing can be polled for, hence the fixed sleep.
        CommandAdapter.executeAction(response("disableCamera", 0, "4"));
        Thread.sleep(1000);
        assertTrue(dpm.getCameraDisabled(admin));

        // Version 6 is newer, so the same switch-off now applies.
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

    @Test
    public void clearPolicyTaskSwitchesSyncedPoliciesOff() throws Exception {
        server.addTask("disableCamera", 1, "1", null);
        sync();
        TestSupport.waitFor(() -> dpm.getCameraDisabled(admin));
        server.addTask("clearPolicy", 1, "1", null);
        sync();
        TestSupport.waitFor(() -> !dpm.getCameraDisabled(admin));
    }

    @Test
    public void oversizedReportsQueuedTogetherAreEachSent() throws Exception {
        // Each report carries 6000 characters of extend, and both are queued back to back; neither
        // may be lost.
        char[] filler = new char[6000];
        Arrays.fill(filler, 'x');
        for (long id : new long[]{21, 22}) {
            TaskData task = new TaskData();
            task.setName("wallpaper");
            task.setExtend(new String(filler));
            TaskReport report = new TaskReport();
            report.setTaskId(id);
            report.setData(Collections.singletonList(task));
            ReportWork.start(report);
        }
        TestSupport.waitFor(() -> server.received("exeReport").size() == 2);
        assertTrue(server.received("exeReport").stream().anyMatch(r -> r.contains("\"taskId\":21")));
        assertTrue(server.received("exeReport").stream().anyMatch(r -> r.contains("\"taskId\":22")));
    }

    @Test
    public void restartedSyncTakesTheStoredCheckPeriod() throws Exception {
        PrefManager.getInstance().setCheckCycle(30);
        // Started with a 30-minute cycle, then restarted after the stored cycle becomes 45.
        TaskWork.startPeriod(0);
        PrefManager.getInstance().setCheckCycle(45);
        TaskWork.reStartPeriod(0);
        // Only the enqueued entry counts; the replaced work can still be listed in another state.
        WorkInfo sync = WorkManager.getInstance(app).getWorkInfosForUniqueWork("check_periodic").get().stream()
                .filter(w -> w.getState() == WorkInfo.State.ENQUEUED).findFirst().get();
        // 45 minutes is 45 * 60000 = 2700000 ms; the spec is read off the main thread because Room
        // rejects main-thread queries.
        assertEquals(45 * 60_000L, (long) CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(app)
                .getWorkDatabase().workSpecDao().getWorkSpec(sync.getId().toString()).intervalDuration).join());
    }

    @Test
    public void adbRegistrationStoresTheImportAndRetriesWhenTheServerIsUnreachable() throws Exception {
        // The device is imported under its serial; a successful registration stores the enroll
        // code "E-9".
        server.importDevice(DeviceUtils.getSerial(), "P-9", "E-9");
        assertEquals(ListenableWorker.Result.success(), new AdbRegisterWork(app, params(Data.EMPTY)).doWork());
        assertEquals("E-9", SPUtils.instance().getString("key_enroll_code"));
        server.stop();
        // With the server gone, the worker asks to be retried instead of failing.
        assertEquals(ListenableWorker.Result.retry(), new AdbRegisterWork(app, params(Data.EMPTY)).doWork());
    }

    @Test
    public void frpAccountsTaskSetsTheDeviceFrpPolicyAndASyncSwitchesItOff() throws Exception {
        server.addTask("frpAdminEmails", 1, "1", "[\"it@example.com\",\"owner@example.com\"]");
        sync();
        TestSupport.waitFor(() -> EasyDevicePolicyManager.instance().getFrpAccounts().size() == 2);
        assertEquals(Arrays.asList("it@example.com", "owner@example.com"), EasyDevicePolicyManager.instance().getFrpAccounts());

        // Value 0 with a newer version switches the accounts off.
        server.addTask("frpAdminEmails", 0, "2", null);
        sync();
        TestSupport.waitFor(() -> EasyDevicePolicyManager.instance().getFrpAccounts().isEmpty());
        // A sync for another policy must not bring the accounts back.
        long later = server.addTask("disableCamera", 1, "1", null); // a later sync for another policy
        sync();
        TestSupport.waitFor(() -> server.received("exeReport").stream().anyMatch(r -> r.contains("\"taskId\":" + later)));
        assertTrue(dpm.getCameraDisabled(admin));
        assertTrue(EasyDevicePolicyManager.instance().getFrpAccounts().isEmpty());
    }

    @Test
    public void scheduledUploadTaskUploadsWhenItsAlarmFires() throws Exception {
        TestSupport.validateNetwork(app);
        PrefManager.getInstance().setFileTransferState(true);
        File folder = new File(app.getFilesDir(), "reports");
        folder.mkdirs();
        byte[] content = "quarterly numbers".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(folder, "q1.txt").toPath(), content);
        String date = "2031-05-04 09:30";
        server.addTask("fileUpload", 1, "1", "[{\"folderName\":\"" + folder + "\",\"syncSchedule\":2,"
                + "\"syncJson\":{\"type\":1,\"date\":\"" + date + "\"}}]");

        sync();
        // One-element array so the lambda can hand the alarm out.
        ScheduledAlarm[] alarm = new ScheduledAlarm[1];
        TestSupport.waitFor(() -> (alarm[0] = alarm(AlarmUtils.TASK_UPLOAD_FILE)) != null);
        // Both sides parse the date in the default time zone, so the trigger time matches exactly.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(date).getTime(), alarm[0].getTriggerAtMs());
        // Nothing may be uploaded before the alarm fires.
        Thread.sleep(500);
        assertNull(server.uploaded(folder + "/q1.txt"));

        // Fires the scheduled PendingIntent by hand instead of waiting for its time.
        alarm[0].operation.send();
        TestSupport.waitFor(() -> server.uploaded(folder + "/q1.txt") != null);
        assertArrayEquals(content, server.uploaded(folder + "/q1.txt"));
    }

    @Test
    public void powerOnTimeSwitchedOffCancelsTheVendorBootAlarm() throws Exception {
        ShadowBuild.setHardware("sp9863"); // the second vendor platform (isSprd)
        // The extend is a boot time in milliseconds.
        server.addTask("powerOnTime", 1, "1", "1956528000000");
        sync();
        TestSupport.waitFor(() -> alarm(AlarmUtils.TASK_BOOT) != null);

        server.addTask("powerOnTime", 0, "2", null);
        sync();
        TestSupport.waitFor(() -> alarm(AlarmUtils.TASK_BOOT) == null);
    }

    @Test
    public void appPolicyBlocksNotificationsOnASystemBuild() throws Exception {
        // Re-initialised with control type "system" for this test only.
        ToolKitApp.init(app, new ToolConfig.Builder().baseUrl(server.baseUrl()).controlType("system").adminComponent(admin).build());
        for (String pkg : new String[]{"com.example.chat", "com.example.mail"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        Map<String, Boolean> enabled = new ConcurrentHashMap<>(); // the platform's notification service
        // The static service is replaced by a proxy that records package to enabled flag (args[0]
        // and args[2]); every other call returns null.
        ReflectionHelpers.setStaticField(NotificationManager.class, "sService", Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{INotificationManager.class}, (proxy, method, args) -> {
                    if (method.getName().equals("setNotificationsEnabledForPackage")) enabled.put((String) args[0], (Boolean) args[2]);
                    return null;
                }));
        try {
            server.addTask("appPolicy", 1, "1", "[{\"pkgName\":\"com.example.chat\",\"blockNotification\":1},"
                    + "{\"pkgName\":\"com.example.mail\",\"blockNotification\":0}]");
            sync();
            TestSupport.waitFor(() -> enabled.size() == 2);
            assertEquals(false, enabled.get("com.example.chat"));
            assertEquals(true, enabled.get("com.example.mail"));
        } finally {
            // Cleared in finally so the proxy never reaches later tests.
            ReflectionHelpers.setStaticField(NotificationManager.class, "sService", null);
        }
    }

    /**
     * Finds the scheduled alarm whose intent carries this "task" extra; returns null when there is
     * none.
     */
    private ScheduledAlarm alarm(int task) {
        for (ScheduledAlarm alarm : shadowOf(app.getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getSavedIntent().getIntExtra("task", 0) == task) return alarm;
        }
        return null;
    }

    /**
     * Builds a one-task response with task id 9 and policy id "1" for dispatch without the server.
     */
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
