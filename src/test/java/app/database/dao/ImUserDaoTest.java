/*
 * Stores a chat partner in im_user.db through the generated DAO, closes the database and opens it
 * again over the same file to show the row persists. It then checks that an unknown chat id gives
 * null, and that an update by chat id replaces the stored name while one row stays under that user
 * type.
 */
package app.database.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import androidx.room.Room;

import app.im.table.ImUserTable;

import com.renvozo.rensarix.im.room.database.ImUserDataBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The chat-partner table of im_user.db, opened the way the IM start-up opens it. */
@RunWith(RobolectricTestRunner.class)
public class ImUserDaoTest {

    /**
     * Each call builds a fresh database over the same file name, so a second call reads what the
     * first wrote; main-thread queries are allowed because the DAO is called straight from the
     * test thread.
     */
    private static ImUserDataBase open(Context context) {
        return Room.databaseBuilder(context, ImUserDataBase.class, "im_user.db")
                .allowMainThreadQueries().build();
    }

    @Test
    public void userSurvivesReopenAndUpdates() {
        Context context = RuntimeEnvironment.getApplication();
        ImUserDataBase db = open(context);
        ImUserDaoImpl dao = new ImUserDaoImpl(db);
        dao.insertionAdapter.insert(new ImUserTable("1001", "7", "logo.png", "Clinic A", 1, 2, "intro", 0L));
        db.close();

        db = open(context);
        dao = new ImUserDaoImpl(db);
        ImUserTable user = dao.findByChatId("1001");
        assertEquals("Clinic A", user.name);
        assertEquals(1, user.id);
        assertNull(dao.findByChatId("1002"));

        dao.updateUser("1001", "7", "new.png", "Clinic B", 1, 2, "");
        assertEquals("Clinic B", dao.findByChatId("1001").name);
        assertEquals(1, dao.findByUserType(2).size());
        db.close();
    }
}
