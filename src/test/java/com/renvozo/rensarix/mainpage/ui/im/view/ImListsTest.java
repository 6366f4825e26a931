/*
 * Tests the chat-list screens of the messaging module under Robolectric, using one cached
 * conversation. oneChat signs a user in, opens the databases and puts one session into the static
 * ConversationCache. Each test builds either the message-tab fragment or the history activity,
 * lays out its session list with firstChat, taps a row or the "more" entry, and checks which
 * activity the tap started. tearDown resets the shared static state between tests.
 */
package com.renvozo.rensarix.mainpage.ui.im.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.category.MessageListFragment;
import app.database.AppDatabase;
import app.env.CoreEnv;
import app.ids.drawable.ViewIds;
import app.im.convert.ConversationCache;
import app.im.convert.ReceivedMessageStoreTest;

import com.blankj.utilcode.util.Utils;
import com.renvozo.rensarix.im.api.entity.IMSession;
import com.renvozo.rensarix.im.api.entity.IMUIMessage;
import com.renvozo.rensarix.im.api.ui.YmyyIMSessionView;
import com.renvozo.rensarix.im.data.imEntity.IMMessage;
import com.renvozo.yyym.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.MainLooperWaitKt;

/** The message tab's chat list and its "more" entry, and the history chat list. */
@RunWith(RobolectricTestRunner.class)
public class ImListsTest {

    @After
    public void tearDown() {
        // ConversationCache.conversations is static, so the chat that oneChat put there would
        // still be listed in the next test unless it is cleared.
        ConversationCache.conversations.clear();
        // Skipped when imUserDb is null, so a test that never opened the user database does not
        // fail during teardown.
        if (AppDatabase.imUserDb != null) {
            ReceivedMessageStoreTest.closeDatabases();
            AppDatabase.imUserDb.close();
        }
    }

    /** A signed-in user with one cached chat with the clinic 2002. */
    private static void oneChat() {
        CoreEnv.application = RuntimeEnvironment.getApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        ReceivedMessageStoreTest.openDatabases(RuntimeEnvironment.getApplication());
        ReceivedMessageStoreTest.openUserDatabase(RuntimeEnvironment.getApplication());
        ReceivedMessageStoreTest.logIn("1001");
        // The text "hello", timed at 2000, is wrapped in an IMUIMessage and becomes the session's
        // last message.
        IMMessage body = IMMessage.Companion.createTxtMessage("2002", "hello", 0, 0);
        body.setTime(2000L);
        IMUIMessage message = new IMUIMessage();
        message.setMessageBody(body, false);
        // The cache key and the session's id argument are both "2002", which is the "userId" extra
        // that historyListOpensTheTappedChat expects; "Clinic" is the name each test reads back
        // from mTvName.
        ConversationCache.conversations.put("2002", new IMSession(1, 2, "", "Clinic", "", "2002", 0, message, ""));
    }

    private static View firstChat(View sessions) {
        // The session view's second child is taken as the chat list; if anything else is at index
        // 1, this cast throws ClassCastException.
        RecyclerView chats = (RecyclerView) ((YmyyIMSessionView) sessions).getChildAt(1);
        // A RecyclerView creates its row views only during layout, so the list is measured and
        // laid out at 1080x1920 by hand; getChildAt(0) then returns the first chat row, or null if
        // the list is empty.
        chats.measure(0, 0);
        chats.layout(0, 0, 1080, 1920);
        return chats.getChildAt(0);
    }

    @Test
    public void messageTabListsChatsAndMoreOpensHistory() {
        oneChat();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageListFragment tab = new MessageListFragment();
        // commitNow adds the fragment synchronously, so requireView works straight away.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        MainLooperWaitKt.waitFor(() -> tab.requireView().findViewById(ViewIds.mRlMore).getVisibility() == View.VISIBLE);
        assertEquals("Clinic", ((TextView) firstChat(tab.requireView().findViewById(ViewIds.mSessionView)).findViewById(R.id.mTvName)).getText().toString());
        tab.requireView().findViewById(ViewIds.mRlMore).performClick();
        // The fragment starts activities through its host, so the started intent is read from the
        // host's shadow.
        assertEquals(HistoryChatListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyListOpensTheTappedChat() {
        oneChat();
        HistoryChatListActivity activity = Robolectric.buildActivity(HistoryChatListActivity.class).setup().get();
        View row = firstChat(((Activity) activity).findViewById(ViewIds.mSessionView));
        assertEquals("Clinic", ((TextView) row.findViewById(R.id.mTvName)).getText().toString());
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2002", started.getStringExtra("userId"));
    }
}
