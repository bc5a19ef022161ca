package com.caldevel;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.lifecycle.ViewModelProvider;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.constraints.trackers.Trackers;

import com.caldevel.dpc.core.EasyDevicePolicyManager;
import com.caldevel.emm.push.PushUtils;
import com.caldevel.file.content.FileConfiguration;
import com.caldevel.file.content.FileContent;
import com.caldevel.hpush.HPushManager;
import com.caldevel.hpush.PushSDK;
import com.caldevel.routerservice.alert.geo.GaoLocationUtils;
import com.caldevel.routerservice.filemanager.DownloadFileManager;
import com.caldevel.routerservice.filemanager.UploadFileManager;
import com.caldevel.routerservice.log.LogCaptureManager;
import com.caldevel.routerservice.utils.KnoxUtils;
import com.caldevel.system.core.DBManager;
import com.caldevel.system.core.DeviceApiManager;
import com.caldevel.system.core.DevicePolicyApiManager;
import com.caldevel.system.core.FlashlightManager;
import com.caldevel.system.core.FrpManager;
import com.caldevel.system.core.PrefManager;
import com.caldevel.system.database.DataBaseHelper;
import com.caldevel.system.database.UrlWhiteListDataBaseHelper;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.download.DownloadManager;
import com.caldevel.toolkit.download.EasyDownloadManager;
import com.caldevel.toolkit.download.UploadManager;
import com.caldevel.toolkit.network.RetrofitHelper;
import com.caldevel.toolkit.utils.BluetoothUtil;
import com.caldevel.toolkit.utils.DeviceUtils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.PackageInstallationUtils;
import com.caldevel.toolkit.utils.ToolUtils;
import com.samsung.android.knox.EnterpriseDeviceManager;
import com.system.api.DpmApi;
import com.system.api.DpmApiU;
import com.system.api.MdmApi;
import com.system.api.SystemApi;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

/**
 * Robolectric gives each test a new Application (with new files, databases and preferences) but keeps the JVM, so
 * the app's static singletons would still hold the previous test's Context, open databases and cached preferences.
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** Work with WorkManager's CONNECTED constraint waits for a validated network. */
    public static void validateNetwork(Application app) {
        // Sets VALIDATED on the active network's capabilities. Without it, requests built by the
        // start() methods with a network constraint never run in tests.
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities validated = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), validated);
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // This is wall-clock time, not Robolectric's clock: 30_000 ms of real time, polled every
        // 20 ms.
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // One more idle runs whatever the condition's last change posted to the main looper.
        ShadowLooper.idleMainLooper();
    }

    /** Call first in @Before: drops those singletons and flags, empties the bus and the Room database, and gives
     *  WorkManager this Application. */
    public static void reset(Application app) {
        // Each of these classes keeps its singleton in a field of exactly this name. If that field
        // is renamed, setStaticField throws and every test fails in setUp.
        for (Class<?> c : new Class<?>[]{PrefManager.class, DBManager.class, DevicePolicyApiManager.class,
                DeviceApiManager.class, FrpManager.class, MdmApi.class, DpmApi.class, DpmApiU.class, SystemApi.class}) {
            ReflectionHelpers.setStaticField(c, "mInstance", null);
        }
        for (Class<?> c : new Class<?>[]{RetrofitHelper.class, DownloadManager.class, EasyDownloadManager.class,
                UploadManager.class, DownloadFileManager.class, BluetoothUtil.class, GaoLocationUtils.class, EnterpriseDeviceManager.class}) {
            ReflectionHelpers.setStaticField(c, "instance", null);
        }
        // Both the helper and its open database handle are dropped, so no handle on the previous
        // test's database survives.
        for (Class<?> c : new Class<?>[]{DataBaseHelper.class, UrlWhiteListDataBaseHelper.class}) {
            ReflectionHelpers.setStaticField(c, "helper", null);
            ReflectionHelpers.setStaticField(c, "sqlDB", null);
        }
        ReflectionHelpers.setStaticField(EasyDevicePolicyManager.class, "mPolicyManager", null);
        ReflectionHelpers.setStaticField(PushSDK.class, "pushManager", null);
        // Flags and timestamps go back to their start values. Otherwise a test inherits them from
        // the one run before.
        ReflectionHelpers.setStaticField(HPushManager.class, "mInited", false);
        ReflectionHelpers.setStaticField(HPushManager.class, "mLastTime", 0L);
        ReflectionHelpers.setStaticField(PushUtils.class, "started", false);
        ReflectionHelpers.setStaticField(PackageInstallationUtils.class, "uninstallReceiverRegistered", false);
        ToolUtils.bootCompleted = false;
        KnoxUtils.activited = false;
        ReflectionHelpers.setStaticField(FlashlightManager.class, "mFlashlightManager", null);
        ReflectionHelpers.setStaticField(LogCaptureManager.class, "mLogCaptureManager", null);
        ReflectionHelpers.setStaticField(UploadFileManager.class, "mUploadFileManager", null);
        ReflectionHelpers.setStaticField(FileContent.class, "fileConfig", new FileConfiguration());
        // DeviceUtils is pointed at the new Application directly rather than cleared.
        ReflectionHelpers.setStaticField(DeviceUtils.class, "mContext", app);
        ReflectionHelpers.setStaticField(ViewModelProvider.AndroidViewModelFactory.class, "sInstance", null);
        // Observers registered by earlier tests' screens would otherwise still receive posts.
        ReflectionHelpers.<Map<?, ?>>getField(LiveDataBus.get(), "bus").clear();
        // EasyDbHepler and EcmDbHelper keep the DAOs of the first CaldevelDb in static finals: empty it instead.
        CaldevelDb db = ReflectionHelpers.getStaticField(CaldevelDb.class, "instance");
        // Room's clearAllTables refuses to run on the main thread, where tests run, hence the
        // background thread and join.
        if (db != null) CompletableFuture.runAsync(db::clearAllTables).join();

        // The previous test's work is cancelled before its WorkManager is dropped, so no old
        // worker runs against the new Application.
        WorkManagerImpl old = WorkManagerImpl.getInstance();
        if (old != null) old.cancelAllWork();
        // Both static instances are cleared, because initialize throws when WorkManager is already
        // initialised.
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDelegatedInstance", null);
        ReflectionHelpers.setStaticField(WorkManagerImpl.class, "sDefaultInstance", null);
        Trackers.setInstance(null); // its network and battery trackers watch the first Application's managers
        // A default Configuration. This must come after the fields are nulled and Trackers is
        // reset.
        WorkManager.initialize(app, new Configuration.Builder().build());
    }
}
