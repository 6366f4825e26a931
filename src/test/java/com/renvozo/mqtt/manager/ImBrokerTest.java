/*
 * Starts a local mosquitto broker over TLS once for the class, then runs the IM manager and the
 * MQTT client against it. The setup order matters: make a key pair, export it as PEM, point the
 * JVM trust store at it, start LocalServer to learn the port, write the config, open up file
 * permissions, then start the broker and wait until it accepts connections. The static dir, port
 * and broker are shared by all three tests. The first test covers receiving, sending with server
 * replies and reconnecting after a broker restart; the other two cover the client's retry
 * scheduling.
 */
package com.renvozo.mqtt.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.im.callback.ImConnectionListener;
import app.im.callback.ImMessageListener;
import app.im.dispatch.AccountInfo;
import app.im.dispatch.MessageDispatcher;

import com.google.protobuf.ByteString;
import com.renvozo.mqtt.manager.flow.IMFlowExecutor;
import com.renvozo.mqtt.callback.MTMqttCommandCallback;
import com.renvozo.mqtt.manager.jni.MTMqttClient;
import com.renvozo.mqtt.params.MTMqttConnectParameters;
import com.renvozo.mqtt.params.MTMqttDisconnectParameters;
import com.renvozo.rensarix.common.initializers.iml.IMEnvInitializer;

import im.message.MessageWrapper;
import im.message.NotifyMessage;
import im.message.PublishMessage;
import im.message.body.TextBody;

import app.im.dispatch.flow.PublishTask;
import com.renvozo.mqtt.manager.topic.IMTopicType;

import message.MessageOuterClass$Message;
import message.MessageOuterClass$MessageType;
import message.MessageOuterClass$NormalMessage;
import message.MessageOuterClass$NormalMessageType;
import message.MessageOuterClass$ReplyMessage;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.LocalServer;

import java.io.File;
import java.io.FileWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * The IM connection against a real MQTT broker on this machine: Debian's mosquitto, started at the
 * address that the server stand-in's setting names, with a throwaway TLS certificate (the client
 * always dials ssl://); the connector gets that address from the stand-in's IM route.
 */
@RunWith(RobolectricTestRunner.class)
public class ImBrokerTest {
    /**
     * Holds the keystore, the PEM files, the broker config and the tool logs; startBroker fills it
     * before run and startMosquitto use it.
     */
    private static File dir;
    static int port;
    /**
     * Replaced on each startMosquitto call, so a restart inside a test leaves stopBroker holding
     * the latest process.
     */
    private static Process broker;

    @BeforeClass
    public static void startBroker() throws Exception {
        dir = Files.createTempDirectory("im-broker").toFile();
        File ks = new File(dir, "broker.p12");
        run(new ProcessBuilder(new File(System.getProperty("java.home"), "bin/keytool").getPath(), "-genkeypair",
                "-alias", "broker", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1",
                "-ext", "san=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12",
                "-keystore", ks.getPath(), "-storepass", "secret", "-keypass", "secret"));
        // The PKCS12 store is read back to get the certificate and private key as DER bytes,
        // because the broker is configured with PEM files.
        KeyStore store = KeyStore.getInstance("PKCS12");
        store.load(Files.newInputStream(ks.toPath()), "secret".toCharArray());
        pem(new File(dir, "cert.pem"), "CERTIFICATE", store.getCertificate("broker").getEncoded());
        pem(new File(dir, "key.pem"), "PRIVATE KEY", store.getKey("broker", "secret".toCharArray()).getEncoded());
        // JVM-wide trust settings make both the IM client and the peer accept this self-signed
        // certificate. They must be set before either client makes its first TLS handshake.
        System.setProperty("javax.net.ssl.trustStore", ks.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "secret");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // imBroker is only known once LocalServer has started. The port is the text after the last
        // colon, so an address ending in ":1883" gives 1883.
        LocalServer.start(); // the broker goes where the server's setting says the IM route names it
        port = Integer.parseInt(LocalServer.imBroker.substring(LocalServer.imBroker.lastIndexOf(':') + 1));
        // One TLS listener on loopback at that port, with anonymous clients allowed.
        try (FileWriter w = new FileWriter(new File(dir, "mosquitto.conf"))) {
            w.write("listener " + port + " 127.0.0.1\nallow_anonymous true\n"
                    + "certfile " + dir + "/cert.pem\nkeyfile " + dir + "/key.pem\n");
        }
        // mosquitto started as root reads its files as the mosquitto user
        for (File f : new File[]{dir, new File(dir, "cert.pem"), new File(dir, "key.pem"), new File(dir, "mosquitto.conf")}) {
            // Every user may read; only the directory gets the execute bit, so another user can
            // enter it without the files becoming executable.
            f.setReadable(true, false);
            f.setExecutable(f == dir, false);
        }
        startMosquitto();
    }

