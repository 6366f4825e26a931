/*
 * setUp runs the app's start-up steps by hand: it opens the message and user databases through
 * ReceivedMessageStoreTest's helpers, logs in as "1001" and builds a FragmentActivity. tearDown
 * clears ConversationCache and closes both databases so the next test starts empty. The first test
 * wires a message list and an input bar together and sends text. It checks that the input is
 * emptied, that the trimmed text is the list's single item and that one row is stored for receiver
 * "2002". The second test caches two sessions, one of them an official user, and checks the unread
 * counts, the two separate lists and the tap handed to the listener.
 */
package com.renvozo.rensarix.im.api.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.database.AppDatabase;
import app.env.CoreEnv;
import com.blankj.utilcode.util.Utils;
import app.database.dao.MessageDaoImpl;
import app.im.convert.ConversationCache;
import app.im.convert.ReceivedMessageStoreTest;
import app.im.convert.UserDbManager;
import app.im.table.ImMessageTable;

import com.renvozo.rensarix.im.api.IMDataSession;
import com.renvozo.rensarix.im.api.entity.IMSession;
import com.renvozo.rensarix.im.api.entity.IMUIMessage;
import com.renvozo.rensarix.im.api.entity.IMUser;
import com.renvozo.rensarix.im.api.listener.YmyyIMSessionListener;
import com.renvozo.rensarix.im.data.cardMessage.TextIMMessage;
import com.renvozo.rensarix.im.data.imEntity.IMMessage;
import com.renvozo.yyym.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat's own views as a screen puts them together: text typed into the input bar and sent
 * shows in the message list and is stored for the chat; the conversation list shows the cached
 * chats (official organisations' apart) and hands a tapped one to its listener.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatViewsTest {
    /**
     * Rebuilt in setUp, so each test gets a fresh activity.
     */
    private FragmentActivity activity;

    @Before
    public void setUp() {
        // as the app's start-up does (AppManager.AppInitializer, Utils.init)
        CoreEnv.application = RuntimeEnvironment.getApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        ReceivedMessageStoreTest.openDatabases(RuntimeEnvironment.getApplication());
        ReceivedMessageStoreTest.openUserDatabase(RuntimeEnvironment.getApplication());
        // Logging in makes "1001" the current user. The stored-message query later passes "1001"
        // as the owner.
        ReceivedMessageStoreTest.logIn("1001");
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // ConversationCache is static, so without this the sessions would carry into the next
        // test.
        ConversationCache.conversations.clear();
        ReceivedMessageStoreTest.closeDatabases();
        AppDatabase.imUserDb.close();
    }

    @Test
    public void sentTextShowsInTheListAndIsStored() {
        YmyyIMMessageListView list = new YmyyIMMessageListView(activity);
        YmyyIMInputView input = new YmyyIMInputView(activity);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Height 0 with weight 1 lets the list fill whatever the input bar leaves.
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1f));
        root.addView(input);
        activity.setContentView(root);
        // The list's lifecycle calls are made by hand here, since no screen does it. onDestroy at
        // the end closes the lifecycle.
        list.onCreate(null);
        IMUser peer = new IMUser();
        peer.setUserId("2002");
        peer.setNickName("Clinic");
        // The peer's id "2002" is where the sent message goes, as the stored receiverId shows.
        list.initChatUser(peer, false);
        // Binding is what routes a send from the input bar into this list.
        input.bindYmyyIMMessageListView(list);

        EditText text = input.findViewById(R.id.et_chat);
        // The surrounding spaces are trimmed before sending, as the shown text proves.
        text.setText("  Is Friday free?  ");
        input.findViewById(R.id.btn_send).performClick();
        // Runs the send's posted work before checking the list and the database.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("", text.getText().toString());
        assertEquals(1, list.adapter.getItemCount());
        IMUIMessage shown = (IMUIMessage) list.adapter.items.get(0).payload;
        assertEquals("Is Friday free?", ((TextIMMessage) shown.getMessageBody().getMessage()).getText());
        // Fetches up to 10 messages of chat "2002" for user "1001". Long.MAX_VALUE as the bound
        // means every stored time qualifies.
        List<ImMessageTable> stored = ((MessageDaoImpl) AppDatabase.imDb.getMessageDao())
                .queryMessagesBefore("2002", 10, Long.MAX_VALUE, "1001");
        assertEquals(1, stored.size());
        assertEquals("2002", stored.get(0).receiverId);
        list.onDestroy();
    }

    @Test
    public void conversationListSeparatesOfficialChatsAndReportsTaps() {
        // Putting 3003 in the user database makes that chat official, as the official list's
        // single item shows.
        UserDbManager.insertUser(new IMDataSession(7L, "", 3003L, "Official", 0, 0, 0, 1, ""));
        ConversationCache.conversations.put("2002", session("2002", "Clinic", 2, 2000L));
        // Unread counts are 2 and 1, so the total reported is 3 and the normal-chat count is 2.
        ConversationCache.conversations.put("3003", session("3003", "Official", 1, 1000L));
        List<Object> tapped = new ArrayList<>();
        // An array lets the anonymous listener write the count. -1 shows whether updateCompleted
        // was called at all.
        int[] unread = {-1};
        YmyyIMSessionView view = new YmyyIMSessionView(activity);
        activity.setContentView(view);
        view.setSessionListener(new YmyyIMSessionListener() {
            @Override public void onClickSession(IMSession imSession) { tapped.add(imSession); }
            @Override public void updateCompleted(int count) { unread[0] = count; }
        });
        view.onViewCreated(null);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(3, unread[0]);
        assertEquals(2, view.getNormalChatUnreadCount());
        // The official list is the first child and the ordinary chats the second.
        RecyclerView official = (RecyclerView) view.getChildAt(0);
        RecyclerView chats = (RecyclerView) view.getChildAt(1);
        assertEquals(1, official.getAdapter().getItemCount());
        assertEquals(1, chats.getAdapter().getItemCount());
        View row = chats.getChildAt(0);
        assertEquals("Clinic", ((TextView) row.findViewById(R.id.mTvName)).getText().toString());
        row.performClick();
        // The listener receives the cached IMSession object itself, not an equal copy.
        assertSame(ConversationCache.conversations.get("2002"), tapped.get(0));
        view.onDestroyView();
    }

    private static IMSession session(String uid, String name, int unread, long time) {
        // Builds a text message "hello" from the uid, with the given time, and wraps it in an
        // IMSession together with the unread count, name and uid.
        IMMessage body = IMMessage.Companion.createTxtMessage(uid, "hello", 0, 0);
        body.setTime(time);
        IMUIMessage message = new IMUIMessage();
        message.setMessageBody(body, false);
        return new IMSession(1, unread, "", name, "", uid, 0, message, "");
    }
}
