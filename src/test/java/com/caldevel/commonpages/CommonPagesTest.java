package com.caldevel.commonpages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.caldevel.TestSupport;
import com.caldevel.commonpages.adapter.WhiteListAdapter;
import com.caldevel.commonpages.ui.DeviceConfigurationActivity;
import com.caldevel.commonpages.ui.MainActivity;
import com.caldevel.commonpages.ui.SettingsActivity;
import com.caldevel.commonpages.util.FileUtil;
import com.caldevel.emm.receiver.DeviceOwnerReceiver;
import com.caldevel.file.ui.FileListActivity;
import com.caldevel.system.core.PrefManager;
import com.caldevel.system.database.UrlWhiteListDataBaseHelper;
import com.caldevel.system.model.PolicyDataExtendModel;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.recipe.ToolConfig;
import com.caldevel.toolkit.utils.DeviceUtils;
import com.caldevel.toolkit.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Home card from the launcher, device configuration, the device information page, whitelist view and the refused whitelist import. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonPagesTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        TestSupport.reset(app);
        ComponentName admin = DeviceOwnerReceiver.getComponentName(app);
        // reset must run before init, so that ToolKitApp sets up against this test's Application
        // and a fresh WorkManager.
        ToolKitApp.init(app, new ToolConfig.Builder().baseUrl("http://127.0.0.1:1/").controlType("system").adminComponent(admin).build());
    }

    @Test
    public void launcherHomeCardOpensSettingsWithProjectCodeAndFileLibrary() {
        // Stored before MainActivity starts, so the home card carries it into SettingsActivity's
        // projectCode extra.
        SPUtils.instance().put("key_project_code", "P-1");
        ShadowEnvironment.addExternalDir("sdcard");
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<String> entries = new ArrayList<>();
        // Checks that the manifest declares MainActivity as a launcher entry of this package.
        for (ResolveInfo entry : app.getPackageManager().queryIntentActivities(launcher, 0)) entries.add(entry.activityInfo.name);
        assertTrue(entries.contains(MainActivity.class.getName()));

        MainActivity host = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        assertEquals(DeviceUtils.getModel(), ((TextView) host.findViewById(R.id.tv_model_value)).getText().toString());
        host.findViewById(R.id.iv_phone_info).performClick();
        // getNextStartedActivity consumes the intent, so the later call sees only the file-library
        // start.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("P-1", next.getStringExtra("projectCode"));
        host.findViewById(R.id.cl_file_library).performClick();
        assertEquals(FileListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fileTransferSwitchIsStoredAndTheToolbarClosesTheScreen() {
        Activity screen = Robolectric.buildActivity(DeviceConfigurationActivity.class).setup().get();
        // Runs what setup posted to the main looper before the checkbox is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        CheckBox transfer = screen.findViewById(R.id.cb_file_transfer);
        transfer.performClick();
        assertTrue(PrefManager.getInstance().getFileTransferState());

        Toolbar bar = screen.findViewById(R.id.tool_bar);
        assertEquals(screen.getString(R.string.device_configuration), bar.getTitle().toString());
        for (int i = 0; i < bar.getChildCount(); i++) {
            // Clicks every ImageButton child of the toolbar, and the navigation arrow is among
            // them.
            if (bar.getChildAt(i) instanceof ImageButton) bar.getChildAt(i).performClick(); // the back arrow
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void deviceInfoShowsThePushTokenBesideItsLabel() {
        // A 644-character token: "fcm-" plus 16 × 40 characters.
        SPUtils.instance().put("key_fcm_token", "fcm-" + "0123456789abcdef".repeat(40));
        TextView token = settings().findViewById(R.id.tv_push_des);
        // The label is taken as the first child of the token's parent.
        View label = ((ViewGroup) token.getParent()).getChildAt(0);
        // After layout both need a width above 0, so neither may squeeze the other out.
        assertTrue(label.getWidth() > 0 && token.getWidth() > 0);
    }

    @Test
    public void whitelistPagesShowStoredTimeAndProviderRows() {
        // Fixed epoch milliseconds. The expected text comes from the same FileUtil helper, so the
        // check does not depend on time zone or locale.
        PrefManager.getInstance().setWhiteListUpdateTime(1700000000000L);
        PolicyDataExtendModel url = new PolicyDataExtendModel();
        url.setname("Intranet");
        url.setUrl("https://intranet.example");
        UrlWhiteListDataBaseHelper.getInstance(app).insertUrlWhiteListMain(url);

        SettingsActivity screen = settings();
        screen.findViewById(R.id.ll_white_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(FileUtil.INSTANCE.getDateToString(1700000000000L), ((TextView) screen.findViewById(R.id.tv_update_time)).getText().toString());

        screen.findViewById(R.id.ll_url_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = screen.findViewById(R.id.recycler);
        WhiteListAdapter adapter = (WhiteListAdapter) rows.getAdapter();
        // Exactly the one inserted row, since the database is empty after reset.
        assertEquals(1, adapter.getItemCount());
        assertEquals("Intranet", adapter.getItem(0).getKey());
        assertEquals("https://intranet.example", adapter.getItem(0).getValue());
    }

    @Test
    public void appWhitelistPairsStoredNamesWithPackages() {
        // A package list in ':#pkg#:#pkg#' form with a single stored name. The second package has
        // no name and shows "NA".
        Settings.System.putString(app.getContentResolver(), "caldevel_mdm_disable_install", ":#com.a#:#com.b#");
        Settings.System.putString(app.getContentResolver(), "caldevel_mdm_disable_install_name", "Alpha");
        WhiteListAdapter rows = appWhitelist();
        assertEquals(2, rows.getItemCount());
        assertEquals("Alpha", rows.getItem(0).getKey());
        assertEquals("NA", rows.getItem(1).getKey());
        assertEquals("com.b", rows.getItem(1).getValue());

        Settings.System.putString(app.getContentResolver(), "caldevel_mdm_disable_install", "com.a");
        appWhitelist(); // a single entry without '#' opens too
    }

    private WhiteListAdapter appWhitelist() {
        SettingsActivity screen = settings();
        screen.findViewById(R.id.ll_white_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.ll_app_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (WhiteListAdapter) ((RecyclerView) screen.findViewById(R.id.recycler)).getAdapter();
    }

    @Test
    public void importIsRefusedAtEachCheck() throws IOException {
        // One data block shared by the two JSON cases, so only the checked field differs between
        // them.
        String data = "{\"data\":[{\"name\":\"appRestriction\",\"value\":\"1\",\"version\":\"5\",\"extend\":[]}]}";
        // A .pdf name fails the type check.
        assertEquals(app.getString(R.string.import_restriction_type_error), importFile("list.pdf", "{}"));
        assertEquals(app.getString(R.string.import_restriction_error),
                importFile("list.json", "{\"message\":\"c2ln\",\"projectCode\":\"OTHER\",\"data\":" + data + "}"));
        assertEquals(app.getString(R.string.import_restriction_failed),
                importFile("list.json", "{\"message\":\"c2ln\",\"projectCode\":\"P-1\",\"data\":" + data + "}"));
        // None of the refusals stored a version, so it is still the default "0".
        assertEquals("0", PrefManager.getInstance().getAppWhiteListVersion());
    }

    /**
     * A fresh SettingsActivity on each call, carrying projectCode "P-1", which the import checks
     * compare against.
     */
    private SettingsActivity settings() {
        Intent intent = new Intent(app, SettingsActivity.class).putExtra("projectCode", "P-1");
        SettingsActivity screen = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private String importFile(String name, String content) throws IOException {
        // Written to the app's files folder, which is new with each test's Application.
        File file = new File(app.getFilesDir(), name);
        try (FileWriter out = new FileWriter(file)) {
            out.write(content);
        }
        SettingsActivity screen = settings();
        screen.findViewById(R.id.ll_import).performClick();
        // The import button starts a picker for result. Its intent is answered with RESULT_OK and
        // a file Uri, as if that file was chosen.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The outcome is read from the newest toast.
        return ShadowToast.getTextOfLatestToast();
    }
}
