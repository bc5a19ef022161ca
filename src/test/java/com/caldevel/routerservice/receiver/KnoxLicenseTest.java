package com.caldevel.routerservice.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.caldevel.TestSupport;
import com.caldevel.routerservice.utils.KnoxUtils;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.recipe.ToolConfig;
import com.caldevel.toolkit.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Knox licence activation (the stand-in always refuses) reaches KnoxLicenseReceiver, which shows the refusal. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KnoxLicenseTest {

    @Test
    public void refusedActivationShowsItsReason() {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.reset(app);
        ToolKitApp.init(app, new ToolConfig.Builder().controlType("none").build());
        // Stored before KnoxUtils.init, which starts the activation with it.
        SPUtils.instance().put("knox_license_key", "KEY-FROM-SETTINGS");
        KnoxUtils.init();
        // The refusal reaches the receiver through the main looper, so it is idled before the
        // toast is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(KnoxUtils.activited);
        assertEquals(app.getString(com.caldevel.dpc.R.string.err_kpe_licence_invalid_license), ShadowToast.getTextOfLatestToast());
    }
}
