package com.renvozo.mqtt.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import app.account.UserSession;
import app.core.AppManager;
import app.database.AppDatabase;
import app.database.dao.ImUserDaoImpl;
import app.im.convert.ConversationCache;
import app.im.convert.ImConnectionManager;
import app.im.convert.ReceivedMessageStoreTest;
import app.im.convert.UserDbManager;
import app.mqtt.topic.TopicRegistry;
import app.sdk.feature.base.event.ConnectFailedEvent;

import com.google.protobuf.ByteString;
import com.renvozo.rensarix.common.data.SessionOrgEntity;
import com.renvozo.rensarix.common.initializers.iml.IMEnvInitializer;
import com.renvozo.rensarix.im.api.YmyyIM;

import message.MessageOuterClass$Message;
import message.MessageOuterClass$MessageType;
import message.MessageOuterClass$NormalMessage;
import message.MessageOuterClass$NormalMessageType;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The start-up's IMEnvInitializer builds the client (databases, builder, callbacks) and the
 * logged-in user's connect reaches the local broker (see ImBrokerTest) under the user's own
 * client path; a chat message sent to it is stored in the message database, and the official
 * clinics' chats are opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ImStartupTest {

    @BeforeClass
    public static void startBroker() throws Exception {
        ImBrokerTest.startBroker();
    }

    @AfterClass
    public static void stopBroker() throws InterruptedException {
        ImBrokerTest.stopBroker();
    }

    private IMEnvInitializer initializer;

    /** The start-up's IM set-up for the logged-in user u8, with the client dialling this address. */
    private Application startIm(String address) {
        Application app = server.AppEnv.appEnv();
        AppManager.bridge = (AppManager.MainBridge) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AppManager.MainBridge.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isLoggedIn": return true;
                        case "getToken": return "token";
                        case "getUserName": return "Me";
                        case "getAccountId": return "8";
                        default: return method.getReturnType() == boolean.class ? false : null;
                    }
                });
        UserSession.account.mt_phone = "u8";
        // the client of another test leaves its topic handlers (built with its builder) behind
        TopicRegistry.handlers.clear();
        IMManager.instance = null;
        ImConnectionManager.hadConnected = false;
        initializer = new IMEnvInitializer();
        initializer.initialize(app);
        UserDbManager.userDao = new ImUserDaoImpl(AppDatabase.imUserDb); // taken once a process: an earlier test's is closed
        app.getSharedPreferences("IMAddressCache", 0).edit().putString("Address", address).commit();
        return app;
    }

    @After
    public void tearDown() {
        if (IMManager.instance != null) IMManager.instance.disconnect2();
        IMManager.instance = null;
        ImConnectionManager.hadConnected = false;
        TopicRegistry.handlers.clear();
        ConversationCache.conversations.clear();
        ConversationCache.unreadTotal = 0;
        EventBus.getDefault().unregister(initializer);
        AppManager.bridge = null;
        AppDatabase.imUserDb.close();
        ReceivedMessageStoreTest.closeDatabases();
    }

    @Test
    public void initializerConnectsTheUserAndStoresWhatArrives() throws Exception {
        startIm("127.0.0.1:" + ImBrokerTest.port);
        YmyyIM.INSTANCE.connect(false);
        ImBrokerTest.await(ImConnectionManager.INSTANCE::isConnected);

        MqttClient peer = new MqttClient("ssl://127.0.0.1:" + ImBrokerTest.port, "peer3", null);
        peer.connect(new MqttConnectOptions());
        MessageOuterClass$NormalMessage normal = MessageOuterClass$NormalMessage.newBuilder().setSendID("doctor9").setReceiveID("u8")
                .setType(MessageOuterClass$NormalMessageType.Text).setPayload(ByteString.copyFromUtf8("{\"text\":\"welcome\"}")).buildPartial();
        normal.sessionID_ = "s9";
        MessageOuterClass$Message wire = MessageOuterClass$Message.newBuilder().setCreatedAt(1000L).setPackageID("p8")
                .setType2(MessageOuterClass$MessageType.Normal).setPayload2(ByteString.copyFrom(normal.toByteArray())).buildPartial();
        wire.messageID_ = "6001";
        // sent again until it arrives: the client subscribes only after it has connected
        ImBrokerTest.await(() -> {
            try {
                peer.publish("/topic/private/rensarix/u8", new MqttMessage(wire.toByteArray()));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // the conversation is written after the message, on the store's thread: closing the
            // databases while it writes can hang
            return !ReceivedMessageStoreTest.chat("doctor9", "u8").isEmpty() && ReceivedMessageStoreTest.stored("doctor9") > 0;
        });
        assertEquals("6001", ReceivedMessageStoreTest.chat("doctor9", "u8").get(0).msgId);
        // the connect also opens the chats with the official clinics (the server's), kept as official users
        ImBrokerTest.await(() -> UserDbManager.queryUser("9001") != null);
        assertEquals(SessionOrgEntity.USER_TYPE_OFFICIAL_ORG, UserDbManager.queryUser("9001").getUser_type());
        peer.disconnect();
    }

    /** Counts the client's failed connects as the app hears of them. */
    public static class ConnectFailures {
        final List<ConnectFailedEvent> events = new CopyOnWriteArrayList<>();

        @Subscribe
        public void onFailed(ConnectFailedEvent event) {
            events.add(event);
        }
    }

    /** With the broker down the user's connect fails: the app hears ConnectFailedEvent and the client is not connected. */
    @Test
    public void refusedConnectIsReportedAsFailed() throws Exception {
        ImBrokerTest.stopBroker();
        try {
            startIm("127.0.0.1:" + ImBrokerTest.port);
            ConnectFailures failures = new ConnectFailures();
            EventBus.getDefault().register(failures);
            YmyyIM.INSTANCE.connect(false);
            ImBrokerTest.await(() -> !failures.events.isEmpty());
            assertFalse(ImConnectionManager.INSTANCE.isConnected());
            EventBus.getDefault().unregister(failures);
        } finally {
            ImBrokerTest.startMosquitto(); // for the other test
        }
    }
}
