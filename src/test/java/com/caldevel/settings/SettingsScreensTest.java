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
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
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
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.recipe.ToolConfig;
import com.caldevel.toolkit.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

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
        SPUtils.instance().put("wlan", 0);
        SettingActivity menu = Robolectric.buildActivity(SettingActivity.class).setup().get();
        View root = menu.findViewById(android.R.id.content);
        assertEquals(View.GONE, root.findViewById(R.id.ll_wifi).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_mobile).getVisibility()); // not the system uid
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_about).getVisibility());
        root.findViewById(R.id.ll_about).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wifiListShowsScanAndConnectsToAnOpenNetwork() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:01", "[ESS]", -80, 2412),
                ShadowScanResult.newInstance("Cafe", "00:00:00:00:00:02", "[ESS]", -60, 2437),
                ShadowScanResult.newInstance("", "00:00:00:00:00:03", "[ESS]", -40, 2462),
                ShadowScanResult.newInstance("Office", "00:00:00:00:00:04", "[WPA2-PSK-CCMP][ESS]", -50, 5180)));
        WifiSettingsActivity screen = Robolectric.buildActivity(WifiSettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the scan reports its results


        RecyclerView list = screen.findViewById(R.id.recycler_view);
        WifiListAdapter adapter = (WifiListAdapter) list.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("Office", adapter.getItem(0).SSID);
        assertEquals(-60, adapter.getItem(1).level);

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        WifiConfiguration cafe = wifi.getConfiguredNetworks().get(0);
        assertEquals("\"Cafe\"", cafe.SSID);
        assertEquals(cafe.networkId, (int) shadowOf(wifi).getLastEnabledNetwork().first);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent password = shadowOf(screen).getNextStartedActivity();
        assertEquals(ConnectWifiActivity.class.getName(), password.getComponent().getClassName());
        assertEquals("Office", ((ScanResult) password.getParcelableExtra("scanResult")).SSID);
        ConnectWifiActivity connect = Robolectric.buildActivity(ConnectWifiActivity.class, password).setup().get();
        connect.findViewById(R.id.tv_connect).performClick();
        assertEquals(connect.getString(R.string.please_put_password), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mobileDataRowTogglesData() {
        TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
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
        assertTrue(app.getPackageManager().queryIntentActivities(launcher, 0).stream()
                .anyMatch(entry -> entry.activityInfo.name.equals(SettingsActivity.class.getName())));
        AppCompatActivity host = Robolectric.buildActivity(SettingsActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof SettingsFragment);

        host.findViewById(R.id.ll_mobile).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(host.getSupportFragmentManager().findFragmentById(R.id.frame_main) instanceof MobileDataSettingsFragment);
    }

    @Test
    public void aboutPageRenamesTheDevice() {
        Intent intent = new Intent(app, SettingsActivity.class).putExtra("jumpPage", 3);
        AppCompatActivity host = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = host.getSupportFragmentManager().findFragmentById(R.id.frame_main);
        assertTrue(page instanceof AboutFragment);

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
