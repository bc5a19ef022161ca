package com.caldevel.dpc.kiosk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;

import com.caldevel.TestSupport;
import com.caldevel.toolkit.R;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.databinding.WebviewFragmentBinding;
import com.caldevel.toolkit.utils.SPUtils;
import com.caldevel.toolkit.vm.NoViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseKioskFragmentTest {

    /**
     * Supplies only a mode key and a layout, so the resume behaviour under test comes from the
     * base class.
     */
    public static class LockModeFragment extends BaseKioskFragment<NoViewModel, WebviewFragmentBinding> {
        @Override
        protected String getMode() {
            return "kiosk_mode_lock";
        }

        @Override
        protected int getLayoutId() {
            return R.layout.webview_fragment;
        }
    }

    /**
     * Differs from the lock fragment only in its mode key.
     */
    public static class SingleModeFragment extends LockModeFragment {
        @Override
        protected String getMode() {
            return "kiosk_mode_single";
        }
    }

    @Before
    public void setUp() {
        TestSupport.reset(RuntimeEnvironment.getApplication());
        ToolKitApp.init(RuntimeEnvironment.getApplication());
        // A single kiosk app is stored before each test, so a test can see whether resuming the
        // screen clears it.
        SPUtils.instance().put("key_single_kiosk_app", "com.example.kiosk");
    }

    private <T extends BaseKioskFragment<?, ?>> T show(T fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow brings the fragment to resumed synchronously, so the preferences are written
        // before the asserts run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void resumedLockScreenRecordsItsModeAndDropsTheSingleKioskApp() {
        LockModeFragment fragment = show(new LockModeFragment());

        assertNotNull(fragment.requireView().findViewById(R.id.flWebroot));
        assertEquals("kiosk_mode_lock", SPUtils.instance().getString("current_kiosk_key"));
        // In lock mode the stored single kiosk app is cleared to an empty string, not removed.
        assertEquals("", SPUtils.instance().getString("key_single_kiosk_app"));
    }

    @Test
    public void resumedSingleKioskScreenKeepsTheSingleKioskApp() {
        show(new SingleModeFragment());

        assertEquals("kiosk_mode_single", SPUtils.instance().getString("current_kiosk_key"));
        assertEquals("com.example.kiosk", SPUtils.instance().getString("key_single_kiosk_app"));
    }
}