    @AfterClass
    public static void stopBroker() throws InterruptedException {
        // Null if setup failed before the broker process was created.
        if (broker != null) {
            // waitFor after destroy makes sure the process has exited and released the port.
            broker.destroy();
            broker.waitFor();
        }
    }

    static void startMosquitto() throws Exception {
        // The absolute path is tried first in case /usr/sbin is not on PATH; otherwise the name is
        // left to PATH lookup.
        String exe = new File("/usr/sbin/mosquitto").exists() ? "/usr/sbin/mosquitto" : "mosquitto";
        // Output goes to a file rather than a pipe nobody reads, and each start truncates
        // broker.log.
        broker = new ProcessBuilder(exe, "-c", new File(dir, "mosquitto.conf").getPath()).redirectErrorStream(true)
                .redirectOutput(new File(dir, "broker.log")).start();
        // Polls for up to ten seconds, every 50 ms, with a plain TCP connect; the first success
        // means the listener is bound. After the deadline the last connect exception is rethrown.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            try (Socket ignored = new Socket("127.0.0.1", port)) {
                return;
            } catch (Exception e) {
                if (System.currentTimeMillis() > end) {
                    throw e;
                }
                Thread.sleep(50);
            }
        }
    }

    private static void run(ProcessBuilder pb) throws Exception {
        assertEquals(0, pb.redirectErrorStream(true).redirectOutput(new File(dir, "keytool.log")).start().waitFor());
    }

    /**
     * Writes DER bytes as MIME base64, broken into lines, between BEGIN and END markers of the
     * given type.
     */
    private static void pem(File f, String type, byte[] der) throws Exception {
        try (FileWriter w = new FileWriter(f)) {
            w.write("-----BEGIN " + type + "-----\n" + Base64.getMimeEncoder().encodeToString(der)
                    + "\n-----END " + type + "-----\n");
        }
    }

    /**
     * Each round advances the main looper's clock by 100 ms so posted callbacks and retries run,
     * then sleeps 20 ms of real time so the client's network threads can make progress. It fails
     * after 20 seconds of wall time.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void receivesSendsAndReconnectsAfterBrokerRestart() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The listeners are called on client threads while the test thread reads these lists,
        // hence copy-on-write lists.
        final List<Boolean> states = new CopyOnWriteArrayList<>();
        final List<NotifyMessage> received = new CopyOnWriteArrayList<>();
        final List<PublishMessage> sendStates = new CopyOnWriteArrayList<>();
        ImConnectionListener connection = new ImConnectionListener() {
            @Override public void onCommandResult(int arg, String errorMsg) { }
            @Override public void onError(int errorCode, String errorMsg) { states.add(false); }
            @Override public void onConnectStateChanged(boolean isConnected) { states.add(isConnected); }
        };
        ImMessageListener messages = new ImMessageListener() {
            @Override public void onPendingMessages(LinkedHashMap<String, MessageWrapper> pendingMessages) { }
            @Override public void onMessageReceived(NotifyMessage message) { received.add(message); }
            @Override public void onTopicMessage(String topic, NotifyMessage message) { }
            @Override public void onTopicUnsubscribed(String topic) { }
            @Override public void onMessageSendState(boolean isSuccess, PublishMessage message, int code, String errorMsg) {
                // The result is packed into messageType so one field can be checked later: the
                // code on success, the negated code on failure. For example, a refusal with 500
                // stores -500.
                message.messageType = isSuccess ? code : -code;
                sendStates.add(message);
            }
            @Override public void onMessagesPulled(int code, boolean isSuccess, LinkedList<NotifyMessage> list) { }
        };
        IMBuilder builder = new IMBuilder(app, "u1", "rensarix", "token");
        builder.token = IMEnvInitializer.routeHost; // as the start-up's builder: the client asks the route for the broker
        builder.deviceInfo = new AccountInfo() {
            @Override public String getClientId() { return "c1"; }
            @Override public String getPassword() { return null; }
            @Override public String getUserName() { return null; }
        };
        // The singleton's fields are set directly, so connect uses this builder, dispatcher and
        // executor.
        IMManager manager = IMManager.getInstance();
        manager.builder = builder;
        manager.callbacks = new MessageDispatcher(connection, messages);
        manager.flowExecutor = new IMFlowExecutor(builder);

        // connect returns before the link is up; the await waits until the connector has created
        // its client and that client reports connected.
        manager.connect();
        await(() -> manager.flowExecutor.getConnector().mqttClient != null
                && manager.flowExecutor.getConnector().mqttClient.isConnect());

        // The peer uses no persistence and default options; its TLS trust comes from the system
        // properties set in startBroker.
        MqttClient peer = new MqttClient("ssl://127.0.0.1:" + port, "peer", null);
        peer.connect(new MqttConnectOptions());
        byte[] normal = MessageOuterClass$NormalMessage.newBuilder().setSendID("doctor7").setReceiveID("u1")
                .setType(MessageOuterClass$NormalMessageType.Text).setPayload(ByteString.copyFromUtf8("hello")).build().toByteArray();
        // Two protobuf layers: the chat message is serialized into the payload of an outer Message
        // of type Normal.
        byte[] wire = MessageOuterClass$Message.newBuilder().setCreatedAt(1000L).setPackageID("p1")
                .setType2(MessageOuterClass$MessageType.Normal).setPayload2(ByteString.copyFrom(normal)).build().toByteArray();
        // Publishing again on every poll covers the gap between the client reporting connected and
        // its subscription taking effect. Duplicates may arrive, so only the first message is
        // checked.
        await(() -> {
            try {
                peer.publish("/topic/private/rensarix/c1", new MqttMessage(wire));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            return !received.isEmpty();
        });
        assertEquals("doctor7", received.get(0).senderId);
        assertEquals("hello", received.get(0).msgBody.payload);

        // The peer plays the IM server: it answers each chat message with a Reply, 0 for the
        // first and 500 for the second.
        final List<MessageOuterClass$Message> atServer = new CopyOnWriteArrayList<>();
        // Listening on the receiver's private topic lets the peer see each message the client
        // sends to doctor7.
        peer.subscribe("/topic/private/rensarix/doctor7", (topic, m) -> {
            MessageOuterClass$Message sent = MessageOuterClass$Message.parseFrom(m.getPayload());
            atServer.add(sent);
            // buildPartial gives a message whose fields are then written directly, without the
            // builder's setters.
            MessageOuterClass$ReplyMessage reply = MessageOuterClass$ReplyMessage.newBuilder().buildPartial();
            reply.messageID_ = "m" + atServer.size();
            reply.packageID_ = sent.getPackageID();
            // The code depends on arrival order: the first message gets 0 and every later one gets
            // 500.
            reply.code_ = atServer.size() == 1 ? 0 : 500;
            byte[] ack = MessageOuterClass$Message.newBuilder().setType2(MessageOuterClass$MessageType.Reply)
                    .setPayload2(reply.toByteString()).build().toByteArray();
            // not from inside the callback: a blocking client would wait on its own callback thread
            new Thread(() -> {
                try {
                    peer.publish("/topic/private/rensarix/c1", new MqttMessage(ack));
                } catch (Exception e) {
                    throw new AssertionError(e);
                }
            }).start();
        });
        for (String text : new String[]{"first", "second"}) {
            TextBody body = new TextBody();
            body.payload = text;
            // Both tasks are posted to the executor's handler, so the test thread does not block
            // on sending.
            manager.flowExecutor.getHandler().post(new PublishTask(manager.flowExecutor,
                    new PublishMessage(body, "doctor7", "u1"), IMTopicType.ALL_TOPIC));
        }
        await(() -> sendStates.size() == 2);
        // The first message the server sees carries "first", matching the order in which the tasks
        // were posted.
        assertEquals("first", MessageOuterClass$NormalMessage.parseFrom(atServer.get(0).getPayload()).getPayload().toStringUtf8());
        // the two replies go out from separate threads, so they may arrive in either order
        PublishMessage acked = sendStates.get(0).messageId.equals("m1") ? sendStates.get(0) : sendStates.get(1);
        PublishMessage refused = acked == sendStates.get(0) ? sendStates.get(1) : sendStates.get(0);
        assertEquals("m1", acked.messageId);
        assertEquals(0, acked.messageType);
        assertEquals(-500, refused.messageType);
        peer.disconnect();

        // Killing the broker must first show up as a lost connection. The restart reuses the same
        // config and port, and the last await passes only through the client's own reconnect.
        broker.destroy();
        broker.waitFor();
        await(() -> !manager.flowExecutor.getConnector().mqttClient.isConnect());
        startMosquitto();
        await(() -> manager.flowExecutor.getConnector().mqttClient.isConnect());
    }

    @Test
    public void disconnectCancelsTheRetryScheduledAfterALoss() {
        // Built without connecting, so connectionLost is driven directly.
        MTMqttClient client = new MTMqttClient("ssl://127.0.0.1:" + port, "c2", 1, null);
        client.connectionLost(new Exception("lost"));
        // Running the main looper's pending tasks lets the loss handling schedule mRunnable on
        // reConnectHandler.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(client.reConnectHandler.hasCallbacks(client.mRunnable));

        client.disconnect(new MTMqttDisconnectParameters());
        assertFalse("no retry after the user's disconnect", client.reConnectHandler.hasCallbacks(client.mRunnable));
    }

    @Test
    public void aRetryThatMeetsTheConnectStillInFlightIsQuickAndBacksOff() throws Exception {
        // a server that takes the connection and never answers, so the first connect stays in flight
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            MTMqttClient client = new MTMqttClient("ssl://127.0.0.1:" + silent.getLocalPort(), "c3", 1, null);
            client.setCommandCallback(new MTMqttCommandCallback() {
                @Override public void onSuccess(String actionName, int token) { }
                @Override public void onFailure(String actionName, int resultCode, String resultMsg, int token) { }
            });
            MTMqttConnectParameters options = new MTMqttConnectParameters();
            options.maxInflight = 20;
            // 0 means the connect was accepted, not that it finished: it stays pending against the
            // silent server.
            assertEquals(0, client.connect(options));
            client.reConnect(); // as the network's return does: a fresh retry round

            long start = System.currentTimeMillis();
            // Wall time is measured across two seconds of looper time. A retry that blocked on the
            // pending connect would push it past the 5000 ms bound.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2)); // the round's first try
            long took = System.currentTimeMillis() - start;
            // Disconnecting before the asserts stops the client's retries whether or not they
            // pass.
            client.disconnect(new MTMqttDisconnectParameters());
            assertTrue("the retry held the looper for " + took + " ms", took < 5000);
            // reconnectTryTime is static, so it reflects every client built in this JVM, not only
            // this one.
            assertTrue("the retry delay grows", MTMqttClient.reconnectTryTime > 4);
        }
    }
}
