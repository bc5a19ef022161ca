/*
 * Runs an MQTT push connection inside an Android service, using Paho's asynchronous client and
 * settings read from PushSDK. setDeviceId builds the connect options and client and schedules a
 * wake-up alarm. startPush then connects, and the connect listener subscribes to the receive topic
 * at QoS 2 once the broker accepts. Incoming payloads, connection loss and delivery results go to
 * the registered HPushListener, while sendMessage publishes to the send topic at QoS 0. The
 * volatile isConnecting flag is shared by the callbacks and the broadcast thread, and it keeps
 * startPush from issuing a second connect while one is in flight.
 */
package com.caldevel.hpush;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.MqttSecurityException;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

public class HPushService extends Service {

    /**
     * Payload that messageArrived treats as a connection-confirmed signal rather than as a push
     * message.
     */
    private static final String CONNECTED_TIPS = "connect_success";
    private MqttAsyncClient mqttClient;
    private MqttConnectOptions options;

    /**
     * Set when connect is issued and cleared by a connect success or failure, a lost connection,
     * stopPush or a client replacement; volatile because Paho callback threads and the receiver's
     * worker thread both read and write it.
     */
    private volatile boolean isConnecting = false;
    private ServiceBinder mBinder = null;
    private HPushListener mPushListener;
    /**
     * Topic subscribed to after connecting; initClient also passes it as the MQTT client id.
     */
    String mTopic;
    /**
     * Topic that sendMessage publishes to; when it is empty, sendMessage returns without
     * publishing.
     */
    String mTopicSend;

    private String mDeviceId;

    @Override
    public IBinder onBind(Intent intent) {
        HPushLog.d("onBind");
        return mBinder;
    }

    @Override
    public void onCreate() {
        HPushLog.d("onCreate");
        mBinder = new ServiceBinder();
        registerHPushBroadcast();
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        HPushLog.d("onStartCommand");
        // Each start request tries to connect; startPush itself skips the connect when the client
        // is already connected or connecting.
        startPush();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        HPushLog.d("onDestroy");
        mBinder = null;
        // Disconnect runs before the client reference is dropped, because stopPush does nothing
        // once mqttClient is null.
        stopPush();
        mqttClient = null;
        options = null;
        mPushListener = null;
        mDeviceId = null;
        isConnecting = false;
        // Removes the receiver registered in onCreate, so it does not outlive the service.
        unregisterHPushBroadcast();
        super.onDestroy();
    }

    /**
     * Gives a bound caller this service instance so it can call setDeviceId, registerListener,
     * sendMessage and the other public methods directly.
     */
    class ServiceBinder extends Binder {
        public HPushService getService() {
            return HPushService.this;
        }
    }

    /**
     * Reads topics and credentials from PushSDK and builds the connect options; it must run before
     * initClient, which uses mTopic as the client id. With clean session off, the broker keeps
     * state per client id, so a stable topic matters. Paho's automatic reconnect is on, with its
     * maximum delay set to 5000 ms.
     */
    private void initOptions() {
        mTopic = PushSDK.getTopicId();
        mTopicSend = PushSDK.getTopicSendId();
        HPushLog.d("initOptions mTopic = " + mTopic);
        options = new MqttConnectOptions();
        //连接持久会话，客户端断开后，订阅主题和未接收完的消息都会保存
        options.setCleanSession(false);
        options.setUserName(PushSDK.getUserName());
        options.setPassword(PushSDK.getPassword().toCharArray());
        // 设置超时时间，单位：秒
        options.setConnectionTimeout(10);
        // 心跳包发送间隔，单位：秒
        options.setKeepAliveInterval(30);
        options.setAutomaticReconnect(true);
        options.setMaxReconnectDelay(5000);

        // Only a URL with the ssl scheme gets the BKS-backed socket factory; a tcp URL keeps
        // Paho's default socket.
        if (PushSDK.getUrl().startsWith("ssl")) {
            setSSLSocket();
        }
    }

