package com.caldevel.routerservice.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.os.UserManager;
import android.provider.Settings;

import com.caldevel.TestSupport;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.recipe.ToolConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** PolicyBroker runs each policy of a batch once, leaves commands to takeOrder, and answers before it returns. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PolicyBrokerTest {
    private DevicePolicyManager dpm;
    private ComponentName admin;
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestSupport.reset(app);
        admin = new ComponentName(app, "com.caldevel.emm.receiver.DeviceOwnerReceiver");
        ToolKitApp.init(app, new ToolConfig.Builder().controlType("none").adminComponent(admin).build());
        dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        shadowOf(dpm).setActiveAdmin(admin);
        shadowOf(dpm).setDeviceOwner(admin);
    }

    private static TaskData task(String name, int value, String extend) {
        TaskData task = new TaskData();
        task.setName(name);
        task.setValue(value);
        task.setVersion("1");
        task.setExtend(extend);
        return task;
    }

    @Test
    public void policiesReachDevicePolicyManagerAndCommandsWait() {
        TaskData camera = task("disableCamera", 1, null);
        TaskData call = task("disableCall", 1, null);
        TaskData reset = task("factoryReset", 1, null);
        PolicyBroker broker = new PolicyBroker();
        broker.takePolicy(7L, Arrays.asList(camera, call, reset));
        broker.consumePolicy(v -> answers.add("ok"), e -> answers.add("error"));

        assertEquals(Arrays.asList("ok"), answers);
        assertTrue(dpm.getCameraDisabled(admin));
        assertTrue(RuntimeEnvironment.getApplication().getSystemService(UserManager.class).hasUserRestriction(UserManager.DISALLOW_OUTGOING_CALLS));
        assertEquals(TaskData.RESULT_SUCCESS, camera.getResult());
        assertEquals(TaskData.STATUS_EXECUTED, call.getStatus());
        assertEquals(TaskData.STATUS_IDEL, reset.getStatus());
    }

    @Test
    public void failingPolicyIsMarkedAndAnswersWithItsError() {
        TaskData wallpaper = task("wallpaper", 1, "");
        TaskData camera = task("disableCamera", 1, null);
        PolicyBroker broker = new PolicyBroker();
        broker.takePolicy(8L, Arrays.asList(wallpaper, camera));
        broker.consumePolicy(v -> answers.add("ok"), e -> answers.add(e.getMessage()));

        assertEquals(Arrays.asList("url is empty"), answers);
        assertEquals(TaskData.RESULT_FAIL, wallpaper.getResult());
        assertTrue(dpm.getCameraDisabled(admin));
    }

    @Test
    public void disableFlashWritesTheRomSettingOnlyOnSystemBuilds() {
        PolicyBroker broker = new PolicyBroker();
        broker.takePolicy(9L, Arrays.asList(task("disableFlash", 1, null)));
        broker.consumePolicy(v -> answers.add("ok"), e -> answers.add("error"));
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        assertEquals(-1, Settings.System.getInt(resolver, "caldevel_mdm_flashlight_enabled", -1));

        ToolKitApp.init(RuntimeEnvironment.getApplication(), new ToolConfig.Builder().controlType("system").adminComponent(admin).build());
        broker = new PolicyBroker();
        broker.takePolicy(10L, Arrays.asList(task("disableFlash", 1, null)));
        broker.consumePolicy(v -> answers.add("ok"), e -> answers.add("error"));
        assertEquals(1, Settings.System.getInt(resolver, "caldevel_mdm_flashlight_enabled", -1));
        assertEquals(Arrays.asList("ok", "ok"), answers);
    }

    @Test
    public void fileUploadIsRefusedWhileFileTransferIsOff() {
        TaskData upload = task("fileUpload", 1, "[{\"folderName\":\"/sdcard/reports\"}]");
        PolicyBroker broker = new PolicyBroker();
        broker.takePolicy(11L, Arrays.asList(upload));
        broker.consumePolicy(v -> answers.add("ok"), e -> answers.add(e.getMessage()));
        assertEquals(Arrays.asList("file transfer state is close"), answers);
        assertEquals(TaskData.RESULT_FAIL, upload.getResult());
    }

    @Test
    public void nextTimeParsesClockTimeAsItsNextOccurrence() {
        long at = PolicyBroker.nextTime("03:30");
        assertTrue(at > System.currentTimeMillis() && at <= System.currentTimeMillis() + 24 * 3600 * 1000L);
        assertEquals(1700000000000L, PolicyBroker.nextTime("1700000000000"));
    }
}
