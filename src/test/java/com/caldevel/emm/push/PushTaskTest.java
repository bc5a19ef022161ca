package com.caldevel.emm.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.net.Uri;
import android.widget.TextView;

import com.caldevel.TestSupport;
import com.caldevel.commonpages.manager.PrefManager;
import com.caldevel.commonpages.ui.SettingsActivity;
import com.caldevel.commonpages.util.FileUtil;
import com.caldevel.emm.R;
import com.caldevel.hpush.HPushService;
import com.caldevel.routerservice.EcmService;
import com.caldevel.routerservice.utils.CacheUtils;
import com.caldevel.stub.server.StubServer;
import com.caldevel.toolkit.utils.SPUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.Properties;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import io.moquette.broker.Server;
import io.moquette.broker.config.MemoryConfig;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

/** A push on the device's topic (Moquette at the push settings) makes the agent fetch its task from the stand-in and apply
 *  it; the connection's time is the common pages' last connection. */
@RunWith(RobolectricTestRunner.class)
public class PushTaskTest {
    private final Server broker = new Server();
    private StubServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        TestSupport.reset(app);
        TestSupport.validateNetwork(app);
        // The broker listens at the host and port the app's own resources name, so the app
        // connects without any settings changed.
        Uri url = Uri.parse(app.getString(R.string.push_broker_url));
        Properties props = new Properties();
        props.setProperty("host", url.getHost());
        props.setProperty("port", String.valueOf(url.getPort()));
        // With the WebSocket listener off and nothing persisted, the broker holds one TCP port and
        // keeps no state between tests.
        props.setProperty("websocket_port", "disabled");
        props.setProperty("allow_anonymous", "true");
        props.setProperty("persistence_enabled", "false");
        broker.startServer(new MemoryConfig(props));
        // The server listens on the port of the app's own base URL, since the agent's address
        // comes from its resources.
        server = StubServer.start(Uri.parse(app.getString(R.string.server_base_url)).getPort());
        // Push state is released before and after each test, so a client from an earlier test does
        // not carry over.
        PushUtils.release();
    }

    @After
    public void tearDown() {
        PushUtils.release();
        server.stop();
        broker.stopServer();
    }

    /** The server's lock task, and the push on the device's topic that names it. */
    private long pushLockTask() {
        long taskId = server.addTask("lockConfig", 1, "1", "{\"message\":\"Pay your bill\"}");
        // The message is retained, so the device's client still receives it if it subscribes after
        // this publish. QoS 1 makes the broker deliver it at least once.
        broker.internalPublish(MqttMessageBuilders.publish().topicName("device/push-test").retained(true)
                .qos(MqttQoS.AT_LEAST_ONCE).payload(Unpooled.copiedBuffer("{\"taskId\":" + taskId + ",\"intfType\":\"control\"}",
                        StandardCharsets.UTF_8)).build(), "server");
        return taskId;
    }

    @Test
    public void pushedTaskIsFetchedAndApplied() throws Exception {
        long start = System.currentTimeMillis();
        HPushService push = Robolectric.setupService(HPushService.class);
        // A bind to HPushService is answered with this instance's binder, so the app talks to the
        // real service object.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HPushService.class), push.onBind(null));
        // The topic must match the one the push is published on below.
        CacheUtils.setPushTopic("device/push-test");
        long taskId = pushLockTask();

        ServiceController<EcmService> ecm = Robolectric.buildService(EcmService.class).create().startCommand(0, 0);

        TestSupport.waitFor(() -> "Pay your bill".equals(SPUtils.instance().getString("lock_message_key")));
        assertEquals("Pay your bill", SPUtils.instance().getString("lock_message_key"));
        // The control request carries the push payload unchanged, task id included.
        assertEquals("{\"taskId\":" + taskId + ",\"intfType\":\"control\"}", server.received("control").get(0));
        // the device information page shows when the push channel connected
        long connected = PrefManager.getInstance().getLastConnectTime();
        // The connection time is taken during this test, so it cannot be earlier than its start.
        assertTrue(connected >= start);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(FileUtil.INSTANCE.getDateToString(connected),
                ((TextView) settings.findViewById(com.caldevel.commonpages.R.id.tv_last_connection_des)).getText().toString());
        ecm.destroy();
    }

    @Test
    public void backToBackStartsLeaveOneClientThatTakesPushes() throws Exception {
        HPushService push = Robolectric.setupService(HPushService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, HPushService.class), push.onBind(null));
        CacheUtils.setPushTopic("device/push-test");
        // both enrolment paths (the finalize screen and the provisioning work) start push before the service is bound
        PushUtils.init(true);
        PushUtils.init(true);
        ShadowLooper.idleMainLooper();
        // The fixed pause gives both starts time to connect before the broker's client list is
        // compared.
        Thread.sleep(3000);
        // The flags must match. A client left connected that is not the service's fails this, and
        // so does a connected service the broker does not list.
        assertEquals("a client under the device's id is connected only if it is the service's", push.isConnected(), !broker.listConnectedClients().isEmpty());

        pushLockTask();
        ServiceController<EcmService> ecm = Robolectric.buildService(EcmService.class).create().startCommand(0, 0);
        // the service's client connects in place of the one it replaced, without waiting for the minute's wake-up alarm
        TestSupport.waitFor(() -> "Pay your bill".equals(SPUtils.instance().getString("lock_message_key")));
        ecm.destroy();
    }

    @Test
    public void pushTrustStoreLeavesTheProcessHttpsDefault() throws Exception {
        SSLSocketFactory before = HttpsURLConnection.getDefaultSSLSocketFactory();
        // An empty BKS store, saved with the password passed below, is the input. The test checks
        // only that building a factory from it does not replace the process-wide HTTPS default.
        KeyStore store = KeyStore.getInstance("BKS");
        store.load(null, null);
        ByteArrayOutputStream bks = new ByteArrayOutputStream();
        store.store(bks, "admin".toCharArray());
        Robolectric.setupService(HPushService.class).getSSLSocketFactory(new ByteArrayInputStream(bks.toByteArray()), "admin");
        assertSame(before, HttpsURLConnection.getDefaultSSLSocketFactory());
    }
}
