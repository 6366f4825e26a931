/*
 * Runs one chat exchange through the local broker that ImBrokerTest starts once for the class. The
 * test fills IMManager's singleton with a builder, a callback dispatcher and a flow executor, then
 * connects. A Paho peer subscribed to doctor7's topic answers each outgoing message with a Reply
 * envelope, which the app turns into a SendMessageResultEvent that this test collects through
 * EventBus. The peer then publishes a Normal message to the client's topic, and the test polls the
 * message database and the unread counter. Login, databases and EventBus registration must come
 * before the connect and the send.
 */
package com.renvozo.mqtt.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.im.convert.ConversationCache;
import app.im.convert.ImConnectionCallback;
import app.im.convert.ImConnectionManager;
import app.im.convert.MessageDispatcher;
import app.im.convert.ReceivedMessageStoreTest;
import app.im.dispatch.AccountInfo;

import com.google.protobuf.ByteString;
import com.renvozo.mqtt.manager.flow.IMFlowExecutor;
import com.renvozo.rensarix.common.initializers.iml.IMEnvInitializer;
import com.renvozo.rensarix.im.api.YmyyIM;
import com.renvozo.rensarix.im.data.imEntity.IMMessage;

import i.a.a.d.event.SendMessageResultEvent;

import message.MessageOuterClass$Message;
import message.MessageOuterClass$MessageType;
import message.MessageOuterClass$NormalMessage;
import message.MessageOuterClass$NormalMessageType;
import message.MessageOuterClass$ReplyMessage;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat's own send and receive path against the local broker (see ImBrokerTest): a text
 * message sent through the app's MessageDispatcher reaches the peer and its acknowledgement comes
 * back as a SendMessageResultEvent; the peer's answer lands in the message database, unread.
 */
@RunWith(RobolectricTestRunner.class)
public class ImChatBrokerTest {
    /**
     * A thread-safe list, because events are added on whichever thread posts them while the test
     * thread polls the list.
     */
    private final List<SendMessageResultEvent> results = new CopyOnWriteArrayList<>();

    @BeforeClass
    public static void startBroker() throws Exception {
        ImBrokerTest.startBroker();
    }

    @AfterClass
    public static void stopBroker() throws InterruptedException {
        ImBrokerTest.stopBroker();
    }

    /**
     * This is called only after register(this) below, so results stays empty until then.
     */
    @Subscribe
    public void onSendResult(SendMessageResultEvent event) {
        results.add(event);
    }

    @Test
    public void sendsTextAndStoresTheAnswer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.blankj.utilcode.util.Utils.init(app);
        new YmyyIM.Builder(app);
        ReceivedMessageStoreTest.logIn("u1");
        ReceivedMessageStoreTest.openDatabases(app);
        EventBus.getDefault().register(this);
        IMBuilder builder = new IMBuilder(app, "u1", "rensarix", "token");
        builder.token = IMEnvInitializer.routeHost; // as the start-up's builder: the client asks the route for the broker
        // The client id "c1" names the topic the peer publishes both the ack and the answer to.
        builder.deviceInfo = new AccountInfo() {
            @Override public String getClientId() { return "c1"; }
            @Override public String getPassword() { return null; }
            @Override public String getUserName() { return null; }
        };
        IMManager manager = IMManager.getInstance();
        // These fields are assigned directly and must be in place before globalConnect uses the
        // manager.
        manager.builder = builder;
        manager.callbacks = new app.im.dispatch.MessageDispatcher(new ImConnectionCallback(), new MessageDispatcher());
        manager.flowExecutor = new IMFlowExecutor(builder);
        ImConnectionManager.allowImConnect = true;
        ImConnectionManager.INSTANCE.globalConnect();
        // Blocks until the client reports a connection, so the peer's publishes below are not sent
        // before the client subscribes.
        ImBrokerTest.await(ImConnectionManager.INSTANCE::isConnected);

