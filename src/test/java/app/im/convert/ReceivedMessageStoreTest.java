package app.im.convert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.room.Room;

import app.database.AppDatabase;
import app.database.dao.ImUserDaoImpl;
import app.database.dao.MessageDaoImpl;
import app.im.table.ImConversationTable;
import app.im.table.ImMessageTable;

import com.renvozo.rensarix.im.api.IMDataSession;
import com.renvozo.rensarix.im.api.YmyyIM;
import com.renvozo.rensarix.im.data.cardMessage.TextIMMessage;
import com.renvozo.rensarix.im.data.imEntity.IMMessage;
import com.renvozo.rensarix.im.room.database.ConversationDataBase;
import com.renvozo.rensarix.im.room.database.IdDataBase;
import com.renvozo.rensarix.im.room.database.ImDataBase;
import com.renvozo.rensarix.im.room.database.ImUserDataBase;

import i.a.a.d.callback.ImDataProvider;
import i.a.a.d.config.ImConfig;

import im.message.NotifyMessage;
import im.message.body.TextBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusBuilder;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import host.NewProcess;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A chat message that the IM client hands to the app's message callback is stored in the message
 * and conversation databases (opened as the IM start-up opens them), counted as unread, and read
 * back after the databases are reopened.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceivedMessageStoreTest {

    public static void openDatabases(Context context) {
        AppDatabase.imDb = Room.databaseBuilder(context, ImDataBase.class, "im_message.db").allowMainThreadQueries()
                .addMigrations(AppDatabase.migrationMessageDisplay, AppDatabase.migrationMessageSortId).build();
        AppDatabase.idConcernDb = Room.databaseBuilder(context, IdDataBase.class, "id_concern.db").allowMainThreadQueries()
                .addMigrations(AppDatabase.migrationConcernOwner).build();
        AppDatabase.conversationDb = Room.databaseBuilder(context, ConversationDataBase.class, "im_conversation.db")
                .allowMainThreadQueries().addMigrations(AppDatabase.migrationConversationNewestMessage).build();
        EventBus.getDefault().register(AppDatabase.imDb);
    }

    /**
     * Opens the chat-partner database as the IM start-up does; the user cache takes its DAO once a
     * process, so it is pointed at this one (an earlier test's is closed).
     */
    public static void openUserDatabase(Context context) {
        AppDatabase.imUserDb = Room.databaseBuilder(context, ImUserDataBase.class, "im_user.db").allowMainThreadQueries().build();
        UserDbManager.userDao = new ImUserDaoImpl(AppDatabase.imUserDb);
    }

    public static void closeDatabases() {
        EventBus.getDefault().unregister(AppDatabase.imDb);
        // a message that the bus is still storing on its background thread ends first (the main
        // thread's queue stays as it is): Room's close waits for that thread's opening of the
        // database, which waits for the close
        ThreadPoolExecutor bus = ReflectionHelpers.getStaticField(EventBusBuilder.class, "DEFAULT_EXECUTOR_SERVICE");
        NewProcess.waitWhile(() -> NewProcess.busy(bus));
        AppDatabase.imDb.close();
        AppDatabase.idConcernDb.close();
        AppDatabase.conversationDb.close();
    }

    public static void logIn(String userId) {
        ImConfig.dataProvider = new ImDataProvider() {
            @Override public String getAccessToken() { return "token"; }
            @Override public String getAppId() { return ""; }
            @Override public String getGid() { return ""; }
            @Override public String getPhoneNumber() { return ""; }
            @Override public String getProjectId() { return "Me"; }
            @Override public HashMap<String, IMDataSession> getSessionMap() { return new HashMap<>(); }
            @Override public String getUserId() { return userId; }
            @Override public boolean isLoggedIn() { return true; }
            @Override public void setGid(String gid) { }
            @Override public void updateExtras(String key, Map<String, String> extras) { }
        };
    }

    @Before
    @After
    public void tearDown() {
        ImConfig.dataProvider = null;
        ConversationCache.conversations.clear();
        ConversationCache.unreadTotal = 0;
    }

    private static NotifyMessage text(String id, String from, String to, String text) {
        TextBody body = new TextBody();
        body.payload = "{\"text\":\"" + text + "\"}";
        NotifyMessage message = new NotifyMessage(id, from, to, "p" + id, body, 1, 1000L + Long.parseLong(id), 0L, null);
        message.sessionId = "s-" + from;
        return message;
    }

    public static List<ImMessageTable> chat(String chatId) {
        return chat(chatId, "u1");
    }

    public static List<ImMessageTable> chat(String chatId, String owner) {
        return ((MessageDaoImpl) AppDatabase.imDb.getMessageDao()).queryMessagesBefore(chatId, 15, Long.MAX_VALUE, owner);
    }

    /** Unread count of the stored conversation (written after the message, on the same thread). */
    public static int stored(String chatId) {
        ImConversationTable conversation = new ImMsgDbUtils(chatId).queryConversation(chatId);
        return conversation == null ? 0 : conversation.notReadCount;
    }

    @Test
    public void receivedMessagesAreStoredCountedAndReadBackAfterRestart() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as the app's start does (ApiEnvInitializer, IMEnvInitializer)
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        new YmyyIM.Builder(RuntimeEnvironment.getApplication());
        logIn("u1");
        openDatabases(context);
        MessageDispatcher callback = new MessageDispatcher();
        callback.onMessageReceived(text("1001", "doctor7", "u1", "hello"));
        callback.onMessageReceived(text("1002", "doctor7", "u1", "are you there"));
        // the database stores on EventBus's background thread
        long end = System.currentTimeMillis() + 10000;
        while (chat("doctor7").size() < 2 || stored("doctor7") < 2) {
            assertTrue("not stored", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
        assertEquals(2, ConversationCache.unreadTotal);
        assertEquals(2, ConversationCache.conversations.get("doctor7").getUnReadNum());
        closeDatabases();

        openDatabases(context);
        List<ImMessageTable> rows = chat("doctor7");
        assertEquals(2, rows.size());
        IMMessage newest = new ImMsgDbUtils("doctor7").convertDbToMessage(rows.get(0));
        assertEquals("1002", newest.getMessageId());
        assertEquals("are you there", ((TextIMMessage) newest.getMessage()).text);
        assertEquals(2, new ImMsgDbUtils("doctor7").queryConversation("doctor7").notReadCount);
        assertEquals("1002", new ImMsgDbUtils("doctor7").fetchNewestMessageId("doctor7"));
        closeDatabases();
    }
}
