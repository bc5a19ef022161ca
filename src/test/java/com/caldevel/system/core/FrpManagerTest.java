package com.caldevel.system.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.recipe.ToolConfig;
import com.system.api.MdmApi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** FrpManager's slots in the persistent MDM area: written, read back, kept apart and reset. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FrpManagerTest {

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ToolKitApp.init(app, new ToolConfig.Builder().build());
        // Both cached singletons are cleared so that each test gets new instances, built after
        // ToolKitApp.init in this test's application. If either field is renamed from mInstance,
        // setUp throws NoSuchFieldException.
        for (Class<?> c : new Class<?>[]{FrpManager.class, MdmApi.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Test
    public void slotsAreWrittenAndReadBack() {
        FrpManager frp = FrpManager.getInstance();
        // A slot that was never written reads as null, not as an empty string.
        assertNull(frp.getEnrollCode());
        assertTrue(frp.setEnrollCode("12345678901234567890123456789")); // 29 chars fill the 30-byte slot
        assertTrue(frp.setDeviceID("device-42"));
        assertTrue(frp.setRegisterTime("1700000000000"));
        assertTrue(frp.setPushTopic("topic/abc"));

        assertEquals("12345678901234567890123456789", frp.getEnrollCode());
        assertEquals("device-42", frp.getDeviceID());
        assertEquals("1700000000000", frp.getRegisterTime());
        assertEquals("topic/abc", frp.getPushTopic());

        assertTrue(frp.setDeviceID("dev-7")); // a shorter value leaves no tail of the longer one
        assertEquals("dev-7", frp.getDeviceID());
        // A refused write must leave the slot as it was: the earlier code still reads back.
        assertFalse(frp.setEnrollCode("abc"));
        assertEquals("12345678901234567890123456789", frp.getEnrollCode());

        // The reset clears more than the enroll code. The device id reads null afterwards too.
        assertTrue(frp.resetEnrollCode());
        assertNull(frp.getEnrollCode());
        assertNull(frp.getDeviceID());
    }

    @Test
    public void valuesStayWithinTheirSlots() {
        FrpManager frp = FrpManager.getInstance();
        assertTrue(frp.setDeviceID("device-42"));
        assertFalse(frp.setEnrollCode("1234567890123456789012345678901234567890")); // 40 chars for a 30-byte slot
        // A refused overlong value writes nothing, either into its own slot or over the device id
        // next to it.
        assertNull(frp.getEnrollCode());
        assertEquals("device-42", frp.getDeviceID());
        assertTrue(frp.setRegisterTime("1234567890123456789")); // 19 chars fill the 20-byte slot
        assertEquals("1234567890123456789", frp.getRegisterTime());
    }
}
