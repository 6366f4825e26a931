package com.renvozo.youyanapp.ui.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.account.UserSession;
import app.category.MessageListFragment;
import app.config2.MirrorConfigHolder;
import app.core.AppManager;
import app.database.AppDatabase;
import app.database.dao.ImUserDaoImpl;
import app.im.convert.ConversationCache;
import app.im.convert.MessageDispatcher;
import app.im.convert.ReceivedMessageStoreTest;
import app.im.convert.UserDbManager;
import app.keyboard.ActivityHelper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.rensarix.common.initializers.iml.AppConfigInitializer;
import com.renvozo.rensarix.common.initializers.iml.IMEnvInitializer;
import com.renvozo.rensarix.im.api.ui.YmyyIMSessionView;
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity;
import com.renvozo.youyanapp.ui.main.view.MainActivity;
import com.renvozo.yyym.R;

import im.message.NotifyMessage;
import im.message.body.TextBody;

import java.time.Duration;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MainLooperWaitKt;
import server.SignedInAppKt;

/**
 * The main screen's messages tab: messages that arrive count on the tab's badge and on their chat;
 * the customer-service clinic (the app config's cs_org_id) opens as the service chat, with its question card.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageTabTest {

    @After
    public void tearDown() {
        ConversationCache.conversations.clear();
        ConversationCache.unreadTotal = 0;
        ReceivedMessageStoreTest.closeDatabases();
        AppDatabase.imUserDb.close();
    }

    /** The main screen of a signed-in buyer (IM user 1001). */
    private static MainActivity signedInMain(String phone) throws Exception {
        BaseApplication.setApplication(RuntimeEnvironment.getApplication());
        SignedInAppKt.keepLogin(SignedInAppKt.accountLogin(phone));
        ReceivedMessageStoreTest.openDatabases(RuntimeEnvironment.getApplication());
        ReceivedMessageStoreTest.openUserDatabase(RuntimeEnvironment.getApplication());
        ReceivedMessageStoreTest.logIn("1001");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void receive(String id, String from, String text) {
        TextBody body = new TextBody();
        body.payload = "{\"text\":\"" + text + "\"}";
        MessageDispatcher.INSTANCE.onMessageReceived(new NotifyMessage(id, from, "1001", "p" + id, body, 1, 5000L + Long.parseLong(id), 0L, null));
    }

    /** The messages tab's list: its first chat row (the official list, empty here, stands above). */
    private static View firstChat(MainActivity activity) {
        MessageListFragment tab = (MessageListFragment) activity.getSupportFragmentManager().findFragmentByTag("MessageListFragment");
        RecyclerView chats = (RecyclerView) ((YmyyIMSessionView) tab.requireView().findViewById(R.id.mSessionView)).getChildAt(1);
        chats.measure(0, 0);
        chats.layout(0, 0, 1080, 1920);
        return chats.getChildAt(0);
    }

    @Test
    public void receivedMessagesCountOnTheMessageTab() throws Exception {
        MainActivity activity = signedInMain("13900000061");
        TextView badge = activity.findViewById(R.id.mMsgCount);
        assertEquals(View.GONE, badge.getVisibility());

        receive("801", "2002", "hello");
        receive("802", "2002", "are you there");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("2", badge.getText().toString());

        activity.findViewById(R.id.mLlMsg).performClick();
        MainLooperWaitKt.waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("MessageListFragment") != null
                && activity.findViewById(R.id.mRlRedPointTips) != null && activity.findViewById(R.id.mRlRedPointTips).isShown());
        assertEquals("2", ((TextView) firstChat(activity).findViewById(R.id.mTvUnReadNum)).getText().toString());
    }

    /**
     * A chat that starts with a message knows only the sender's id: the tab asks the server for the
     * sender (through the start-up's IM data provider), lists the clinic among the official chats,
     * and opens the configured customer-service clinic as the service chat.
     */
    @Test
    public void customerServiceClinicOpensAsTheServiceChat() {
        Application app = server.AppEnv.appEnv();
        SignedInAppKt.signInApp("13900000062");
        UserSession.account.mt_phone = "1001";
        IMEnvInitializer initializer = new IMEnvInitializer(); // as the app's start does
        initializer.initialize(app);
        UserDbManager.userDao = new ImUserDaoImpl(AppDatabase.imUserDb); // taken once a process: an earlier test's is closed
        new AppConfigInitializer().initialize(app);
        try {
            MainLooperWaitKt.waitFor(() -> MirrorConfigHolder.appConfig != null);
            receive("803", "9001", "How can we help?");
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            MessageListFragment tab = new MessageListFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            RecyclerView official = (RecyclerView) ((YmyyIMSessionView) tab.requireView().findViewById(R.id.mSessionView)).getChildAt(0);
            MainLooperWaitKt.waitFor(() -> {
                official.measure(0, 0);
                official.layout(0, 0, 1080, 1920);
                return official.getChildCount() == 1
                        && "Riverside Skin Clinic".contentEquals(((TextView) official.getChildAt(0).findViewById(R.id.tv_im_conversation_official_title)).getText());
            });
            official.getChildAt(0).performClick();
            Intent started = shadowOf(host).getNextStartedActivity();
            assertEquals(IMActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("9001", started.getStringExtra("userId"));
            assertEquals("", started.getStringExtra("orgId"));
            assertEquals(12, started.getIntExtra("fromType", -1));
            // the chat opens with the clinic's question card (the server's guess, on entering the chat)
            ARouter.init(app); // as the app's start does (AppInitializer)
            UserSession.account.setUser_stage(2); // the buyer's chat account exists: the chat loads its history, then enters
            RecyclerView rows = Robolectric.buildActivity(IMActivity.class, started).setup().get().findViewById(R.id.msg_list);
            MainLooperWaitKt.waitFor(() -> {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20)); // rows are laid out on the next frames
                return rows.findViewById(R.id.im_rec_title_guess_you_question) != null;
            });
            assertEquals("Welcome to Riverside Skin Clinic", ((TextView) rows.findViewById(R.id.im_rec_title_guess_you_question)).getText().toString());
        } finally {
            EventBus.getDefault().unregister(initializer);
            AppManager.bridge = null;
            UserSession.account.setUser_stage(-1);
            ActivityHelper.INSTANCE.getCache().values().forEach(monitor -> monitor.running = false); // the chat's keyboard polling ends
            ActivityHelper.INSTANCE.getCache().clear();
        }
    }
}
