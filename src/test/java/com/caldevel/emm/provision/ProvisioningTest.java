package com.caldevel.emm.provision;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.work.WorkManager;

import com.caldevel.TestSupport;
import com.caldevel.emm.R;
import com.caldevel.hpush.HPushService;
import com.caldevel.routerservice.utils.CacheUtils;
import com.caldevel.stub.server.StubServer;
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

import java.util.function.BooleanSupplier;

/** Enrolment from the finalize screen and the imported-device check, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProvisioningTest {
    private static StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        if (server == null) server = StubServer.start(0);
        app = RuntimeEnvironment.getApplication();
        TestSupport.reset(app);
        ToolKitApp.init(app, new ToolConfig.Builder().baseUrl(server.baseUrl()).controlType("none").build());
    }


    private FinalizeActivity finalizeWith(PersistableBundle adminExtras) throws Exception {
        Intent intent = new Intent(app, FinalizeActivity.class)
                .putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, adminExtras);
        FinalizeActivity activity = Robolectric.buildActivity(FinalizeActivity.class, intent).setup().get();
        Button next = activity.findViewById(R.id.suw_navbar_next);
        TestSupport.waitFor(() -> next.getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void provisioningEnrolsAndStartsSync() throws Exception {
        PersistableBundle extras = new PersistableBundle();
        extras.putString("enrollCode", "E-100");
        extras.putString("projectCode", "P-100");
        extras.putString("enrollType", "1");
        // push runs against a broker elsewhere; here the MQTT service is left unbound
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, HPushService.class));
        FinalizeActivity activity = finalizeWith(extras);

        assertEquals(activity.getString(R.string.finish_setup),
                ((TextView) activity.findViewById(R.id.explanation)).getText().toString());
        assertNotNull(server.enrolled().get(CacheUtils.getDeviceId()));
        assertEquals("E-100", CacheUtils.getEnrollCode());
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("check_periodic").get().size());
    }

    @Test
    public void failedEnrolmentShowsErrorState() throws Exception {
        FinalizeActivity activity = finalizeWith(new PersistableBundle());

        Button next = activity.findViewById(R.id.suw_navbar_next);
        assertEquals(activity.getString(R.string.try_again), next.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.suw_navbar_factory_reset).getVisibility());
        assertTrue(((TextView) activity.findViewById(R.id.explanation)).getText().toString().contains("1002"));
    }

    @Test
    public void importedDeviceCheck() throws Exception {
        DoViewModel other = new DoViewModel(app);
        other.queryImportInfo();
        TestSupport.waitFor(() -> other.getIsManageData().getValue() != null);
        assertEquals(Boolean.FALSE, other.getIsManageData().getValue());

        server.importDevice(DeviceUtils.getSerial(), "P-7", "E-7");
        DoViewModel imported = new DoViewModel(app);
        imported.queryImportInfo();
        TestSupport.waitFor(() -> imported.getIsManageData().getValue() != null);
        assertEquals(Boolean.TRUE, imported.getIsManageData().getValue());
        assertEquals("E-7", SPUtils.instance().getString("key_enroll_code"));
        assertEquals("P-7", SPUtils.instance().getString("key_project_code"));
    }
}
