package com.caldevel.launch;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.app.admin.DeviceAdminReceiver;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.PersistableBundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.caldevel.TestSupport;
import com.caldevel.emm.R;
import com.caldevel.emm.receiver.DeviceOwnerReceiver;
import com.caldevel.hpush.HPushService;
import com.caldevel.stub.server.StubServer;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: Robolectric is the host and does the system's part the way a user's device goes.
 * It starts the server stand-in and the push broker at the app's own settings, lets the host create App from the
 * manifest, makes the app device owner, ends provisioning (the system's broadcast to the admin receiver, which
 * opens the finalize screen), enrols against the stand-in, and shows the main screen: the kiosk home the server's
 * policy puts up. It prints the screen's visible text and saves target/start-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * One instance per service class, as the system keeps, so a later start reaches the service
     * that is already bound.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final Map<String, Service> services = new HashMap<>();

    @Test
    public void start() throws Exception {
        // The server and broker take their ports from the app's resources, so the app's built-in
        // addresses reach them.
        StubServer server = StubServer.start(Uri.parse(app.getString(R.string.server_base_url)).getPort());
        Uri push = Uri.parse(app.getString(R.string.push_broker_url));
        Properties broker = new Properties();
        broker.setProperty("host", push.getHost());
        broker.setProperty("port", String.valueOf(push.getPort()));
        broker.setProperty("allow_anonymous", "true");
        broker.setProperty("persistence_enabled", "false");
        Server mqtt = new Server();
        mqtt.startServer(new MemoryConfig(broker));
        // What the manifest's androidx.startup provider does at process start (WorkManagerInitializer); Robolectric makes
        // providers only on first use, and this one needs androidx.tracing, which the build lacks.
        WorkManager.initialize(app, new Configuration.Builder().build());
        TestSupport.validateNetwork(app); // the device's network: work that waits for a connection runs
        System.out.println("started: " + app.getClass().getName() + ", server stand-in " + server.baseUrl() + ", push broker " + push);
        try {
            // The device's apps and its project's policy on the server: a multi-app kiosk.
            install("com.example.maps", "Maps");
            install("com.example.mail", "Mail");
            // Two app packages are in the kiosk list, so the kiosk screen shows both labels.
            server.addTask("appKiosk", 2, "1", "[{\"pkgName\":\"com.example.maps\"},{\"pkgName\":\"com.example.mail\"}]");

            // The system's provisioning: device owner, then PROFILE_PROVISIONING_COMPLETE with the QR code's admin extras.
            ComponentName admin = DeviceOwnerReceiver.getComponentName(app);
            DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
            // The receiver is made an active admin before it becomes device owner.
            shadowOf(dpm).setActiveAdmin(admin);
            shadowOf(dpm).setDeviceOwner(admin);
            // The push service is created here without being started. A bind is answered by this
            // instance, and a later start from the app reuses it through the map.
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HPushService.class),
                    service(new Intent(app, HPushService.class), false).onBind(null));
            PersistableBundle extras = new PersistableBundle();
            extras.putString("enrollCode", "E-START");
            extras.putString("projectCode", "P-START");
            extras.putString("enrollType", "1");
            // The broadcast names the admin receiver explicitly, as the system's provisioning
            // does.
            app.sendBroadcast(new Intent(DeviceAdminReceiver.ACTION_PROFILE_PROVISIONING_COMPLETE).setComponent(admin)
                    .putExtra(DevicePolicyManager.EXTRA_PROVISIONING_ADMIN_EXTRAS_BUNDLE, extras));
            Activity finalize = activity("com.caldevel.emm.provision.FinalizeActivity");
            View next = finalize.findViewById(R.id.suw_navbar_next);
            // Services are created on every poll, so work that posts to them while enrolment runs
            // has a receiver.
            TestSupport.waitFor(() -> {
                createStartedServices();
                return next.getVisibility() == View.VISIBLE;
            });
            System.out.println("provisioning: " + text(finalize.findViewById(R.id.explanation)).trim() + " (enrolled device " + server.enrolled().keySet() + ")");
            // Next, after enrolment, leads to the kiosk screen that is waited for below.
            next.performClick();

            Activity home = activity("com.caldevel.dpc.kiosk.KioskActivity");
            ViewGroup content = home.findViewById(com.caldevel.dpc.R.id.flContent);
            // "Mail" is the label of the second kiosk app, so it shows only once the list holds
            // both apps.
            TestSupport.waitFor(() -> content.getChildCount() > 0 && text(content).contains("Mail"));
            System.out.println("push connected: " + !mqtt.listConnectedClients().isEmpty());
            TestSupport.waitFor(() -> !server.received("reportFcm").isEmpty());
            System.out.println("push token reported: " + server.received("reportFcm").get(0));
            System.out.println("screen " + home.getClass().getSimpleName() + ":\n" + text(home.getWindow().getDecorView()));
            View decor = home.getWindow().getDecorView();
            // The decor view has a size because the screen was made visible at the configured
            // qualifiers. NATIVE graphics mode draws real pixels into the bitmap.
            Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(shot));
            // The path is relative to the working directory, and a directory that already exists
            // is fine.
            new File("target").mkdirs();
            try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
                shot.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screenshot: target/start-screen.png");
        } finally {
            // The broker and server are stopped even when a wait fails, so their ports are freed.
            mqtt.stopServer();
            server.stop();
        }
    }

    private void install(String pkg, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The system's part while the app runs: it creates the services the app starts and waits for the given screen. */
    private Activity activity(String name) throws Exception {
        // A one-element array, since the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        TestSupport.waitFor(() -> {
            createStartedServices();
            // Activities are taken from the started queue until the named one appears. Starts of
            // other screens are consumed and dropped.
            for (Intent i; found[0] == null && (i = shadowOf(app).getNextStartedActivity()) != null; ) {
                found[0] = name.equals(i.getComponent().getClassName()) ? i : null;
            }
            return found[0] != null;
        });
        // The screen is only created here. The services it started are made before the rest of its
        // lifecycle runs.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), found[0]).create();
        createStartedServices(); // as the system does, before work that onCreate started can post to them
        return screen.start().postCreate(null).resume().visible().get();
    }

    /** Creates and starts each service the app has started since the last call, so that it observes what the app's
     *  work posts next. */
    private void createStartedServices() throws Exception {
        // Drains the started queue, so each start is handled once.
        for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; ) {
            service(i, true);
        }
    }

    private Service service(Intent intent, boolean start) throws Exception {
        // A service is built once per class and reused afterwards.
        Service service = services.get(intent.getComponent().getClassName());
        if (service == null) {
            service = Robolectric.buildService(Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class), intent).create().get();
            services.put(intent.getComponent().getClassName(), service);
        }
        if (start) service.onStartCommand(intent, 0, services.size());
        return service;
    }

    /** The visible text of a view tree, one shown TextView a line. */
    private static String text(View view) {
        // A hidden view and its whole subtree add no text.
        if (!view.isShown()) return "";
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // Empty text views add no line.
            return t.length() == 0 ? "" : t + "\n";
        }
        StringBuilder s = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) s.append(text(((ViewGroup) view).getChildAt(i)));
        }
        return s.toString();
    }

}
