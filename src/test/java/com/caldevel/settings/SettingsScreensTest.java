package com.caldevel.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.caldevel.TestSupport;
import com.caldevel.emm.receiver.DeviceOwnerReceiver;
import com.caldevel.settings.adapter.WifiListAdapter;
import com.caldevel.settings.ui.AboutActivity;
import com.caldevel.settings.ui.AboutFragment;
import com.caldevel.settings.ui.ConnectWifiActivity;
import com.caldevel.settings.ui.MobileDataSettingsActivity;
import com.caldevel.settings.ui.MobileDataSettingsFragment;
import com.caldevel.settings.ui.SettingActivity;
import com.caldevel.settings.ui.SettingsActivity;
import com.caldevel.settings.ui.SettingsFragment;
import com.caldevel.settings.ui.WifiSettingsActivity;
import com.caldevel.settings.ui.WifiSettingsFragment;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.recipe.ToolConfig;
import com.caldevel.toolkit.utils.LiveDataBus;
import com.caldevel.toolkit.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

/** The settings app: main page from the launcher, menu, Wi-Fi list and connect, mobile data, About with the rename dialog. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsScreensTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.reset(app);
        ComponentName admin = DeviceOwnerReceiver.getComponentName(app);
        ToolKitApp.init(app, new ToolConfig.Builder().baseUrl("http://127.0.0.1:1/").controlType("none").adminComponent(admin).build());
        shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE)).setDeviceOwner(admin);
    }

    @Test
    public void menuShowsRowsByTheirFlagsAndOpensAbout() {
        // A wlan value of 0 hides the Wi-Fi row.
        SPUtils.instance().put("wlan", 0);
        SettingActivity menu = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View root = menu.findViewById(android.R.id.content);
        assertEquals(View.GONE, root.findViewById(R.id.ll_wifi).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_mobile).getVisibility()); // not the system uid
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_about).getVisibility());
        root.findViewById(R.id.ll_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    private WifiManager wifiWithScan() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        // The duplicate "Cafe" keeps only its -60 entry and the nameless network is dropped, so
        // the list has two rows. Only Office is secured.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:01", "[ESS]", -80, 2412),
                ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:02", "[ESS]", -60, 2437),
                ShadowScanResult.newInstance("", "00:00:00:00:00:03", "[ESS]", -40, 2462),
                ShadowScanResult.newInstance("Office", "00:00:00:00:00:04", "[WPA2-PSK-CCMP][ESS]", -50, 5180)));
        return wifi;
    }

    /** Settings opened on the given page, or on the main page for 0; the list shows Office, then Cafe. */
    private ActivityController<SettingsActivity> settingsAt(int page) {
        ActivityController<SettingsActivity> host = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(app, SettingsActivity.class).putExtra("jumpPage", page)).setup();
        // Idled so the page's fragment transaction has committed.
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    /**
     * The row must already be laid out: findViewHolderForAdapterPosition returns null for unbound
     * positions.
     */
    private static void tapRow(AppCompatActivity host, int position) {
        ((RecyclerView) host.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiListShowsScanAndConnectsToAnOpenNetwork() {
        WifiManager wifi = wifiWithScan();
        WifiSettingsActivity screen = Robolectric.buildActivity(WifiSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the scan reports its results


        RecyclerView list = screen.findViewById(R.id.recycler_view);
        WifiListAdapter adapter = (WifiListAdapter) list.getAdapter();
        // Four scan results reduce to two rows.
        assertEquals(2, adapter.getItemCount());
        assertEquals("Office", adapter.getItem(0).SSID);
        assertEquals(-60, adapter.getItem(1).level);

        // Cafe is open, so a tap connects directly: it adds a configuration, enables it and shows
        // a progress dialog.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        WifiConfiguration cafe = wifi.getConfiguredNetworks().get(0);
        // WifiConfiguration keeps the SSID in quotes.
        assertEquals("\"Cafe\"", cafe.SSID);
        assertEquals(cafe.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Office is WPA2-PSK, so a tap opens the password page carrying its ScanResult.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent password = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConnectWifiActivity.class.getName(), password.getComponent().getClassName());
        assertEquals("Office", ((ScanResult) password.getParcelableExtra("scanResult")).SSID);
        ConnectWifiActivity connect = Robolectric.buildActivity(ConnectWifiActivity.class, password).setup().get();
        // With an empty password, only a toast is shown.
        connect.findViewById(R.id.tv_connect).performClick();
        assertEquals(connect.getString(R.string.please_put_password), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiPagesClosedDuringAConnectOutlastItsTimeout() {
        wifiWithScan();
        ActivityController<SettingsActivity> list = settingsAt(1);
        // Row 1 is the open Cafe network.
        tapRow(list.get(), 1); // the open network
        list.pause().stop().destroy();
        // 15 seconds is taken to exceed the connect timeout, so it fires after the page is gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));

        ActivityController<SettingsActivity> password = settingsAt(1);
        // Row 0 is Office, and its password page opens inside the same host.
        tapRow(password.get(), 0);
        ((EditText) password.get().findViewById(R.id.et_password)).setText("secret");
        password.get().findViewById(R.id.tv_connect).performClick();
        password.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
    }

    @Test
    public void passwordPageJoinedAfterPausesReturnsToTheWifiList() {
        WifiManager wifi = wifiWithScan();
        ActivityController<SettingsActivity> host = settingsAt(0);
        host.get().findViewById(R.id.ll_wifi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tapRow(host.get(), 0);
        // Two pause/resume cycles check that the page still reacts to the broadcast after
        // restarting.
        host.pause().resume().pause().resume();

        // Fakes an active Wi-Fi connection to Office, then sends the connectivity action on the
        // bus the page observes.
        WifiInfo office = ShadowWifiInfo.newInstance();
        shadowOf(office).setSSID("Office");
        shadowOf(wifi).setConnectionInfo(office);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        LiveDataBus.get().with("system_broadcast").setValue(ConnectivityManager.CONNECTIVITY_ACTION);
        shadowOf(Looper.getMainLooper()).idle();
        // Once connected, the host returns from the password page to the Wi-Fi list.
        assertTrue(host.get().getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof WifiSettingsFragment);
    }

    @Test
    public void wifiListRestartedScansOncePerBroadcast() {
        WifiManager wifi = wifiWithScan();
        // No results at first, so the screen has nothing to list before the broadcast.
        shadowOf(wifi).setScanResults(Collections.emptyList()); // nothing found yet
        ActivityController<WifiSettingsActivity> screen = Robolectric.buildActivity(WifiSettingsActivity.class).setup();
        // If each restart added another observer, the single broadcast below would start several
        // scans.
        screen.pause().stop().start().resume().pause().stop().start().resume();
        wifiWithScan();
        LiveDataBus.get().with("system_broadcast").setValue(WifiManager.WIFI_STATE_CHANGED_ACTION);
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one scan-results broadcast: the restarts and the state change led to a single
        // scan.
        assertEquals(1, shadowOf(app).getBroadcastIntents().stream().filter(i -> WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(i.getAction())).count());
    }

    @Test
    public void mobileDataRowTogglesData() {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        // Data starts off, so the first click must turn it on and the second off.
        shadowOf(phone).setDataEnabled(false);
        MobileDataSettingsActivity screen = Robolectric.buildActivity(MobileDataSettingsActivity.class).setup().get();
        screen.findViewById(R.id.ll_mobile).performClick();
        assertTrue(phone.isDataEnabled());
        screen.findViewById(R.id.ll_mobile).performClick();
        assertFalse(phone.isDataEnabled());
    }

    @Test
    public void launcherOpensTheMainPageWhoseRowsOpenTheirPages() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        // The manifest must resolve the launcher intent to SettingsActivity.
        assertTrue(app.getPackageManager().queryIntentActivities(launcher, 0).stream()
                .anyMatch(entry -> entry.activityInfo.name.equals(SettingsActivity.class.getName())));
        AppCompatActivity host = Robolectric.buildActivity(SettingsActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof SettingsFragment);

        host.findViewById(R.id.ll_mobile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof MobileDataSettingsFragment);

        // Back on a sub-page returns to the main page instead of finishing the activity.
        host.findViewById(R.id.iv_back).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(host.isFinishing());
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof SettingsFragment);
    }

    @Test
    public void aboutPageRenamesTheDevice() {
        Intent intent = new Intent(app, SettingsActivity.class).putExtra("jumpPage", 3);
        AppCompatActivity host = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = host.getSupportFragmentManager().findFragmentById(R.id.frame_main);
        assertTrue(page instanceof AboutFragment);

        // The rename must update both Settings.Global DEVICE_NAME and the page's label, then close
        // the dialog.
        page.requireView().findViewById(R.id.ll_device).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_device_name)).setText("Front desk");
        dialog.findViewById(R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Front desk", Settings.Global.getString(app.getContentResolver(), Settings.Global.DEVICE_NAME));
        assertEquals("Front desk", ((TextView) page.requireView().findViewById(R.id.tv_device_name)).getText().toString());
        assertFalse(dialog.isShowing());
    }
}
