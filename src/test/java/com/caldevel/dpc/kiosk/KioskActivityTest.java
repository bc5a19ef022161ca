package com.caldevel.dpc.kiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.caldevel.TestSupport;
import com.caldevel.dpc.R;
import com.caldevel.dpc.kiosk.apps.AppsFragment;
import com.caldevel.emm.receiver.DeviceOwnerReceiver;
import com.caldevel.settings.ui.SettingActivity;
import com.caldevel.stub.server.StubServer;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.MessageInfo;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.bean.TaskResponse;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.recipe.ToolConfig;
import com.caldevel.toolkit.threadhelper.ThreadManager;
import com.caldevel.toolkit.utils.GsonUtils;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Lock and kiosk commands reach the device-owner agent and bring up the kiosk home screen or the lock screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KioskActivityTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.reset(app);
        ComponentName admin = DeviceOwnerReceiver.getComponentName(app);
        // Loopback port 1 is the default base URL. Tests that need a server start their own and
        // point the app at it.
        ToolKitApp.init(app, new ToolConfig.Builder().baseUrl("http://127.0.0.1:1/").controlType("none").adminComponent(admin).build());
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setDeviceOwner(admin);
    }

    @Test
    public void lockRecordShowsLockScreenWithItsMessage() throws Exception {
        // Because a service number is configured, the customer button is expected to be visible.
        TaskData config = task("lockConfig", 1, "{\"message\":\"Pay the instalment to unlock\",\"serviceNumber\":\"5550100\"}");
        KioskUtils.handleLockConfig(config, v -> { }, e -> { throw new AssertionError(e); });
        KioskUtils.lock(7, 102);
        // The lock runs asynchronously. The screen chooses what to show from the stored records,
        // so it is opened only after exactly one record exists. The query runs off the test
        // thread.
        TestSupport.waitFor(() -> CompletableFuture.supplyAsync(() -> CaldevelDb.getInstance().getLockRecordDao().getLockList(1)).get().size() == 1);

        Fragment screen = kioskScreen();
        assertTrue(screen instanceof LockFragment2);
        TextView message = screen.requireView().findViewById(R.id.tvMessage);
        assertEquals("Pay the instalment to unlock", message.getText().toString());
        assertEquals(View.VISIBLE, screen.requireView().findViewById(R.id.btnCustomer).getVisibility());
    }

    @Test
    public void multiAppKioskListsAllowedApps() throws Exception {
        install("com.example.maps", "Maps");
        install("com.example.mail", "Mail");
        // Value 2 selects multi-app kiosk. The third listed package is never installed.
        KioskUtils.handleAppKiosk(task("appKiosk", 2, "[{\"pkgName\":\"com.example.maps\"},{\"pkgName\":\"com.example.mail\"},{\"pkgName\":\"com.example.absent\"}]"),
                v -> { }, e -> { throw new AssertionError(e); });
        // Waits until the last listed entry has been stored.
        TestSupport.waitFor(() -> CompletableFuture.supplyAsync(() -> CaldevelDb.getInstance().getKioskAppDao().getByPkgName("com.example.absent")).get() != null);

        Fragment screen = kioskScreen();
        assertTrue(screen instanceof AppsFragment);
        RecyclerView apps = screen.requireView().findViewById(R.id.cvApps);
        // Three items: the two installed apps plus a settings entry. The package that isn't
        // installed is not shown.
        TestSupport.waitFor(() -> apps.getAdapter().getItemCount() == 3);
        // Gives the list an explicit size and layout so that a child view exists for each of the
        // three items before they are read.
        apps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        apps.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < apps.getChildCount(); i++) {
            titles.add(((TextView) apps.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        assertEquals("[Maps, Mail, " + app.getString(R.string.settings_title) + "]", titles.toString());
        // The third item is the settings entry, and tapping it starts SettingActivity.
        apps.getChildAt(2).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockScreenShowsInvoiceOnlyWhenServerHoldsOne() throws Exception {
        // The stub server listens on the port of invoice_base_url, so the lock screen's invoice
        // request reaches it.
        StubServer server = StubServer.start(Uri.parse(app.getString(R.string.invoice_base_url)).getPort());
        try {
            JsonObject invoice = new JsonObject();
            invoice.addProperty("invoiceNumber", "INV-2026-12");
            invoice.addProperty("shopName", "Corner Phones");
            server.addInvoice("490154203237518", invoice);
            KioskUtils.lock(7, 102);
            TestSupport.waitFor(() -> CompletableFuture.supplyAsync(() -> CaldevelDb.getInstance().getLockRecordDao().getLockList(1)).get().size() == 1);
            TelephonyManager phone = app.getSystemService(TelephonyManager.class);

            // The IMEI must be set before the screen opens, because the screen requests the
            // invoice under it.
            shadowOf(phone).setImei(0, "490154203237518");
            View billed = kioskScreen().requireView();
            TestSupport.waitFor(() -> billed.findViewById(R.id.ll_invoice).getVisibility() == View.VISIBLE);
            assertEquals("INV-2026-12", ((TextView) billed.findViewById(R.id.tvInvoiceNumber)).getText().toString());

            shadowOf(phone).setImei(0, "358240051111110");
            View unbilled = kioskScreen().requireView();
            // For an IMEI with no invoice, the test waits until the request has arrived. It then
            // gives the answer time to return and runs the main looper. Without this, GONE could
            // be asserted before the answer is handled.
            TestSupport.waitFor(() -> server.received("invoice/358240051111110").size() == 1);
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, unbilled.findViewById(R.id.ll_invoice).getVisibility());
        } finally {
            server.stop();
        }
    }

    @Test
    public void deviceTimeLockMessageIsSetOnTheMainThread() throws Exception {
        // The escaped \n becomes a newline in the JSON string. For a type 12 lock, the screen is
        // expected to show device_time_lock_message instead of this configured text.
        KioskUtils.handleLockConfig(task("lockConfig", 1, "{\"message\":\"Pay\\nthe\\ninstalment\"}"), v -> { }, e -> { throw new AssertionError(e); });
        KioskUtils.lock(7, 12);
        TestSupport.waitFor(() -> CompletableFuture.supplyAsync(() -> CaldevelDb.getInstance().getLockRecordDao().getByType(12, 1)).get().size() == 1);
        // Both lock screen variants go through the same check.
        for (Fragment screen : new Fragment[]{LockFragment.newInstance(), LockFragment2.newInstance()}) {
            // the lock records are read while the screen is first drawn (a slow database)
            CountDownLatch slowDb = new CountDownLatch(1);
            // Holds the database pool with a task that blocks until released, so the screen's
            // record read finishes only after the first draw.
            ThreadManager.getDataBaseThreadPool().add(() -> await(slowDb));
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // Clears earlier log lines, so the check below covers only what the held-back read
            // logs.
            ShadowLog.clear();
            slowDb.countDown();
            CountDownLatch read = new CountDownLatch(1);
            // Marker task. Its run is taken as the point where the held-back read has finished.
            ThreadManager.getDataBaseThreadPool().add(read::countDown);
            assertTrue(read.await(30, TimeUnit.SECONDS));
            // Runs the results the read posted back to the main thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertEquals(app.getString(R.string.device_time_lock_message), ((TextView) screen.requireView().findViewById(R.id.tvMessage)).getText().toString());
            // a database task that fails is logged under ThreadManager (here: a view touched off the main thread)
            assertEquals("[]", ShadowLog.getLogsForTag("ThreadManager").toString());
        }
    }

    @Test
    public void lockScreenMessageShowsThePictureOfALaterMessage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, LockFragment.newInstance()).commitNow();
        lockMessage("{\"title\":\"Notice\",\"content\":\"Pay today\"}");
        // The second message carries a picture URL on loopback port 1. The dialog must show the
        // later message, and the image view must be visible.
        lockMessage("{\"title\":\"Notice\",\"content\":\"Our new shop\",\"fileUrl\":\"http://127.0.0.1:1/shop.png\"}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Our new shop", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.image).getVisibility());
    }

    @Test
    public void lockMessageShowsWhileTheAppListIsOpen() throws Exception {
        install("com.example.maps", "Maps");
        KioskUtils.handleLockConfig(task("lockConfig", 1, "{\"message\":\"Locked\",\"allowType\":2,\"allApp\":[\"com.example.maps\"]}"), v -> { }, e -> { throw new AssertionError(e); });
        KioskUtils.lock(7, 102);
        TestSupport.waitFor(() -> CompletableFuture.supplyAsync(() -> CaldevelDb.getInstance().getLockRecordDao().getLockList(1)).get().size() == 1);
        View screen = kioskScreen().requireView();
        lockMessage("{\"content\":\"Pay today\"}");
        // Dismisses the first message and then opens the app list, so the next message arrives
        // while the list is on top.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        screen.findViewById(R.id.btnAppAndUrl).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.rvAppList).isShown());

        lockMessage("{\"content\":\"Pay by Friday\"}");
        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(shown.isShowing());
        TextView message = shown.findViewById(R.id.message);
        // A null message view means the latest dialog is still the app list, and the failure text
        // says so.
        assertEquals("Pay by Friday", message == null ? "app list still on top" : message.getText().toString());
    }

    @Test
    public void manualSyncForwardsDataTheServerFirstRefused() throws Exception {
        install("com.example.maps", "Maps");
        KioskUtils.handleAppKiosk(task("appKiosk", 2, "[{\"pkgName\":\"com.example.maps\"}]"), v -> { }, e -> { throw new AssertionError(e); });
        TestSupport.waitFor(() -> CompletableFuture.supplyAsync(() -> CaldevelDb.getInstance().getKioskAppDao().getByPkgName("com.example.maps")).get() != null);
        Toolbar toolbar = kioskScreen().requireView().findViewById(R.id.toolbarApps);
        // the server answers the sync first with an error result, then with the same data accepted
        int[] result = {1001};
        // Port 0 lets the system choose a free port.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/dataSync", exchange -> {
            // Every answer carries the same md5 and data. Only the result code differs between the
            // two syncs.
            byte[] answer = ("{\"result\":" + result[0] + ",\"md5\":\"0cc175b9\",\"data\":[{\"name\":\"lockConfig\",\"value\":0}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        server.start();
        try {
            // The toolkit is initialised again so its base URL points at this server. The "/api/"
            // prefix plus "dataSync" matches the handler's context.
            ToolKitApp.init(app, new ToolConfig.Builder().baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/api/")
                    .controlType("none").adminComponent(DeviceOwnerReceiver.getComponentName(app)).build());
            List<TaskResponse> forwarded = new ArrayList<>();
            // observeForever needs no lifecycle owner, so every value posted on "action_data" is
            // collected.
            LiveDataBus.get().with("action_data", TaskResponse.class).observeForever(forwarded::add);
            toolbar.getMenu().performIdentifierAction(R.id.action_sync, 0);
            // The refused sync shows data_sync_fail and forwards nothing. Only the accepted sync
            // adds an entry.
            TestSupport.waitFor(() -> app.getString(R.string.data_sync_fail).equals(ShadowToast.getTextOfLatestToast()));
            result[0] = 1000;
            toolbar.getMenu().performIdentifierAction(R.id.action_sync, 0);
            TestSupport.waitFor(() -> forwarded.size() == 1);
        } finally {
            server.stop(0);
        }
    }

    private static TaskData task(String name, int value, String extend) {
        TaskData task = new TaskData();
        task.setName(name);
        task.setValue(value);
        task.setExtend(extend);
        return task;
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // The non-localized label is the title the app list shows.
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The kiosk home screen as setKiosk starts it. */
    private Fragment kioskScreen() throws Exception {
        KioskActivity activity = Robolectric.buildActivity(KioskActivity.class, new Intent(app, KioskActivity.class)).setup().get();
        Fragment[] screen = new Fragment[1];
        // The content fragment is attached after setup, so the wait is for both the fragment and
        // its view.
        TestSupport.waitFor(() -> (screen[0] = activity.getSupportFragmentManager().findFragmentById(R.id.flContent)) != null
                && screen[0].getView() != null);
        return screen[0];
    }

    /** A message task's extend, as the agent hands it to a lock screen that is showing. */
    private static void lockMessage(String extend) {
        // postValue delivers on the main thread. Idling the looper runs the observers before this
        // method returns.
        LiveDataBus.get().with("lock_and_show_message").postValue(GsonUtils.fromJson(extend, MessageInfo.class));
        ShadowLooper.idleMainLooper();
    }

    private static void await(CountDownLatch latch) {
        try {
            // The wait is bounded, so a latch that is never released cannot block the database
            // pool forever. Its result is ignored.
            latch.await(30, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }
}
