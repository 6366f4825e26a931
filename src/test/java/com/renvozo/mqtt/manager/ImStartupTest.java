package com.renvozo.mqtt.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.account.UserSession;
import app.account.core.MeltaZaManager;
import app.account.login.LoginLauncher;
import app.cache.forbid.ForbidDialogManager;
import app.config2.MirrorConfigHolder;
import app.core.AppManager;
import app.database.AppDatabase;
import app.database.dao.ImUserDaoImpl;
import app.im.convert.ConversationCache;
import app.im.convert.ImConnectionManager;
import app.im.convert.MessageDispatcher;
import app.im.convert.ReceivedMessageStoreTest;
import app.im.convert.UserDbManager;
import app.mqtt.topic.TopicRegistry;
import app.res.ViewIds;
import app.sdk.feature.base.event.ConnectFailedEvent;
import app.startup.AppStartupInitializer;

import com.google.protobuf.ByteString;
import com.renvozo.library.account.activity.screen.MeltaZaLoginScreenSmsActivity;
import com.renvozo.library.account.open.UI;
import com.renvozo.rensarix.common.data.SessionOrgEntity;
import com.renvozo.rensarix.im.api.entity.IMUIMessage;
import com.renvozo.rensarix.im.api.ui.YmyyIMInputView;
import com.renvozo.rensarix.im.api.ui.YmyyIMMessageListView;
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity;
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;
import com.renvozo.rensarix.im.data.imEntity.IMMessage;
import com.renvozo.youyanapp.ui.main.view.MainActivity;
import com.renvozo.yyym.R;

import i.a.a.d.config.ImConfig;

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
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.LocalServer;
import server.MainLooperWaitKt;
import server.SignedInAppKt;

