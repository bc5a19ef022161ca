package com.caldevel.routerservice;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import com.amap.api.fence.GeoFence;
import com.amap.api.fence.GeoFenceClient;
import com.caldevel.routerservice.alert.geo.GaoLocationUtils;
import com.caldevel.routerservice.db.EcmDbHelper;
import com.caldevel.toolkit.bean.LocationFence;
import com.caldevel.toolkit.bean.LockRecord;
import com.caldevel.toolkit.utils.GsonUtils;
import com.google.gson.reflect.TypeToken;

import com.caldevel.TestSupport;
import com.caldevel.emm.receiver.DeviceOwnerReceiver;
import com.caldevel.routerservice.policy.FileDownloadPolicy;
import com.caldevel.routerservice.policy.SourceFileTask;
import com.caldevel.stub.server.StubServer;
import com.caldevel.system.core.PrefManager;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.bean.TransferData;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.download.DownloadManager;
import com.caldevel.toolkit.recipe.ToolConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/** File download tasks and geo fences, through the app's own classes with the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FileTransferGeoTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.reset(app);
        server = StubServer.start(0);
        ToolKitApp.init(app, new ToolConfig.Builder().baseUrl(server.baseUrl()).controlType("device_owner")
                .adminComponent(DeviceOwnerReceiver.getComponentName(app)).build());
        // file transfer on, and downloads start without asking the user first
        PrefManager.getInstance().setFileTransferState(true);
        // commit() writes synchronously, so the flag is stored before any policy reads it.
        app.getSharedPreferences(PrefManager.PREF_NAME, Context.MODE_PRIVATE).edit()
                .putBoolean("download_file_remind", true).commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fileDownloadTaskBringsServedFileOntoDevice() throws Exception {
        TestSupport.validateNetwork(app);
        byte[] content = "price list 2026".getBytes(StandardCharsets.UTF_8);
        // addFile returns the URL the content is served at.
        String url = server.addFile("prices.txt", content);
        File folder = new File(app.getFilesDir(), "shared_docs");
        TaskData task = new TaskData();
        task.setName("fileDownload");
        task.setValue(TaskData.VALUE_OPEN);
        task.setVersion("1");
        // md5 and size come from the same bytes, so the device-side check matches; size travels as
        // a string.
        task.setExtend("[{\"folderName\":\"" + folder + "\",\"syncSchedule\":1,\"fileData\":[{\"fileName\":\"prices.txt\","
                + "\"md5\":\"" + md5(content) + "\",\"url\":\"" + url + "\",\"size\":\"" + content.length + "\"}]}]");
        List<Exception> errors = new ArrayList<>();

        // Successes are ignored; every error is collected and must stay empty.
        new FileDownloadPolicy(task, 1).execute(v -> { }, errors::add);

        File target = new File(folder, "prices.txt");
        // The length is part of the wait because the file can exist before it is fully written.
        TestSupport.waitFor(() -> target.exists() && target.length() == content.length);
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        assertTrue(errors.isEmpty());
        // the transfer row ends as completed (the MD5 the server sent matches the file on the device)
        TestSupport.waitFor(() -> transferStatus(url, folder) == DownloadManager.DOWNLOAD_STATUS_COMPLETE);
    }

    @Test
    public void sourceFileTaskDownloadsServedFile() throws Exception {
        byte[] content = "welcome video placeholder".getBytes(StandardCharsets.UTF_8);
        String url = server.addFile("welcome.bin", content);
        File folder = new File(app.getFilesDir(), "source");
        TaskData task = new TaskData();
        task.setName("sourceFile");
        task.setValue(TaskData.VALUE_OPEN);
        // This task uses "folder" rather than "folderName", with one file per entry.
        task.setExtend("[{\"folder\":\"" + folder + "\",\"fileName\":\"welcome.bin\",\"md5\":\"" + md5(content) + "\",\"url\":\"" + url
                + "\",\"size\":\"" + content.length + "\"}]");

        // Any reported error fails the test straight away.
        new SourceFileTask(task, 2).execute(v -> { }, e -> { throw new AssertionError(e); });

        File target = new File(folder, "welcome.bin");
        TestSupport.waitFor(() -> target.exists() && target.length() == content.length);
        assertArrayEquals(content, Files.readAllBytes(target.toPath()));
        TestSupport.waitFor(() -> transferStatus(url, folder) == DownloadManager.DOWNLOAD_STATUS_COMPLETE);
    }

    @Test
    public void sourceFileWithoutMd5ForAFileOnTheDeviceLeavesNoUnhandledError() throws Exception {
        List<Throwable> unhandled = new ArrayList<>();
        // Errors with no subscriber to take them end up in this list.
        RxJavaPlugins.setErrorHandler(unhandled::add); // where the app would crash
        // A trampoline runs io work on the calling thread, so it is done when execute returns and
        // idleMainLooper drains what it posted.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        try {
            File folder = new File(app.getFilesDir(), "source");
            folder.mkdirs();
            // The device already has old.bin with a byte differing from the served one, and the
            // task gives no md5 or size.
            Files.write(new File(folder, "old.bin").toPath(), new byte[]{1});
            TaskData task = new TaskData();
            task.setName("sourceFile");
            task.setValue(TaskData.VALUE_OPEN);
            task.setExtend("[{\"folder\":\"" + folder + "\",\"fileName\":\"old.bin\",\"url\":\""
                    + server.addFile("old.bin", new byte[]{2}) + "\"}]");
            new SourceFileTask(task, 3).execute(v -> { }, e -> { throw new AssertionError(e); });
            ShadowLooper.idleMainLooper();
            assertTrue(unhandled.isEmpty());
        } finally {
            // Reset in finally so these handlers never carry into other tests, even on failure.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void leavingGeoFenceIsReportedAndLocksDevice() throws Exception {
        TestSupport.validateNetwork(app);
        ComponentName admin = DeviceOwnerReceiver.getComponentName(app);
        DevicePolicyManager dpm = app.getSystemService(DevicePolicyManager.class);
        shadowOf(dpm).setActiveAdmin(admin);
        shadowOf(dpm).setDeviceOwner(admin);
        // what the "lbs" policy does with its extend: store the fences and hand them to the AMap geofence client
        List<LocationFence> fences = GsonUtils.fromJson("[{\"alertId\":9,\"latitude\":31.23,\"longitude\":121.47,"
                + "\"radius\":200,\"action\":\"lock\",\"notification\":\"Back to the office\",\"value\":1}]",
                new TypeToken<List<LocationFence>>() {
                }.getType());
        EcmDbHelper.updateAllLocations(fences);
        GaoLocationUtils.getInstance().addGeofences(fences);
        // Room rejects queries on the main thread by default, so the read runs on a pool thread.
        TestSupport.waitFor(() -> CompletableFuture.supplyAsync(
                () -> CaldevelDb.getInstance().getLocationDao().getById(9)).get() != null);

        // the AMap client's broadcast for leaving fence 9
        Bundle event = new Bundle();
        // Custom id "9" is the fence's alertId, tying the event to the stored fence.
        event.putInt(GeoFence.BUNDLE_KEY_FENCESTATUS, GeoFence.STATUS_OUT);
        event.putString(GeoFence.BUNDLE_KEY_CUSTOMID, "9");
        // setPackage keeps the broadcast inside this app.
        app.sendBroadcast(new Intent("com.caldevel.mdm.GEOFENCE").setPackage(app.getPackageName()).putExtras(event));

        TestSupport.waitFor(() -> !server.received("alertReport").isEmpty());
        assertTrue(server.received("alertReport").get(0).contains("\"alertId\":9"));
        TestSupport.waitFor(() -> {
            LockRecord lock = CompletableFuture.supplyAsync(
                    () -> CaldevelDb.getInstance().getLockRecordDao().getRecordById(9, 4)).get();
            return lock != null && lock.getLock() == 1;
        });
    }

    @Test
    public void geoLocksAfterOneWithoutFenceBringBackTheirFences() throws Exception {
        List<LocationFence> fences = GsonUtils.fromJson("[{\"alertId\":9,\"latitude\":31.23,\"longitude\":121.47,"
                + "\"radius\":200,\"action\":\"lock\",\"value\":1}]", new TypeToken<List<LocationFence>>() {
        }.getType());
        // All database work runs in one block off the main thread, and join makes sure the rows
        // exist before polling starts.
        CompletableFuture.runAsync(() -> {
            CaldevelDb.getInstance().getLocationDao().insert(fences);
            for (int alertId : new int[]{8, 9}) { // fence 8 is gone, fence 9 is stored
                LockRecord lock = new LockRecord();
                lock.setAlertId(alertId);
                lock.setAlertType(4);
                lock.setLock(1);
                CaldevelDb.getInstance().getLockRecordDao().insert(lock);
            }
            // Must run after both the fence and the lock rows are inserted.
            EcmDbHelper.checkLocalFence();
        }).join();

        TestSupport.waitFor(() -> { // the fence client is made when the fences are first added
            // The private "client" field is read by reflection; it stays null until fences are
            // first added.
            GeoFenceClient client = ReflectionHelpers.getField(GaoLocationUtils.getInstance(), "client");
            return client != null && client.getAllGeoFence().stream().anyMatch(f -> "9".equals(f.getCustomId()));
        });
    }

    /**
     * Returns -1 while no transfer row exists yet, so a wait for a real status keeps polling.
     */
    private static int transferStatus(String url, File folder) throws Exception {
        TransferData row = CompletableFuture.supplyAsync(
                () -> CaldevelDb.getInstance().getTransferDao().getByUrlAndFolder(url, folder.toString())).get();
        return row == null ? -1 : row.getTransferStatus();
    }

    /**
     * Lowercase hex with two digits per byte; %02x formats a byte as unsigned, so -1 becomes "ff"
     * and 16 bytes give 32 characters.
     */
    private static String md5(byte[] content) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(content)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

}