        // the peer plays the IM server for doctor7
        MqttClient peer = new MqttClient("ssl://127.0.0.1:" + ImBrokerTest.port, "peer2", null);
        peer.connect(new MqttConnectOptions());
        final List<String> atServer = new CopyOnWriteArrayList<>();
        // The callback unwraps the envelope and the inner NormalMessage to record the text. It
        // replies with messageID 5001 and the sent packageID, which lets the app match the ack to
        // its pending send.
        peer.subscribe("/topic/private/rensarix/doctor7", (topic, m) -> {
            MessageOuterClass$Message sent = MessageOuterClass$Message.parseFrom(m.getPayload());
            atServer.add(MessageOuterClass$NormalMessage.parseFrom(sent.getPayload()).getPayload().toStringUtf8());
            // buildPartial skips the required-field check so that the fields can be set directly
            // afterwards.
            MessageOuterClass$ReplyMessage reply = MessageOuterClass$ReplyMessage.newBuilder().buildPartial();
            reply.messageID_ = "5001";
            reply.packageID_ = sent.getPackageID();
            byte[] ack = MessageOuterClass$Message.newBuilder().setType2(MessageOuterClass$MessageType.Reply)
                    .setPayload2(reply.toByteString()).build().toByteArray();
            // The ack is published from a fresh thread rather than from inside Paho's arrival
            // callback.
            new Thread(() -> {
                try {
                    peer.publish("/topic/private/rensarix/c1", new MqttMessage(ack));
                } catch (Exception e) {
                    // An error thrown here stays on the background thread; the test only sees it
                    // as a result that never arrives.
                    throw new AssertionError(e);
                }
            }).start();
        });

        MessageDispatcher.INSTANCE.sendMessage(IMMessage.Companion.createTxtMessage("doctor7", "hi doctor", 0, 0));
        // Waits for the ack to become a SendMessageResultEvent.
        ImBrokerTest.await(() -> !results.isEmpty());
        assertTrue(atServer.get(0).contains("hi doctor"));
        assertTrue(results.get(0).success);
        // 5001 is the messageID the peer set in its reply, so this checks that the ack was matched
        // to this send.
        assertEquals("5001", results.get(0).msg.messageId);
        // subscribing anew brings what the broker kept before the marker: the app's message was not retained
        final List<Boolean> kept = new CopyOnWriteArrayList<>();
        peer.subscribe("/topic/private/rensarix/doctor7", (topic, m) -> kept.add(m.isRetained()));
        // The one-byte marker is published after subscribing, so any retained copy of the app's
        // message would arrive before it.
        peer.publish("/topic/private/rensarix/doctor7", new MqttMessage(new byte[]{1}));
        ImBrokerTest.await(() -> !kept.isEmpty());
        assertFalse(kept.get(0));

        // This is an incoming text from doctor7 to u1; its payload is the JSON text body the app
        // parses.
        MessageOuterClass$NormalMessage answer = MessageOuterClass$NormalMessage.newBuilder().setSendID("doctor7").setReceiveID("u1")
                .setType(MessageOuterClass$NormalMessageType.Text).setPayload(ByteString.copyFromUtf8("{\"text\":\"hello\"}")).buildPartial();
        answer.sessionID_ = "s7";
        byte[] normal = answer.toByteArray();
        // The envelope carries messageID 5002, packageID p9 and createdAt 1000, wrapping the
        // encoded NormalMessage.
        MessageOuterClass$Message incoming = MessageOuterClass$Message.newBuilder().setCreatedAt(1000L).setPackageID("p9")
                .setType2(MessageOuterClass$MessageType.Normal).setPayload2(ByteString.copyFrom(normal)).buildPartial();
        incoming.messageID_ = "5002";
        byte[] wire = incoming.toByteArray();
        peer.publish("/topic/private/rensarix/c1", new MqttMessage(wire));
        // Polls the stored chat with doctor7 until the answer has been written.
        ImBrokerTest.await(() -> !ReceivedMessageStoreTest.chat("doctor7").isEmpty());
        assertEquals("5002", ReceivedMessageStoreTest.chat("doctor7").get(0).msgId);
        // The single incoming answer, not yet read, gives an unread total of 1.
        assertEquals(1, ConversationCache.unreadTotal);
        // Cleanup order: disconnect the peer, stop receiving events, then close the databases.
        peer.disconnect();
        EventBus.getDefault().unregister(this);
        ReceivedMessageStoreTest.closeDatabases();
    }
}
