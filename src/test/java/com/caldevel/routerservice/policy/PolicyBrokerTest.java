package com.caldevel.routerservice.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.os.UserManager;
import android.provider.Settings;

import com.caldevel.TestSupport;
import com.caldevel.toolkit.ToolKitApp;
import com.caldevel.toolkit.bean.TaskData;
import com.caldevel.toolkit.recipe.ToolConfig;
import com.caldevel.toolkit.utils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDevicePolicyManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

/** PolicyBroker runs each policy of a batch once, leaves commands to takeOrder, and answers before it returns. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = PolicyBrokerTest.ClearingDpm.class)
public class PolicyBrokerTest {
    /** Robolectric's clearApplicationUserData never answers; the platform clears installed packages only. */
    @Implements(DevicePolicyManager.class)
    public static class ClearingDpm extends ShadowDevicePolicyManager {
        /**
         * The listener is always called through the caller's executor, and succeeded is true only
         * for a package the package manager lists as installed. An uninstalled name therefore
         * reports a failed clear.
         */
        @Implementation
        protected void clearApplicationUserData(ComponentName admin, String pkg, Executor executor,
                                                DevicePolicyManager.OnClearApplicationUserDataListener listener) {
            // Installation is checked when the call is made, so a package installed after the
            // request still counts as absent.
            boolean installed = RuntimeEnvironment.getApplication().getPackageManager().getInstalledPackages(0)
                    .stream().anyMatch(p -> p.packageName.equals(pkg));
            // If the executor posts to the main looper, the answer arrives only after that looper
            // is idled.
            executor.execute(() -> listener.onApplicationUserDataCleared(pkg, installed));
        }
    }

    private DevicePolicyManager dpm;
    private ComponentName admin;
    /**
     * Callbacks append in order, and tests compare the whole list, so an extra or missing answer
     * fails them.
     */
    private final List<String> answers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Reset runs before ToolKitApp.init so init sees the reset state, not what an earlier test
        // left.
        TestSupport.reset(app);
        admin = new ComponentName(app, "com.caldevel.emm.receiver.DeviceOwnerReceiver");
        // With controlType none, ROM settings such as the flashlight switch are not written. Tests
        // that need them re-init with system.
        ToolKitApp.init(app, new ToolConfig.Builder().controlType("none").adminComponent(admin).build());
        dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
        // The admin is made both active admin and device owner so the policy manager accepts calls
        // made for it.
        shadowOf(dpm).setActiveAdmin(admin);
        shadowOf(dpm).setDeviceOwner(admin);
    }

    /**
     * Every task gets version "1". extend carries the policy's payload and is null for plain
     * on/off policies.
     */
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
        // No looper idle follows, so the answer must already have been given when consumePolicy
        // returns.
        broker.consumePolicy(v -> answers.add("ok"), e -> answers.add("error"));

        // One answer covers the whole batch, not one per task.
        assertEquals(Arrays.asList("ok"), answers);
        assertTrue(dpm.getCameraDisabled(admin));
        assertTrue(RuntimeEnvironment.getApplication().getSystemService(UserManager.class).hasUserRestriction(UserManager.DISALLOW_OUTGOING_CALLS));
        assertEquals(TaskData.RESULT_SUCCESS, camera.getResult());
        assertEquals(TaskData.STATUS_EXECUTED, call.getStatus());
        // factoryReset is a command, so it stays idle until takeOrder runs it.
        assertEquals(TaskData.STATUS_IDEL, reset.getStatus());
    }

    @Test
    public void failingPolicyIsMarkedAndAnswersWithItsError() {
        // An empty extend gives the wallpaper executor no URL, so it fails with "url is empty".
        TaskData wallpaper = task("wallpaper", 1, "");
        TaskData camera = task("disableCamera", 1, null);
        PolicyBroker broker = new PolicyBroker();
        broker.takePolicy(8L, Arrays.asList(wallpaper, camera));
        broker.consumePolicy(v -> answers.add("ok"), e -> answers.add(e.getMessage()));

        // Only the error is answered. The camera policy's success adds no "ok".
        assertEquals(Arrays.asList("url is empty"), answers);
        assertEquals(TaskData.RESULT_FAIL, wallpaper.getResult());
        // A failure earlier in the batch does not stop the policies after it.
        assertTrue(dpm.getCameraDisabled(admin));
    }

    @Test
    public void disableFlashWritesTheRomSettingOnlyOnSystemBuilds() {
        PolicyBroker broker = new PolicyBroker();
        broker.takePolicy(9L, Arrays.asList(task("disableFlash", 1, null)));
        broker.consumePolicy(v -> answers.add("ok"), e -> answers.add("error"));
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // -1 is the default, so the setting was never written under controlType none.
        assertEquals(-1, Settings.System.getInt(resolver, "caldevel_mdm_flashlight_enabled", -1));

        ToolKitApp.init(RuntimeEnvironment.getApplication(), new ToolConfig.Builder().controlType("system").adminComponent(admin).build());
        // A new broker is used for the new batch after switching to a system build.
        broker = new PolicyBroker();
        broker.takePolicy(10L, Arrays.asList(task("disableFlash", 1, null)));
        broker.consumePolicy(v -> answers.add("ok"), e -> answers.add("error"));
        assertEquals(1, Settings.System.getInt(resolver, "caldevel_mdm_flashlight_enabled", -1));
        // The non-system batch still answers ok: skipping the ROM setting is not a failure.
        assertEquals(Arrays.asList("ok", "ok"), answers);
    }

    @Test
    public void fileUploadIsRefusedWhileFileTransferIsOff() {
        TaskData upload = task("fileUpload", 1, "[{\"folderName\":\"/sdcard/reports\"}]");
        PolicyBroker broker = new PolicyBroker();
        broker.takePolicy(11L, Arrays.asList(upload));
        broker.consumePolicy(v -> answers.add("ok"), e -> answers.add(e.getMessage()));
        // File transfer is off after the reset in setUp, so the upload is refused before any
        // folder is read.
        assertEquals(Arrays.asList("file transfer state is close"), answers);
        assertEquals(TaskData.RESULT_FAIL, upload.getResult());
    }

    private static PackageInfo packageInfo(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        return info;
    }

    /** Hands the task to its executor as the broker does, keeping each answer the main thread gives. */
    private void execute(Map<String, PolicyBroker.Executor> executors, TaskData task) throws Exception {
        // Executors are looked up by task name and run with batch id 1. The main looper is idled
        // because an answer may be posted to it.
        executors.get(task.getName()).execute(task, 1L, v -> answers.add("ok"), e -> answers.add(e.getMessage()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootShutResourceTaskAnswersOnEveryPath() throws Exception {
        TaskData animation = task("powerAnimation", 1, "http://127.0.0.1:1/bootanimation.zip");
        PolicyBroker broker = new PolicyBroker();
        broker.takePolicy(12L, Arrays.asList(animation));
        broker.consumePolicy(v -> answers.add("ok"), e -> answers.add(e.getMessage()));
        // This batch runs under controlType none from setUp; its answer is the first entry checked
        // below.
        assertEquals(TaskData.RESULT_FAIL, animation.getResult());

        ToolKitApp.init(RuntimeEnvironment.getApplication(), new ToolConfig.Builder().controlType("system").adminComponent(admin).build());
        execute(PolicyBroker.POLICIES, task("powerAnimation", 1, ""));
        execute(PolicyBroker.POLICIES, task("shutdownLain", 0, null));
        // With a powerLain value already stored, the next call answers ok even though its URL is
        // unreachable.
        SPUtils.instance().put("powerLain", 3L);
        execute(PolicyBroker.POLICIES, task("powerLain", 1, "http://127.0.0.1:1/bootaudio.mp3"));
        // Four calls give four answers: each path answers exactly once.
        assertEquals(Arrays.asList("not a system build", "task downloadUrl is empty", "ok", "ok"), answers);
    }

    @Test
    public void wallpaperAndClearAppCacheAnswerOnce() throws Exception {
        // a phone takes no tablet entries (Robolectric's WallpaperManager does not load on SDK 35)
        execute(PolicyBroker.POLICIES, task("wallpaper", 1, "[{\"type\":2,\"url\":\"http://127.0.0.1:1/home.png\"},{\"type\":4,\"url\":\"\"}]"));
        // a and c are installed so they clear. b is left uninstalled so its clear reports failure.
        for (String pkg : new String[]{"com.example.a", "com.example.c"}) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo(pkg));
        }
        // The stored kiosk app is excluded from clearing.
        SPUtils.instance().put("key_single_kiosk_app", "com.example.kiosk");
        execute(PolicyBroker.ACTIONS, task("clearAppCache", 1, "[\"com.example.a\",\"com.example.c\"]"));
        // b makes this call fail with its name. The kiosk entry is skipped, not failed.
        execute(PolicyBroker.ACTIONS, task("clearAppCache", 1, "[\"com.example.a\",\"com.example.b\",\"com.example.kiosk\"]"));
        // A list holding only the kiosk app is refused as a whole.
        execute(PolicyBroker.ACTIONS, task("clearAppCache", 1, "[\"com.example.kiosk\"]"));
        assertEquals(Arrays.asList("ok", "ok", "Cannot clear data of com.example.b", "only the kiosk app is in pkgList"), answers);
    }

    @Test
    public void nextTimeParsesClockTimeAsItsNextOccurrence() {
        // A clock time resolves to its next occurrence, within 24 hours after now. A numeric
        // string is taken as epoch milliseconds unchanged.
        long at = PolicyBroker.nextTime("03:30");
        assertTrue(at > System.currentTimeMillis() && at <= System.currentTimeMillis() + 24 * 3600 * 1000L);
        assertEquals(1700000000000L, PolicyBroker.nextTime("1700000000000"));
    }
}
