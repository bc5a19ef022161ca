package com.caldevel.dpc.kiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldevel.TestSupport;
import com.caldevel.dpc.R;
import com.caldevel.dpc.kiosk.apps.AppsFragment;
import com.caldevel.emm.receiver.DeviceOwnerReceiver;
import com.caldevel.settings.ui.SettingActivity;
import com.caldevel.stub.server.StubServer;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.db.CaldevelDb;
import com.caldevel.toolkit.recipe.ToolConfig;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;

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
        ToolKitApp.init(app, new ToolConfig.Builder().baseUrl("http://127.0.0.1:1/").controlType("none").adminComponent(admin).build());
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setDeviceOwner(admin);
    }

    @Test
    public void lockRecordShowsLockScreenWithItsMessage() throws Exception {
        TaskData config = task("lockConfig", 1, "{\"message\":\"Pay the instalment to unlock\",\"serviceNumber\":\"5550100\"}");
        KioskUtils.handleLockConfig(config, v -> { }, e -> { throw new AssertionError(e); });
        KioskUtils.lock(7, 102);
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
        KioskUtils.handleAppKiosk(task("appKiosk", 2, "[{\"pkgName\":\"com.example.maps\"},{\"pkgName\":\"com.example.mail\"},{\"pkgName\":\"com.example.absent\"}]"),
                v -> { }, e -> { throw new AssertionError(e); });
        TestSupport.waitFor(() -> CompletableFuture.supplyAsync(() -> CaldevelDb.getInstance().getKioskAppDao().getSingleKiosk("com.example.absent")).get() != null);

        Fragment screen = kioskScreen();
        assertTrue(screen instanceof AppsFragment);
        RecyclerView apps = screen.requireView().findViewById(R.id.cvApps);
        TestSupport.waitFor(() -> apps.getAdapter().getItemCount() == 3);
        apps.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        apps.layout(0, 0, 1080, 1920);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < apps.getChildCount(); i++) {
            titles.add(((TextView) apps.getChildAt(i).findViewById(R.id.tvTitle)).getText().toString());
        }
        assertEquals("[Maps, Mail, " + app.getString(R.string.settings_title) + "]", titles.toString());
        apps.getChildAt(2).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lockScreenShowsInvoiceOnlyWhenServerHoldsOne() throws Exception {
        StubServer server = StubServer.start(Uri.parse(app.getString(R.string.invoice_base_url)).getPort());
        try {
            JsonObject invoice = new JsonObject();
            invoice.addProperty("invoiceNumber", "INV-2026-12");
            invoice.addProperty("shopName", "Corner Phones");
            server.addInvoice("490154203237518", invoice);
            KioskUtils.lock(7, 102);
            TestSupport.waitFor(() -> CompletableFuture.supplyAsync(() -> CaldevelDb.getInstance().getLockRecordDao().getLockList(1)).get().size() == 1);
            TelephonyManager phone = app.getSystemService(TelephonyManager.class);

            shadowOf(phone).setImei(0, "490154203237518");
            View billed = kioskScreen().requireView();
            TestSupport.waitFor(() -> billed.findViewById(R.id.ll_invoice).getVisibility() == View.VISIBLE);
            assertEquals("INV-2026-12", ((TextView) billed.findViewById(R.id.tvInvoiceNumber)).getText().toString());

            shadowOf(phone).setImei(0, "358240051111110");
            View unbilled = kioskScreen().requireView();
            TestSupport.waitFor(() -> server.received("invoice/358240051111110").size() == 1);
            Thread.sleep(500);
            ShadowLooper.idleMainLooper();
            assertEquals(View.GONE, unbilled.findViewById(R.id.ll_invoice).getVisibility());
        } finally {
            server.stop();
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
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The kiosk home screen as setKiosk starts it. */
    private Fragment kioskScreen() throws Exception {
        KioskActivity activity = Robolectric.buildActivity(KioskActivity.class, new Intent(app, KioskActivity.class)).setup().get();
        Fragment[] screen = new Fragment[1];
        TestSupport.waitFor(() -> (screen[0] = activity.getSupportFragmentManager().findFragmentById(R.id.flContent)) != null
                && screen[0].getView() != null);
        return screen[0];
    }

}
