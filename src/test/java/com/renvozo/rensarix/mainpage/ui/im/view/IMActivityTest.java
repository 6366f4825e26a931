package com.renvozo.rensarix.mainpage.ui.im.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static server.MainLooperWaitKt.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.room.Room;

import app.core.AppManager;
import app.database.AppDatabase;
import app.im.table.ImMessageTable;
import app.im.activity.listener.QuestionDialog;
import app.im.convert.ReceivedMessageStoreTest;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.SPUtils;
import com.renvozo.rensarix.core.widget.view.SimpleTitleBar;
import com.renvozo.rensarix.im.room.database.ImUserDataBase;
import com.renvozo.yyym.R;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.SignedInAppKt;

/**
 * The chat room, opened on a clinic's chat, sends the typed text (stored in the chat's messages);
 * on back it offers the common questions, and a tapped one is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class IMActivityTest {

    @After
    public void tearDown() {
        AppManager.bridge = null;
        ReceivedMessageStoreTest.closeDatabases();
        AppDatabase.imUserDb.close();
    }

    /** Opens the chat room on clinic 2002 for a signed-in buyer (IM user 1001). */
    private IMActivity openChat(String phone) {
        SignedInAppKt.signInApp(phone);
        ARouter.init(RuntimeEnvironment.getApplication()); // as the app's start does (AppInitializer)
        ReceivedMessageStoreTest.openDatabases(RuntimeEnvironment.getApplication());
        AppDatabase.imUserDb = Room.databaseBuilder(RuntimeEnvironment.getApplication(), ImUserDataBase.class, "im_user.db")
                .allowMainThreadQueries().build();
        ReceivedMessageStoreTest.logIn("1001");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), IMActivity.class)
                .putExtra("userId", "2002").putExtra("nickName", "Clinic").putExtra("orgId", "1");
        IMActivity activity = Robolectric.buildActivity(IMActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void typedTextIsSentIntoTheChat() {
        IMActivity activity = openChat("13800000081");
        assertEquals("Clinic", ((SimpleTitleBar) activity.findViewById(R.id.mTitleBar)).getTvMiddle().getText().toString());

        ((EditText) activity.findViewById(R.id.et_chat)).setText("  Is Saturday free?  ");
        activity.findViewById(R.id.btn_send).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        List<ImMessageTable> stored = ReceivedMessageStoreTest.chat("2002", "1001");
        assertEquals(1, stored.size());
        assertTrue(stored.get(0).msg, stored.get(0).msg.contains("Is Saturday free?"));
        assertEquals("", ((EditText) activity.findViewById(R.id.et_chat)).getText().toString());
    }

    /** Back offers the server's common questions once; a tapped question is sent into the chat. */
    @Test
    public void backOffersQuestionsAndATappedOneIsSent() {
        IMActivity activity = openChat("13800000082");
        activity.onBackPressed();
        final IMActivity screen = activity;
        waitFor(() -> screen.getQuestionDialog() != null && screen.getQuestionDialog().isShowing());
        QuestionDialog dialog = activity.getQuestionDialog();
        assertEquals(2, dialog.questionListView.getChildCount());
        dialog.questionListView.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(dialog.isShowing());
        List<ImMessageTable> stored = ReceivedMessageStoreTest.chat("2002", "1001");
        assertTrue(stored.get(stored.size() - 1).msg, stored.get(stored.size() - 1).msg.contains("Does the treatment hurt?"));
        assertFalse(SPUtils.getInstance().getBoolean(activity.buildSessionKey(), true));
    }
}
