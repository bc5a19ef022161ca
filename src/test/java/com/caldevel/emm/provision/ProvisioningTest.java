package com.caldevel.emm.provision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkManager;

import com.caldevel.TestSupport;
import com.caldevel.commonpages.adapter.SettingsAdapter;
import com.caldevel.commonpages.util.FileUtil;
import com.caldevel.emm.R;
import com.caldevel.emm.setting.HomeActivity;
import com.caldevel.hpush.HPushService;
import com.caldevel.routerservice.utils.CacheUtils;
import com.caldevel.stub.server.StubServer;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.recipe.ToolConfig;
import com.caldevel.toolkit.utils.DeviceUtils;
import com.caldevel.toolkit.utils.SPUtils;
import com.caldevel.toolkit.utils.TimeUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Enrolment from the finalize screen, what it shows afterwards, and the imported-device check, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProvisioningTest {
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // The server listens on port 0 and is reached through baseUrl(), which the toolkit is
        // given below.
        server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        // Reset comes before ToolKitApp.init, so the toolkit is set up afresh against this test's
        // server.
        TestSupport.reset(app);
        ToolKitApp.init(app, new ToolConfig.Builder().baseUrl(server.baseUrl()).controlType("none").build());
    }

    @After
    public void tearDown() {
        server.stop();
    }


    /**
     * Opens the finalize screen with the admin extras that provisioning hands over. It returns
     * once the next button shows, which is the point both a successful and a failed enrolment
     * reach.
     */
    private FinalizeActivity finalizeWith(PersistableBundle adminExtras) throws Exception {
        Intent intent = new Intent(app, FinalizeActivity.class)
                .putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, adminExtras);
        FinalizeActivity activity = Robolectric.buildActivity(FinalizeActivity.class, intent).setup().get();
        Button next = activity.findViewById(R.id.suw_navbar_next);
        TestSupport.waitFor(() -> next.getVisibility() == View.VISIBLE);
        return activity;
    }

    /**
     * The admin extras a provisioning QR code carries: enrol code, project code and enrol type.
     */
    private FinalizeActivity enrol() throws Exception {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("enrollCode", "E-100");
        extras.putString("projectCode", "P-100");
        extras.putString("enrollType", "1");
        // push runs against a broker elsewhere; here the MQTT service is left unbound
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, HPushService.class));
        return finalizeWith(extras);
    }

    @Test
    public void provisioningEnrolsAndStartsSync() throws Exception {
        // Work that waits for a connection only runs on a validated network, and the periodic
        // check below is such work.
        TestSupport.validateNetwork(app);
        FinalizeActivity activity = enrol();

        assertEquals(activity.getString(R.string.finish_setup),
                ((TextView) activity.findViewById(R.id.explanation)).getText().toString());
        // The server records enrolments under the device id, the same id the app caches.
        assertNotNull(server.enrolled().get(CacheUtils.getDeviceId()));
        assertEquals("E-100", CacheUtils.getEnrollCode());
        // Exactly one unique periodic work under this name is expected after enrolment.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("check_periodic").get().size());
        // the push token that FCM gave this install is reported with the device id
        TestSupport.waitFor(() -> !server.received("reportFcm").isEmpty());
        JsonObject report = JsonParser.parseString(server.received("reportFcm").get(0)).getAsJsonObject();
        assertEquals(CacheUtils.getDeviceId(), report.get("deviceId").getAsString());
        assertFalse(report.get("fcmId").getAsString().isEmpty());
        assertEquals(SPUtils.instance().getString("key_fcm_token"), report.get("fcmId").getAsString());
    }

    @Test
    public void homeScreenFromLauncherShowsEnrolmentAndPushToken() throws Exception {
        enrol();
        // Row 3 of the home list shows the push token, which is saved after enrolment, so the test
        // waits until it is there.
        TestSupport.waitFor(() -> !SPUtils.instance().getString("key_fcm_token").isEmpty());
        // The time the server recorded for this enrolment is the value the detail rows must
        // format.
        long enrolTime = Long.parseLong(server.enrolled().get(CacheUtils.getDeviceId()).get("enrollTime").getAsString());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<String> entries = new ArrayList<>();
        // The home screen must be a launcher entry of this package, not only reachable from inside
        // the app.
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(launcher, 0)) entries.add(entry.activityInfo.name);
        assertTrue(entries.contains(HomeActivity.class.getName()));

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        RecyclerView rows = home.findViewById(R.id.rvSetting);
        assertEquals(SPUtils.instance().getString("key_fcm_token"), desc(rows, 3));
        row(rows, 0).performClick(); // device information
        shadowOf(Looper.getMainLooper()).idle();
        // The detail page is a child fragment, tagged "detail", of the first fragment the home
        // screen holds.
        Fragment detail = home.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().findFragmentByTag("detail");
        RecyclerView details = detail.requireView().findViewById(R.id.rvDetails);
        assertEquals(TimeUtils.allTimeTransDate(enrolTime), desc(details, 0));
        assertEquals(CacheUtils.getDeviceId(), desc(details, 1));
    }

    @Test
    public void commonPagesDeviceDetailShowsEnrolmentTime() throws Exception {
        enrol();
        long enrolTime = Long.parseLong(server.enrolled().get(CacheUtils.getDeviceId()).get("enrollTime").getAsString());
        AppCompatActivity settings = Robolectric.buildActivity(com.caldevel.commonpages.ui.SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(com.caldevel.commonpages.R.id.ll_device_info).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = settings.findViewById(com.caldevel.commonpages.R.id.recycler);
        assertEquals(FileUtil.INSTANCE.getDateToString(enrolTime), ((SettingsAdapter) rows.getAdapter()).getItem(0).getValue());
    }

    /**
     * A RecyclerView has no children until it is measured and laid out. A fixed 1080x1920 pass
     * creates the first rows, and position is a child index, so only rows that fit on that screen
     * can be reached.
     */
    private static View row(RecyclerView rows, int position) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildAt(position);
    }

    private static String desc(RecyclerView rows, int position) {
        return ((TextView) row(rows, position).findViewById(R.id.tvDesc)).getText().toString();
    }

    @Test
    public void failedEnrolmentShowsErrorState() throws Exception {
        // An empty admin extras bundle carries no enrol code, so this enrolment fails.
        FinalizeActivity activity = finalizeWith(new PersistableBundle());

        Button next = activity.findViewById(R.id.suw_navbar_next);
        assertEquals(activity.getString(R.string.try_again), next.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.suw_navbar_factory_reset).getVisibility());
        // The error code the test expects appears in the explanation text.
        assertTrue(((TextView) activity.findViewById(R.id.explanation)).getText().toString().contains("1002"));
    }

    @Test
    public void importedDeviceCheck() throws Exception {
        // A device the server has not imported must answer false.
        DoViewModel other = new DoViewModel(app);
        other.queryImportInfo();
        // The value stays null until the query returns, so the wait is for non-null, not for a
        // particular answer.
        TestSupport.waitFor(() -> other.getIsManageData().getValue() != null);
        assertEquals(Boolean.FALSE, other.getIsManageData().getValue());

        // The server now knows this device's serial, with its project and enrol codes.
        server.importDevice(DeviceUtils.getSerial(), "P-7", "E-7");
        DoViewModel imported = new DoViewModel(app);
        imported.queryImportInfo();
        TestSupport.waitFor(() -> imported.getIsManageData().getValue() != null);
        assertEquals(Boolean.TRUE, imported.getIsManageData().getValue());
        // A positive check also stores the server's enrol and project codes locally.
        assertEquals("E-7", SPUtils.instance().getString("key_enroll_code"));
        assertEquals("P-7", SPUtils.instance().getString("key_project_code"));
    }
}
