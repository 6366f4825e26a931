/*
 * This test builds the chat list screen without a server. It first fills the static conversation
 * cache and opens the IM databases through ReceivedMessageStoreTest's helpers, logged in as 1001.
 * It then builds ConversationListActivity and checks the row it draws and the intent that a tap on
 * that row starts. tearDown empties the cache and closes the databases, because both outlive the
 * test.
 */
package com.renvozo.rensarix.mainpage.ui.im.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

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

/** The conversation list screen shows the cached chats; tapping one opens its chat room. */
@RunWith(RobolectricTestRunner.class)
public class ConversationListActivityTest {

    @After
    public void tearDown() {
        // conversations is static. Left filled, its 2002 entry would appear in every later test's
        // chat list.
        ConversationCache.conversations.clear();
        ReceivedMessageStoreTest.closeDatabases();
        AppDatabase.imUserDb.close();
    }

    @Test
    public void tappedChatOpensTheChatRoom() {
        // The application is set on CoreEnv and Utils before the databases are opened and the
        // activity is built.
        CoreEnv.application = RuntimeEnvironment.getApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        ReceivedMessageStoreTest.openDatabases(RuntimeEnvironment.getApplication());
        ReceivedMessageStoreTest.openUserDatabase(RuntimeEnvironment.getApplication());
        ReceivedMessageStoreTest.logIn("1001");
        // A text from 2002 at time 2000 becomes the session's last message, wrapped by
        // setMessageBody into the UI model.
        IMMessage body = IMMessage.Companion.createTxtMessage("2002", "hello", 0, 0);
        body.setTime(2000L);
        IMUIMessage message = new IMUIMessage();
        message.setMessageBody(body, false);
        // The session is keyed by the peer id 2002 with the name Clinic, which the row shows and
        // the started intent carries.
        ConversationCache.conversations.put("2002", new IMSession(1, 2, "", "Clinic", "", "2002", 0, message, ""));

        ConversationListActivity activity = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        // Idling lets the activity read the cache and bind its list before any view is looked up.
        shadowOf(Looper.getMainLooper()).idle();

        YmyyIMSessionView sessions = activity.findViewById(ViewIds.mSessionView);
        // Child 1 of the session view is its RecyclerView, and row 0 is the only chat that was
        // seeded.
        RecyclerView chats = (RecyclerView) sessions.getChildAt(1);
        View row = chats.getChildAt(0);
        assertEquals("Clinic", ((TextView) row.findViewById(R.id.mTvName)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.mRlRedPointTips).getVisibility());
        row.performClick();
        // The intent carries the session's peer id as userId and its name as nickName.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("2002", started.getStringExtra("userId"));
        assertEquals("Clinic", started.getStringExtra("nickName"));
    }
}
