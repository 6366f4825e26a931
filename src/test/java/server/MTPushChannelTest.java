package server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.util.Base64;

import com.renvozo.library.pushkit.PushChannel5;
import com.renvozo.pushkit.mtpush.sdk.MTPushManager;

import io.moquette.broker.Server;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.mqtt.MqttMessageBuilders;
import io.netty.handler.codec.mqtt.MqttQoS;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.startup.PushInitializer;

/**
 * On a phone without a vendor push service the push server's strategy (here set by the test)
 * names the SDK's own MQTT channel: the app fetches its broker list, registers its token, connects
 * over TLS to the broker (whose certificate the device trusts) and subscribes to its topic; a
 * message that the broker then delivers becomes the app's notification and is acknowledged.
 */
@RunWith(RobolectricTestRunner.class)
public class MTPushChannelTest {

    @Test
    public void brokerMessageIsShownAndAcknowledged() throws Exception {
        LocalServer server = LocalServer.get();
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(MTPushChannelTest.class.getResource("/mqtt/broker.p12").toURI()).getParentFile();
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Properties config = new Properties();
        config.setProperty("host", "localhost");
        config.setProperty("port", "disabled");
        config.setProperty("ssl_port", String.valueOf(port));
        config.setProperty("jks_path", new File(dir, "broker.p12").getPath());
        config.setProperty("key_store_type", "pkcs12");
        config.setProperty("key_store_password", "changeit");
        config.setProperty("key_manager_password", "changeit");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        Server broker = new Server();
        broker.startServer(config);
        Properties saved = (Properties) System.getProperties().clone();
        // the device trusts the broker's certificate as it trusts a CA
        System.setProperty("javax.net.ssl.trustStore", new File(dir, "trusted.p12").getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        System.setProperty("javax.net.ssl.trustStoreType", "pkcs12");
        server.mqttBroker = "localhost:" + port;
        try {
            new PushInitializer().init(app);
            // the ack needs the channel's token bound at the push server, which ends after the subscription
            MainLooperWaitKt.waitFor(() -> MTPushManager.getInstance().pahoClient.subscribed
                    && app.getSharedPreferences("InnerConfig", 0).getLong("key_bind_token_last_time", 0) > 0);
            assertTrue("subscribed to its topic", MTPushManager.getInstance().pahoClient.subscribed);
            assertEquals(5, app.getSharedPreferences("InnerConfig", 0).getInt("key_single_channel", 0));

            String clientId = app.getSharedPreferences("mt_push.config", 0).getString("key_client_id_", "");
            String push = "{\"id\":\"7005\",\"sdk_uri\":\"mtpushsdk://push?task_type=2\",\"title\":\"Night serum\","
                    + "\"desc\":\"New in the shop\",\"uri\":\"mbyyapp://main/mine\"}";
            String message = "{\"mid\":\"m7005\",\"payload\":\""
                    + Base64.encodeToString(push.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\"}";
            broker.internalPublish(MqttMessageBuilders.publish().topicName("/push/" + clientId).qos(MqttQoS.AT_LEAST_ONCE)
                    .retained(false).payload(Unpooled.copiedBuffer(message.getBytes(StandardCharsets.UTF_8))).build(), "push-server");

            NotificationManager manager = app.getSystemService(NotificationManager.class);
            MainLooperWaitKt.waitFor(() -> shadowOf(manager).getNotification(21) != null);
            assertEquals("Night serum", shadowOf(manager).getNotification(21).extras.getString(Notification.EXTRA_TITLE));
            assertNotNull("arrival acknowledged", MainLooperWaitKt.serverEvent("ack", "7005"));
        } finally {
            server.mqttBroker = null;
            System.setProperties(saved);
            // the app's own turn-off (on the push thread) closes the client, as the next app's strategy would
            PushChannel5.turnOffPush(app);
            MainLooperWaitKt.waitFor(() -> MTPushManager.getInstance().pahoClient.mqttClient == null
                    && MTPushManager.getInstance().wakeupReceiver == null);
            broker.stopServer();
        }
    }
}