    /**
     * Loads the trust store from the raw resource given by PushSDK.getBks, using the broker
     * password as the keystore password. It then installs the socket factory and a hostname
     * verifier on options. If loading fails, the stack trace is printed and options are left with
     * neither the factory nor the verifier.
     */
    private void setSSLSocket() {
        //SSL证书
        try {
            SSLSocketFactory socketFactory = getSSLSocketFactory(
                    getResources().openRawResource(PushSDK.getBks()),
                    PushSDK.getPassword());
            options.setSocketFactory(socketFactory);
            // Reuses the platform's default HTTPS verifier instead of matching host names here.
            HostnameVerifier hostnameVerifier = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession sslSession) {
                    // The broker's certificate must name the broker's host.
                    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
                }
            };
            options.setSSLHostnameVerifier(hostnameVerifier);
        } catch (MqttSecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * bks证书初始化
     *
     * @param bksInputStream bks证书输入流
     * @param bksPass        bks证书密码
     * @return socket工厂
     * @throws MqttSecurityException 安全异常
     */
    public SSLSocketFactory getSSLSocketFactory(InputStream bksInputStream, String bksPass)
            throws MqttSecurityException {
        // Builds a TLS context whose only trust anchors are the certificates in the given BKS
        // store. Every loading or setup error is wrapped in MqttSecurityException, so callers
        // handle a single exception type.
        try {
            //Bouncy Castle中的BKS库
            KeyStore trustStore = KeyStore.getInstance("BKS");
            //密码（bks载入需要）用于检查完整性的密码
            trustStore.load(bksInputStream, bksPass.toCharArray());
            //支持X509的证书工厂
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance("X509");
            // 根据bks证书初始化trustManagerFactory
            trustManagerFactory.init(trustStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");

            // A null key manager array means no client certificate is offered; a null SecureRandom
            // leaves the choice of random source to the provider.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), null);

            // Only the push connection uses this factory; the process-wide HTTPS default stays.
            return sslContext.getSocketFactory();
        } catch (KeyStoreException | CertificateException
                | IOException | NoSuchAlgorithmException | KeyManagementException e) {
            throw new MqttSecurityException(e);
        }
    }

    /**
     * Creates the asynchronous client for PushSDK.getUrl, with mTopic as client id and in-memory
     * persistence, so in-flight QoS state does not survive the process. If the constructor throws,
     * the error is logged and no new client is assigned; the callback is attached only when a
     * client exists.
     */
    private void initClient() {
        try {
            mqttClient = new MqttAsyncClient(PushSDK.getUrl(), mTopic, new MemoryPersistence());
        } catch (Exception e) {
            HPushLog.d(e.getMessage());
        }
        if (mqttClient != null) {
            mqttClient.setCallback(mqttCallback);
        }
        HPushLog.d("initClient mqttClient = " + mqttClient);
    }

    /**
     * Stores the id, then rebuilds the options from the current PushSDK config, creates a new
     * client and reschedules the wake-up alarm, in that order.
     */
    public void setDeviceId(String deviceId) {
        HPushLog.d(deviceId);
        mDeviceId = deviceId;
        // A client made before (by an earlier bind or start) is disconnected and closed before it
        // is replaced, so two clients with the same id never run at once; the new one connects.
        boolean replaced = mqttClient != null;
        if (replaced) {
            try {
                // Cleared before the forced disconnect so the startPush below is not blocked by a
                // connect the old client had in flight.
                isConnecting = false;
                // Zero quiesce and disconnect timeouts drop the old connection at once; false
                // means no disconnect packet is sent to the broker.
                mqttClient.disconnectForcibly(0, 0, false);
                mqttClient.close();
            } catch (MqttException e) {
                HPushLog.d(e.getMessage());
            }
        }
        initOptions();
        initClient();
        initSystemWakeUp();
        // On first setup nothing connects here; a later startPush from onStartCommand or the
        // broadcast makes the connection.
        if (replaced) startPush();
    }

    /**
     * Sets one alarm 60 s ahead (60 * 1000 ms added to the current wall-clock time), after
     * cancelling any earlier alarm for the same receiver class.
     */
    private void initSystemWakeUp() {
        HPushLog.d("initSystemWakeUp");
        long triggerAtTime = System.currentTimeMillis() + 60 * 1000L;

        HPushManager.cancelSystemWakeUpAlarm(getApplicationContext(), HPushAlarmReceiver.class);
        HPushManager.startSystemWakeUpAlarm(getApplicationContext(), HPushAlarmReceiver.class, triggerAtTime);
    }

    /**
     * Only one listener is kept: a new call replaces the previous one, and null stops every
     * notification, since each callback checks for it.
     */
    public void registerListener(HPushListener listener) {
        HPushLog.d("registerListener");
        mPushListener = listener;
    }

    /**
     * The hpush_service_start action prompts a reconnect check on a background thread; see
     * mReceiver.
     */
    private void registerHPushBroadcast() {
        HPushLog.d("registerHPushBroadcast");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("hpush_service_start");
        registerReceiver(mReceiver, intentFilter);
    }

    private void unregisterHPushBroadcast() {
        unregisterReceiver(mReceiver);
    }

    /**
     * 从manifest的meta-data中读取hpush_key
     *
     * @return push暗号
     */
    @Deprecated
    private String getPushKey() {
        // Returns null when the package lookup fails or when the meta-data holds no hpush_key
        // entry.
        String pushKey = null;
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = appInfo != null ? appInfo.metaData : null;
            if (metaData != null) {
                pushKey = metaData.getString("hpush_key");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pushKey;
    }

    /**
     * Builds the options and the client if setDeviceId has not, then issues one asynchronous
     * connect unless the client is connected or a connect is pending. For example, a broadcast
     * that arrives while the first connect is pending finds isConnecting true and only logs. The
     * flag is set before connect is called, and a synchronous MqttException clears it again.
     */
    public void startPush() {
        HPushLog.d("startPush mClient = " + mqttClient + "; options = " + options + " ,isConnecting :" + isConnecting);
        if (options == null) {
            initOptions();
        }

        if (mqttClient == null) {
            initClient();
        }
        if (mqttClient != null && options != null) {
            HPushLog.d("startPush isConnected = " + mqttClient.isConnected());
            boolean connectedOrConnecting = mqttClient.isConnected() || isConnecting;
            if (!connectedOrConnecting) {
                try {
                    isConnecting = true;
                    mqttClient.connect(options, null, mqttActionListener);
                } catch (MqttException e) {
                    isConnecting = false;
                    HPushLog.d(e.getMessage());
                }
            } else if (isConnecting) {
                HPushLog.d("startPush->已在进行连接 isConnecting ：" + isConnecting);
            }
        }
    }

    /**
     * Lets code outside the service override the in-flight flag that gates startPush.
     */
    public void setIsConnecting(boolean isConnecting) {
        this.isConnecting = isConnecting;
    }

    /**
     * Requests a normal disconnect but keeps the client object, so a later startPush can connect
     * the same client again.
     */
    public void stopPush() {
        HPushLog.d("stopPush");
        if (mqttClient != null) {
            try {
                isConnecting = false;
                mqttClient.disconnect();
            } catch (MqttException e) {
                HPushLog.d(e.getMessage());
            }
        }
    }

    /**
     * Publishes at QoS 0 to mTopicSend, encoding the text with the platform default charset. An
     * MqttException from publish is logged with its reason code and cause, not rethrown, and the
     * result listener clears isConnecting on both outcomes.
     */
    public void sendMessage(String message) {
        try {
            if (TextUtils.isEmpty(mTopicSend)) {
                HPushLog.d("mTopicSend is empty!!");
                return;
            }
            MqttMessage newMessage = new MqttMessage(message.getBytes());
            newMessage.setQos(0);
            HPushLog.d("start send message");
            mqttClient.publish(mTopicSend, newMessage, null, new IMqttActionListener() {
                @Override
                public void onSuccess(IMqttToken asyncActionToken) {
                    isConnecting = false;
                    HPushLog.d("send message onSuccess");
                }

                @Override
                public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
                    isConnecting = false;
                    HPushLog.d("send message onFailure");
                }
            });

        } catch (MqttException e) {
            HPushLog.d("reason " + e.getReasonCode() + "msg " + e.getMessage()
                    + "loc " + e.getLocalizedMessage() + "cause " + e.getCause());
        }
    }

    public boolean isConnected() {
        HPushLog.d("isConnected");
        return mqttClient != null && mqttClient.isConnected();
    }

    /**
     * Handles the wake-up broadcast off the main thread, because startPush may call connect; it
     * only tries when a client exists and is not connected.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HPushLog.e("-------------mqttClient.isConnected() = " + (mqttClient != null && mqttClient.isConnected()) + "; mqttClient = " + mqttClient);
                    if (mqttClient != null) {
                        if (!isConnected()) {
                            startPush();
                        }
                    } else {
                        HPushLog.e("------------- mqttClient == null");
                    }
                    HPushLog.e("sendOnceHeatbeat");
                }
            }).start();

        }
    };

    /**
     * Result of the connect call. On success it clears the flag, reports the link as up and
     * subscribes to the receive topic at QoS 2; subscribe is asynchronous, so only a synchronous
     * error is caught here.
     */
    private IMqttActionListener mqttActionListener = new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken iMqttToken) {
            isConnecting = false;
            HPushLog.d("连接成功 ");
            if (mPushListener != null) {
                mPushListener.onStatusChanged(true);
            }
            try {
                mqttClient.subscribe(mTopic, 2);
            } catch (MqttException e) {
                isConnecting = false;
                HPushLog.d(e.getMessage());
            }
        }

        // Clearing the flag lets the next startPush retry, and the listener is told the link is
        // down.
        @Override
        public void onFailure(IMqttToken iMqttToken, Throwable throwable) {
            isConnecting = false;
            if (mPushListener != null) {
                mPushListener.onStatusChanged(false);
            }
            HPushLog.d(throwable.getMessage() + " : " + throwable.fillInStackTrace());
        }
    };

    /**
     * Paho callbacks for arriving messages, publish completion and connection loss; each reaches
     * mPushListener only when one is registered.
     */
    private MqttCallback mqttCallback = new MqttCallback() {

        @Override
        public void messageArrived(String topic, MqttMessage message) {
            // subscribe后得到的消息会执行到这里面
            final String msg = new String(message.getPayload());
            HPushLog.d("topic = " + topic + "; qos = " + message.getQos() + "; retained = " + message.isRetained() + "; msg = " + msg);
            if (mPushListener != null) {
                // A connect_success payload is consumed as a status signal and never reaches
                // onMessageReceived.
                if (CONNECTED_TIPS.equals(msg)) {
                    mPushListener.onStatusChanged(true);//消息为connect_success，说明连接成功
                    return;
                }
                try {
                    // Each message waits 1.5 s before it is handed over; this runs on Paho's
                    // callback thread, so later callbacks for this client wait behind it.
                    Thread.sleep(1500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                HPushLog.d("PUSH_URL = " + PushSDK.getUrl());
                mPushListener.onMessageReceived(msg);
            }
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
            // publish后会执行到这里
            HPushLog.d("deliveryComplete");
            // A completed publish is taken as proof that the connection is up.
            if (mPushListener != null) {
                mPushListener.onStatusChanged(true);
            }
        }

        @Override
        public void connectionLost(Throwable throwable) {
            // Clearing the flag lets a later startPush issue a fresh connect.
            isConnecting = false;
            HPushLog.d("connectionLost throwable = " + throwable);
            if (mPushListener != null) {
                mPushListener.onStatusChanged(false);
            }
        }
    };

}
