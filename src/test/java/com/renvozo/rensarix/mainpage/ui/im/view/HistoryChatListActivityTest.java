package com.renvozo.rensarix.mainpage.ui.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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
import com.renvozo.rensarix.im.room.database.ImUserDataBase;
import com.renvozo.yyym.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The history chat list (the message tab's "more") shows the past chats; a tapped one opens its chat room. */
@RunWith(RobolectricTestRunner.class)
public class HistoryChatListActivityTest {

    @After
    public void tearDown() {
        ConversationCache.conversations.clear();
        ReceivedMessageStoreTest.closeDatabases();
        AppDatabase.imUserDb.close();
    }

    @Test
    public void pastChatOpensItsChatRoomAndBackCloses() {
        CoreEnv.application = RuntimeEnvironment.getApplication();
        Utils.init(RuntimeEnvironment.getApplication());
        ReceivedMessageStoreTest.openDatabases(RuntimeEnvironment.getApplication());
        AppDatabase.imUserDb = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ImUserDataBase.class, "im_user.db")
                .allowMainThreadQueries().build();
        ReceivedMessageStoreTest.logIn("1001");
        IMMessage body = IMMessage.Companion.createTxtMessage("3003", "see you", 0, 0);
        body.setTime(3000L);
        IMUIMessage message = new IMUIMessage();
        message.setMessageBody(body, false);
        ConversationCache.conversations.put("3003", new IMSession(1, 0, "", "Skin clinic", "31", "3003", 0, message, ""));

        // the intent that the message tab's "more" builds (MoreClickListener)
        Intent more = new Intent(RuntimeEnvironment.getApplication(), HistoryChatListActivity.class);
        HistoryChatListActivity activity = Robolectric.buildActivity(HistoryChatListActivity.class, more).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        YmyyIMSessionView sessions = activity.findViewById(ViewIds.mSessionView);
        RecyclerView chats = (RecyclerView) sessions.getChildAt(1);
        View row = chats.getChildAt(0);
        assertEquals("Skin clinic", ((TextView) row.findViewById(R.id.mTvName)).getText().toString());
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IMActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("3003", started.getStringExtra("userId"));
        assertEquals("31", started.getStringExtra("orgId"));

        activity.findViewById(ViewIds.mIvBack).performClick();
        assertTrue(activity.isFinishing());
    }
}
