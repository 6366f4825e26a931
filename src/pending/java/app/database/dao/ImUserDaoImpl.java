package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import f1.a.b.a.g.i_2;

import g1.w.b;
import g1.w.h;
import g1.w.j;
import g1.y.a.f;
import g1.y.a.g.e;

import app.im.table.ImUserTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Reads and writes table_im_user through the given RoomDatabase. Every method runs its query
 * synchronously and blocks the calling thread until it finishes.
 */
public final class ImUserDaoImpl implements ImDao {
    public final RoomDatabase database;
    public final b<ImUserTable> insertionAdapter;
    public final j updateStatement;

    public ImUserDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        this.insertionAdapter = new b(roomDatabase) {
            @Override
            public String b() {
                // INSERT OR REPLACE replaces a row that clashes on a unique key instead of
                // failing. nullif(?, 0) inserts an object whose id is 0 with a NULL id rather than
                // 0.
                return "INSERT OR REPLACE INTO `table_im_user` (`chat_id`,`org_id`,`head_image`,`user_name`,`auth_type`,`user_type`,`user_intro`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void d(f statement, Object obj) {
                // Placeholders 1 to 8 follow the column list above. Null strings are bound as
                // NULL, and the two ints and id are always bound as numbers. Any change to the
                // column order needs the same change here.
                ImUserTable imUserTable = (ImUserTable) obj;
                if (imUserTable.chatId == null) {
                    ((e) statement).a.bindNull(1);
                } else {
                    ((e) statement).a.bindString(1, imUserTable.chatId);
                }
                if (imUserTable.orgId == null) {
                    ((e) statement).a.bindNull(2);
                } else {
                    ((e) statement).a.bindString(2, imUserTable.orgId);
                }
                if (imUserTable.logo == null) {
                    ((e) statement).a.bindNull(3);
                } else {
                    ((e) statement).a.bindString(3, imUserTable.logo);
                }
                if (imUserTable.name == null) {
                    ((e) statement).a.bindNull(4);
                } else {
                    ((e) statement).a.bindString(4, imUserTable.name);
                }
                ((e) statement).a.bindLong(5, imUserTable.authType);
                ((e) statement).a.bindLong(6, imUserTable.userType);
                if (imUserTable.userIntro == null) {
                    ((e) statement).a.bindNull(7);
                } else {
                    ((e) statement).a.bindString(7, imUserTable.userIntro);
                }
                ((e) statement).a.bindLong(8, imUserTable.id);

            }

        };
        this.updateStatement = new j(roomDatabase) {
            @Override
            public String b() {
                // This matches on chat_id only, so it never changes id or chat_id. chat_id is the
                // last placeholder, number 7.
                return "update table_im_user set org_id = ?, head_image = ?, user_name = ?, auth_type=?, user_type = ?, user_intro = ? where chat_id = ?";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    /**
     * Returns the first matching row, or null when no row matches. Any further rows with the same
     * chat_id are ignored.
     */
    public ImUserTable findByChatId(String chatId) {
        h query = h.d("select * from table_im_user where chat_id = ?", 1);
        if (chatId == null) {
            query.i(1);
        } else {
            query.j(1, chatId);
        }
        this.database.assertNotSuspendingTransaction();
        ImUserTable imUserTable = null;
        Cursor cursor = g1.w.m.b.b(this.database, query, false, null);
        try {
            int chatIdIndex = i_2.H(cursor, "chat_id");
            int orgIdIndex = i_2.H(cursor, "org_id");
            int headImageIndex = i_2.H(cursor, "head_image");
            int userNameIndex = i_2.H(cursor, "user_name");
            int authTypeIndex = i_2.H(cursor, "auth_type");
            int userTypeIndex = i_2.H(cursor, "user_type");
            int userIntroIndex = i_2.H(cursor, "user_intro");
            int idIndex = i_2.H(cursor, "id");
            if (cursor.moveToFirst()) {
                // head_image is read into logo and user_name into name. The arguments come in the
                // same order the insert binds them.
                imUserTable = new ImUserTable(cursor.getString(chatIdIndex), cursor.getString(orgIdIndex), cursor.getString(headImageIndex), cursor.getString(userNameIndex), cursor.getInt(authTypeIndex), cursor.getInt(userTypeIndex), cursor.getString(userIntroIndex), cursor.getLong(idIndex));
            }
            return imUserTable;
        } finally {
            // Closing the cursor in finally releases it even if reading a row throws.
            cursor.close();
            query.n();
        }
    }

    /**
     * Returns every row with this user type, in no guaranteed order since the query has no ORDER
     * BY. When nothing matches, the result is an empty list, never null.
     */
    public List<ImUserTable> findByUserType(int userType) {
        h query = h.d("select * from table_im_user where user_type = ?", 1);
        query.f(1, (long) userType);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = g1.w.m.b.b(this.database, query, false, null);
        try {
            int chatIdIndex = i_2.H(cursor, "chat_id");
            int orgIdIndex = i_2.H(cursor, "org_id");
            int headImageIndex = i_2.H(cursor, "head_image");
            int userNameIndex = i_2.H(cursor, "user_name");
            int authTypeIndex = i_2.H(cursor, "auth_type");
            int userTypeIndex = i_2.H(cursor, "user_type");
            int userIntroIndex = i_2.H(cursor, "user_intro");
            int idIndex = i_2.H(cursor, "id");
            // The list is sized from the row count so it never has to grow.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(new ImUserTable(cursor.getString(chatIdIndex), cursor.getString(orgIdIndex), cursor.getString(headImageIndex), cursor.getString(userNameIndex), cursor.getInt(authTypeIndex), cursor.getInt(userTypeIndex), cursor.getString(userIntroIndex), cursor.getLong(idIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.n();
        }
    }

    /**
     * chatId comes first among the parameters but is bound last, to the WHERE placeholder. A null
     * chatId is bound as NULL, and chat_id = NULL is never true in SQL, so no row is updated. If
     * no row has this chat_id, nothing is inserted either.
     */
    public void updateUser(String chatId, String orgId, String logo, String name, int authType, int userType, String userIntro) {
        this.database.assertNotSuspendingTransaction();
        f acquire = this.updateStatement.a();
        if (orgId == null) {
            ((e) acquire).a.bindNull(1);
        } else {
            ((e) acquire).a.bindString(1, orgId);
        }
        if (logo == null) {
            ((e) acquire).a.bindNull(2);
        } else {
            ((e) acquire).a.bindString(2, logo);
        }
        if (name == null) {
            ((e) acquire).a.bindNull(3);
        } else {
            ((e) acquire).a.bindString(3, name);
        }
        ((e) acquire).a.bindLong(4, authType);
        ((e) acquire).a.bindLong(5, userType);
        if (userIntro == null) {
            ((e) acquire).a.bindNull(6);
        } else {
            ((e) acquire).a.bindString(6, userIntro);
        }
        if (chatId == null) {
            ((e) acquire).a.bindNull(7);
        } else {
            ((e) acquire).a.bindString(7, chatId);
        }
        // endTransaction commits only if setTransactionSuccessful ran first; otherwise the update
        // is rolled back.
        this.database.beginTransaction();
        try {
            ((g1.y.a.g.f) acquire).a();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            j sharedSQLiteStatement = this.updateStatement;
            // release the shared statement so it can be acquired again
            if (acquire == sharedSQLiteStatement.c) {
                sharedSQLiteStatement.a.set(false);
            }
        }
    }
}