/**
 * The start-up's IMEnvInitializer builds the client (databases, builder, callbacks) under the app's
 * IM project (3) and the logged-in user's connect reaches the local broker (see ImBrokerTest), whose address the app asks
 * of the stand-in's IM route, under the user's own client path; a chat message sent to it is
 * stored in the message database, and the official clinics' chats are opened. A clinic's chat
 * room shows its question card, typing row and service row. A banned account's sign-in gets the
 * ban dialog instead of the chat.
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

    /**
     * From the app's start, the SMS sign-in of this phone (the host's bridge and IM set-up): the
     * user's account, with its IM id, comes by the app's own fetch after the login. Returns the IM id.
     */
    private static String signIn(String phone) {
        MainActivity main = SignedInAppKt.startApp();
        UserDbManager.userDao = new ImUserDaoImpl(AppDatabase.imUserDb); // taken once a process: an earlier test's is closed
        SignedInAppKt.smsSignIn(main, phone);
        MainLooperWaitKt.waitFor(() -> MeltaZaManager.getUserId().equals(UserSession.account.mt_uid));
        return UserSession.account.mt_phone;
    }

    @After
    public void tearDown() {
        if (IMManager.instance != null) IMManager.instance.disconnect2();
        IMManager.instance = null;
        ImConnectionManager.hadConnected = false;
        TopicRegistry.handlers.clear();
        ConversationCache.conversations.clear();
        ConversationCache.unreadTotal = 0;
        AppManager.bridge = null;
        AppDatabase.imUserDb.close();
        ReceivedMessageStoreTest.closeDatabases();
    }

    @Test
    public void initializerConnectsTheUserAndStoresWhatArrives() throws Exception {
        String me = signIn("13900000301");
        ImBrokerTest.await(ImConnectionManager.INSTANCE::isConnected);
        assertEquals(3, ImConfig.project); // the "app" product's IM project

        MqttClient peer = new MqttClient("ssl://127.0.0.1:" + ImBrokerTest.port, "peer3", null);
        peer.connect(new MqttConnectOptions());
        MessageOuterClass$NormalMessage normal = MessageOuterClass$NormalMessage.newBuilder().setSendID("doctor9").setReceiveID(me)
                .setType(MessageOuterClass$NormalMessageType.Text).setPayload(ByteString.copyFromUtf8("{\"text\":\"welcome\"}")).buildPartial();
        normal.sessionID_ = "s9";
        MessageOuterClass$Message wire = MessageOuterClass$Message.newBuilder().setCreatedAt(1000L).setPackageID("p8")
                .setType2(MessageOuterClass$MessageType.Normal).setPayload2(ByteString.copyFrom(normal.toByteArray())).buildPartial();
        wire.messageID_ = "6001";
        // sent again until it arrives: the client subscribes only after it has connected
        ImBrokerTest.await(() -> {
            try {
                peer.publish("/topic/private/rensarix/" + me, new MqttMessage(wire.toByteArray()));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            // the conversation is written after the message, on the store's thread: closing the
            // databases while it writes can hang
            return !ReceivedMessageStoreTest.chat("doctor9", me).isEmpty() && ReceivedMessageStoreTest.stored("doctor9") > 0;
        });
        assertEquals("6001", ReceivedMessageStoreTest.chat("doctor9", me).get(0).msgId);
        // the connect also opens the chats with the official clinics (the server's), kept as official users
        ImBrokerTest.await(() -> UserDbManager.queryUser("9001") != null);
        assertEquals(SessionOrgEntity.USER_TYPE_OFFICIAL_ORG, UserDbManager.queryUser("9001").getUser_type());
        peer.disconnect();
    }

    /**
     * From the start (the host's bridge and IM set-up) and the main screen, the user signs in by
     * SMS code on the Mine tab's login screen: the main screen fetches the account, whose IM id the
     * server gives, the chat connects, and a message sent to a clinic reaches the clinic's topic.
     */
    @Test
    public void smsSignInConnectsTheChat() throws Exception {
        Application app = server.AppEnv.appEnv();
        TopicRegistry.handlers.clear();
        IMManager.instance = null;
        ImConnectionManager.hadConnected = false;
        new AppStartupInitializer().init(app);
        UserDbManager.userDao = new ImUserDaoImpl(AppDatabase.imUserDb);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginLauncher.instance.launchLogin(main, UI.HALF_SCREEN, 999);
        Activity login = Robolectric.buildActivity(MeltaZaLoginScreenSmsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13900000303");
        login.findViewById(R.id.chb_agree_rule).performClick();
        login.findViewById(R.id.btn_login_get_sms).performClick();
        MainLooperWaitKt.waitFor(() -> login.findViewById(R.id.et_input_code) != null && LocalServer.get().store.lastSmsCode("86", "13900000303") != null);
        ((EditText) login.findViewById(R.id.et_input_code)).setText(LocalServer.get().store.lastSmsCode("86", "13900000303"));
        MainLooperWaitKt.waitFor(ImConnectionManager.INSTANCE::isConnected);

        MqttClient clinic = new MqttClient("ssl://127.0.0.1:" + ImBrokerTest.port, "clinic9001", null);
        clinic.connect(new MqttConnectOptions());
        List<String> senders = new CopyOnWriteArrayList<>();
        clinic.subscribe("/topic/private/rensarix/9001", (topic, m) -> senders.add(MessageOuterClass$NormalMessage
                .parseFrom(MessageOuterClass$Message.parseFrom(m.getPayload()).getPayload()).getSendID()));
        MessageDispatcher.INSTANCE.sendMessage(IMMessage.Companion.createTxtMessage("9001", "Is Saturday free?", 0, 0));
        ImBrokerTest.await(() -> !senders.isEmpty());
        assertEquals(MeltaZaManager.getUserId(), senders.get(0));
        clinic.disconnect();
    }

    /**
     * From the app's start and its SMS sign-in, a picture picked through the chat room's photo
     * option is uploaded to the server and sent to the clinic under its address.
     */
    @Test
    public void smsSignedInChatPictureReachesTheServerAndTheClinic() throws Exception {
        MainActivity main = SignedInAppKt.startApp();
        SignedInAppKt.smsSignIn(main, "13900000304");
        ImBrokerTest.await(ImConnectionManager.INSTANCE::isConnected);
        MqttClient clinic = new MqttClient("ssl://127.0.0.1:" + ImBrokerTest.port, "clinic2002", null);
        clinic.connect(new MqttConnectOptions());
        List<String> atClinic = new CopyOnWriteArrayList<>();
        clinic.subscribe("/topic/private/rensarix/2002", (topic, m) -> atClinic.add(MessageOuterClass$NormalMessage
                .parseFrom(MessageOuterClass$Message.parseFrom(m.getPayload()).getPayload()).getPayload().toStringUtf8()));

        ActivityController<IMActivity> chat = Robolectric.buildActivity(IMActivity.class,
                new Intent(main, IMActivity.class).putExtra("userId", "2002").putExtra("nickName", "Clinic")).setup();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File photo = new File(main.getCacheDir(), "chat.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ((YmyyIMInputView) chat.get().findViewById(R.id.mInputBox)).itemClicked(R.id.ymyy_im_id_input_add_box_photo_clicked, null);
        shadowOf(chat.get()).receiveResult(shadowOf(chat.get()).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        ImBrokerTest.await(() -> !atClinic.isEmpty());
        String url = new JSONObject(atClinic.get(0)).getString("picture");
        assertTrue(url, SignedInAppKt.uploaded(url));
        clinic.disconnect();
        chat.pause().stop().destroy();
    }

    /**
     * From the app's start and the SMS sign-in of this phone, once the chat has connected, the chat
     * that a page of the app's web screen opens with its im_chat command (data: the command's fields).
     */
    private static ActivityController<IMActivity> chatFromPage(String phone, String data) throws InterruptedException {
        MainActivity main = SignedInAppKt.smsSignIn(SignedInAppKt.startApp(), phone);
        ImBrokerTest.await(() -> ImConnectionManager.INSTANCE.isConnected() && MirrorConfigHolder.appConfig != null);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class,
                new Intent(main, WebViewActivity.class).putExtra("url", LocalServer.start() + "/h5/clinic.html")).setup().get();
        WebView web = page.findViewById(R.id.mWebView);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "rensarix://page?handler=1");
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(web).getLastEvaluatedJavascriptCallback().onReceiveValue("{\"action\":\"im_chat\",\"data\":" + data + "}");
        MainLooperWaitKt.waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(IMActivity.class, shadowOf(page).getNextStartedActivity()).setup();
    }

    /** Lays the chat's rows out until one with this view shows it; returns the view. */
    private static View row(IMActivity chat, int id) {
        RecyclerView rows = chat.findViewById(R.id.msg_list);
        MainLooperWaitKt.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return rows.findViewById(id) != null;
        });
        return rows.findViewById(id);
    }

    /** A known clinic's chat, opened from a page, shows its question card once; Yes answers that card in place. */
    @Test
    public void questionCardIsAnsweredInPlace() throws Exception {
        ActivityController<IMActivity> chat = chatFromPage("13900000305", "{\"user_id\":\"9002\",\"org_id\":\"2\"}");
        row(chat.get(), R.id.im_rec_bt_guess_you_like_yes).performClick();
        View no = row(chat.get(), R.id.im_rec_bt_guess_you_like_no);
        MainLooperWaitKt.waitFor(() -> no.getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, no.getVisibility());
        long cards = ((YmyyIMMessageListView) chat.get().findViewById(R.id.mJGMsg)).adapter.items.stream()
                .filter(item -> ((IMUIMessage) item.payload).getType() == 20005).count();
        assertEquals(1, cards);
        chat.pause().stop().destroy();
    }

    /** After a text is sent in a clinic's chat, the clinic's typing row shows (the app config's wait effect). */
    @Test
    public void incomingRowShowsAfterASend() throws Exception {
        ActivityController<IMActivity> chat = chatFromPage("13900000306", "{\"user_id\":\"9002\",\"org_id\":\"2\"}");
        ((EditText) chat.get().findViewById(R.id.et_chat)).setText("Is Saturday free?");
        chat.get().findViewById(R.id.btn_send).performClick();
        assertTrue(row(chat.get(), R.id.iv_loading).isShown());
        chat.pause().stop().destroy();
    }

    /** A service chat that a page opens (click type 1) shows, once a text is sent, the line naming the clinic that serves. */
    @Test
    public void serviceChatFromAPageShowsItsServiceRow() throws Exception {
        ActivityController<IMActivity> chat = chatFromPage("13900000307", "{\"user_id\":\"9002\",\"org_id\":\"2\",\"click_type\":\"1\"}");
        MainLooperWaitKt.waitFor(() -> !chat.get().getViewModel().getOrgNickName().isEmpty()); // the clinic's name has come
        ((EditText) chat.get().findViewById(R.id.et_chat)).setText("Is Saturday free?");
        chat.get().findViewById(R.id.btn_send).performClick();
        assertEquals("- Harbour Aesthetics is here to help you -", ((TextView) row(chat.get(), R.id.im_tv_service_for_you)).getText().toString());
        chat.pause().stop().destroy();
    }

    /** From the app's start, an account that the server holds banned (login_status 2) signs in: the ban dialog shows and the chat does not connect. */
    @Test
    public void bannedSignInShowsTheBanDialogAndNoChat() {
        SignedInAppKt.smsSignIn(SignedInAppKt.startApp(), "13900000309");
        MainLooperWaitKt.waitFor(() -> ForbidDialogManager.dialog != null);
        assertTrue(ForbidDialogManager.dialog.isShowing());
        assertFalse(ImConnectionManager.INSTANCE.isConnected());
        ForbidDialogManager.dialog.findViewById(ViewIds.tv_only_commit).performClick(); // "I know"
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
            ConnectFailures failures = new ConnectFailures();
            EventBus.getDefault().register(failures);
            signIn("13900000302");
            ImBrokerTest.await(() -> !failures.events.isEmpty());
            assertFalse(ImConnectionManager.INSTANCE.isConnected());
            EventBus.getDefault().unregister(failures);
        } finally {
            ImBrokerTest.startMosquitto(); // for the other test
        }
    }
}
