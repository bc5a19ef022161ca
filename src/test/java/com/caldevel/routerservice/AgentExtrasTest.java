package com.caldevel.routerservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.BatteryManager;
import android.os.Looper;


import com.caldevel.emm.receiver.DeviceOwnerReceiver;
import com.caldevel.routerservice.alert.AlertHandler;
import com.caldevel.routerservice.filemanager.UploadFileManager;
import com.caldevel.routerservice.log.LogCaptureManager;
import com.caldevel.routerservice.remotecontrol.RemoteControlManager;
import com.caldevel.routerservice.utils.OemConfigUtils;
import com.caldevel.stub.server.StubServer;
import com.caldevel.system.core.Const;
import com.caldevel.system.core.PrefManager;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.MessageInfo;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.recipe.ToolConfig;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.lzf.easyfloat.EasyFloat;

import cn.remotecare.sdk.common.client.service.IRemoteControlService;

import com.caldevel.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/** Alerts, OEM config, remote control and the marquee overlay, each through the app's own classes. */
@RunWith(RobolectricTestRunner.class)
public class AgentExtrasTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.reset(app);
        // The server starts before ToolKitApp.init because the config takes its baseUrl().
        server = StubServer.start(0);
        ToolKitApp.init(app, new ToolConfig.Builder().baseUrl(server.baseUrl()).controlType("device_owner")
                .adminComponent(DeviceOwnerReceiver.getComponentName(app)).build());
    }

    @After
    public void tearDown() {
        // Stopping the server here releases it even when a test fails part way.
        server.stop();
    }


    @Test
    public void batteryAlertIsReportedToServer() throws Exception {
        // Capacity 15 is under the 20 in the alert's size list, so this alert is expected to be
        // reported.
        shadowOf(app.getSystemService(BatteryManager.class)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 15);
        // The report goes out over the network, so the network is marked validated before the
        // alert data arrives.
        TestSupport.validateNetwork(app);
        TaskData task = new TaskData();
        task.setName("alerts");
        task.setExtend("[{\"alertId\":7,\"alertType\":1,\"value\":1,\"size\":[20],\"notification\":\"Charge now\"}]");

        AlertHandler.updateAlterData(task);

        // The report is sent off the test thread, so poll for it instead of asserting at once.
        TestSupport.waitFor(() -> !server.received("alertReport").isEmpty());
        assertTrue(server.received("alertReport").get(0).contains("\"alertId\":7"));
    }

    @Test
    public void oemConfigBecomesApplicationRestrictions() throws Exception {
        ComponentName admin = DeviceOwnerReceiver.getComponentName(app);
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        // Both active admin and device owner are needed before the policy manager holds
        // restrictions for this admin.
        shadowOf(dpm).setActiveAdmin(admin);
        shadowOf(dpm).setDeviceOwner(admin);
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.example.managed";
        shadowOf(app.getPackageManager()).installPackage(pkg);
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg.packageName);
        // Only the managed package gets a launcher activity; the headless package below has none.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, resolve(pkg.packageName));
        // configJson is a JSON string inside JSON, hence the double escaping; each inner entry has
        // a restriction type, key and value.
        String config = "[{\"pkgName\":\"com.example.managed\",\"configJson\":"
                + "\"[{\\\"restrictionType\\\":\\\"string\\\",\\\"key\\\":\\\"server\\\",\\\"value\\\":\\\"https://mdm.example\\\"}]\"}]";

        // The 5 is the task id, which comes back below as the "taskId" restriction.
        OemConfigUtils.doOemConfigPkg(config, pkg.packageName, 5, 1);

        TestSupport.waitFor(() -> "https://mdm.example".equals(dpm.getApplicationRestrictions(admin, pkg.packageName).getString("server")));
        assertEquals("5", dpm.getApplicationRestrictions(admin, pkg.packageName).getString("taskId"));

        // an app without a launcher activity gets its config too
        PackageInfo headless = new PackageInfo();
        headless.packageName = "com.example.headless";
        shadowOf(app.getPackageManager()).installPackage(headless);
        // Same config with only the package name swapped, so only the missing launcher activity
        // differs.
        OemConfigUtils.doOemConfigPkg(config.replace("com.example.managed", headless.packageName), headless.packageName, 6, 1);
        TestSupport.waitFor(() -> "6".equals(dpm.getApplicationRestrictions(admin, headless.packageName).getString("taskId")));
    }

    @Test
    public void remoteControlBindsVendorServiceAndInitialises() throws Exception {
        List<String> calls = new ArrayList<>();
        // Each init call is recorded as "device/box", so the final assertion checks both arguments
        // and that there was exactly one call.
        IRemoteControlService.Stub service = new IRemoteControlService.Stub() {
            @Override
            public void initRemoteControl(String deviceCode, String boxCode) {
                calls.add(deviceCode + "/" + boxCode);
            }
        };
        // Binding to the vendor action and package resolves to this stub.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("cn.remotecare.sdk.common.REMOTE_CONTROL").setPackage("com.android.remotecare.generic"),
                new ComponentName("com.android.remotecare.generic", "RemoteControlService"), service);
        // The manager is a static singleton; clearing it makes getInstance build a new one that
        // binds to the stub above rather than reuse one from another test.
        java.lang.reflect.Field f = RemoteControlManager.class.getDeclaredField("mRemoteControlManager");
        f.setAccessible(true);
        f.set(null, null);

        // initControl runs on a pool thread, and result.get() is only reached after isDone, so the
        // test thread never blocks on it.
        CompletableFuture<Boolean> result = CompletableFuture.supplyAsync(
                () -> RemoteControlManager.getInstance().initControl("D-1", "B-1"));
        TestSupport.waitFor(result::isDone);

        assertTrue(result.get());
        assertEquals("[D-1/B-1]", calls.toString());
    }

    @Test
    public void windowFloatMessageShowsMarquee() throws Exception {
        // The service is created and started so it is listening on the "window_float" bus before
        // the message is posted.
        ServiceController<EcmService> ecm = Robolectric.buildService(EcmService.class).create().startCommand(0, 0);
        MessageInfo info = GsonUtils.fromJson("{\"content\":\"Office closes at 5\",\"cycles\":2,\"speed\":20,\"textSize\":14,"
                + "\"position\":1,\"backgroundColor\":\"#FF0000\",\"textColor\":\"#FFFFFF\"}", MessageInfo.class);

        // "#FF0000" in this message is Color.RED, which the background check below expects.
        LiveDataBus.get().with("window_float").postValue(info);

        TestSupport.waitFor(() -> EasyFloat.getFloatView() != null);
        ColorDrawable background = (ColorDrawable) EasyFloat.getFloatView().findViewById(R.id.marqueeTextView).getBackground();
        assertEquals(Color.RED, background.getColor());
        // Dismissed before the next post, so the wait below sees a new float and not this one.
        EasyFloat.dismiss();

        // colors the float cannot parse leave the layout's colors, and the message still shows
        LiveDataBus.get().with("window_float").postValue(GsonUtils.fromJson("{\"content\":\"Fire drill\",\"cycles\":1,"
                + "\"speed\":20,\"textSize\":14,\"position\":1,\"backgroundColor\":\"\",\"textColor\":\"blue-ish\"}", MessageInfo.class));
        TestSupport.waitFor(() -> EasyFloat.getFloatView() != null);
        EasyFloat.dismiss();
        // Destroying the service stops it reacting to bus posts from later tests.
        ecm.destroy();
    }

    @Test
    public void stoppedLogCaptureIsZippedAndUploaded() throws Exception {
        TestSupport.validateNetwork(app);
        PrefManager.getInstance().setLogFileName("dev_log");
        LogCaptureManager.getInstance().startLogCapture(true); // a capture by custom command makes the log folder
        File log = new File(Const.TEMP_DIR + "/log/temp.txt"); // what logcat -f writes during the capture
        Files.write(log.toPath(), "E/App: crash".getBytes(StandardCharsets.UTF_8));

        // 42 is the task id; it becomes the folder in the upload path "log/42/dev_log.zip".
        LogCaptureManager.getInstance().stopLogCapture(42);

        TestSupport.waitFor(() -> server.uploaded("log/42/dev_log.zip") != null);
        try (ZipInputStream zip = new ZipInputStream(new ByteArrayInputStream(server.uploaded("log/42/dev_log.zip")))) {
            ZipEntry entry;
            // Entries are skipped until the one named after the log file name; a null entry means
            // it was never found.
            do entry = zip.getNextEntry(); while (entry != null && !entry.getName().equals("log/dev_log.txt"));
            assertNotNull(entry);
            // readAllBytes reads only the current entry's data.
            assertEquals("E/App: crash", new String(zip.readAllBytes(), StandardCharsets.UTF_8));
        }
        // The temporary capture file is removed once it has been zipped and uploaded.
        assertFalse(log.exists());
    }

    @Test
    public void fileUploadTaskSendsFolderFilesToServer() throws Exception {
        TestSupport.validateNetwork(app);
        File folder = new File(app.getFilesDir(), "reports");
        folder.mkdirs();
        byte[] content = "quarterly numbers".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(folder, "q1.txt").toPath(), content);

        // folderName is an absolute path, and uploads are looked up by that path plus the file
        // name.
        UploadFileManager.getInstance().startUploadFile("[{\"folderName\":\"" + folder + "\"}]");

        TestSupport.waitFor(() -> server.uploaded(folder + "/q1.txt") != null);
        assertArrayEquals(content, server.uploaded(folder + "/q1.txt"));
    }


    /**
     * Builds a launcher entry for pkg whose activity is named pkg + ".Main".
     */
    private static android.content.pm.ResolveInfo resolve(String pkg) {
        android.content.pm.ResolveInfo info = new android.content.pm.ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = pkg;
        info.activityInfo.name = pkg + ".Main";
        return info;
    }
}
