/*
 * Stores and reads user rows of table_im_user through Room helpers on the given RoomDatabase. An
 * insertion adapter binds an ImUserTable's eight fields into an INSERT OR REPLACE. Two lookups
 * turn cursor rows back into ImUserTable objects by column name. updateUser rewrites every non-key
 * column of the rows that match a chat id, inside a transaction. The adapter and the update
 * statement are built once in the constructor and reused. The lookups and the update first assert
 * that they are not running inside a suspending transaction.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;



import app.im.table.ImUserTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ImUserDaoImpl implements ImDao {
    public final RoomDatabase database;
    public final androidx.room.EntityInsertionAdapter<ImUserTable> insertionAdapter;
    /**
     * Compiled once and reused by every updateUser call; each use must acquire it and hand it back
     * through release.
     */
    public final androidx.room.SharedSQLiteStatement updateStatement;

    public ImUserDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        // INSERT OR REPLACE makes a row that clashes with an existing unique or primary key
        // replace that row instead of failing.
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter(roomDatabase) {
            @Override
            public String createQuery() {
                // The id placeholder is wrapped in nullif, so an id of 0 is written as NULL while
                // any other id is stored as given.
                return "INSERT OR REPLACE INTO `table_im_user` (`chat_id`,`org_id`,`head_image`,`user_name`,`auth_type`,`user_type`,`user_intro`,`id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object obj) {
                // Placeholders are bound by position in the column order of the query above, so a
                // change of order on either side must be made on both.
                ImUserTable imUserTable = (ImUserTable) obj;
                if (imUserTable.chatId == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, imUserTable.chatId);
                }
                if (imUserTable.orgId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, imUserTable.orgId);
                }
                if (imUserTable.logo == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, imUserTable.logo);
                }
                if (imUserTable.name == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, imUserTable.name);
                }
                // The two int type fields are bound as longs and are never NULL.
                statement.bindLong(5, imUserTable.authType);
                statement.bindLong(6, imUserTable.userType);
                if (imUserTable.userIntro == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, imUserTable.userIntro);
                }
                statement.bindLong(8, imUserTable.id);

            }

        };
        // Parameters 1 to 6 are the SET values in order and parameter 7 is the chat id of the
        // WHERE clause.
        this.updateStatement = new androidx.room.SharedSQLiteStatement(roomDatabase) {
            @Override
            public String createQuery() {
                return "update table_im_user set org_id = ?, head_image = ?, user_name = ?, auth_type=?, user_type = ?, user_intro = ? where chat_id = ?";
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    public ImUserTable findByChatId(String chatId) {
        // Takes a pooled query that has one argument; the finally block below releases it again.
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("select * from table_im_user where chat_id = ?", 1);
        // A null chatId binds NULL, and because chat_id = NULL is never true in SQL, the lookup
        // then finds no row and returns null.
        if (chatId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, chatId);
        }
        // Throws if the caller is inside a coroutine-based transaction, where this blocking query
        // is not allowed.
        this.database.assertNotSuspendingTransaction();
        ImUserTable imUserTable = null;
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            // Column positions are found by name, so they do not depend on the column order of
            // select *; a missing column throws.
            int chatIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
            int orgIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "org_id");
            int headImageIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "head_image");
            int userNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_name");
            int authTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "auth_type");
            int userTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_type");
            int userIntroIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_intro");
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // Only the first matching row is read; when there is none, the method returns null.
            if (cursor.moveToFirst()) {
                // The ImUserTable constructor rejects null for chat_id, org_id, head_image,
                // user_name and user_intro, so a row holding NULL in any of them makes this lookup
                // throw.
                imUserTable = new ImUserTable(cursor.getString(chatIdIndex), cursor.getString(orgIdIndex), cursor.getString(headImageIndex), cursor.getString(userNameIndex), cursor.getInt(authTypeIndex), cursor.getInt(userTypeIndex), cursor.getString(userIntroIndex), cursor.getLong(idIndex));
            }
            return imUserTable;
        } finally {
            // The cursor is closed and the query is returned to Room's pool even when reading
            // throws.
            cursor.close();
            query.release();
        }
    }

    public List<ImUserTable> findByUserType(int userType) {
        androidx.room.RoomSQLiteQuery query = androidx.room.RoomSQLiteQuery.acquire("select * from table_im_user where user_type = ?", 1);
        query.bindLong(1, (long) userType);
        this.database.assertNotSuspendingTransaction();
        Cursor cursor = androidx.room.util.DBUtil.query(this.database, query, false, null);
        try {
            int chatIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
            int orgIdIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "org_id");
            int headImageIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "head_image");
            int userNameIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_name");
            int authTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "auth_type");
            int userTypeIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_type");
            int userIntroIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "user_intro");
            int idIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "id");
            // Sized to the row count up front; with no matches the method returns an empty list,
            // not null.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            // moveToNext starts before the first row, so each row is visited once, in cursor
            // order.
            while (cursor.moveToNext()) {
                arrayList.add(new ImUserTable(cursor.getString(chatIdIndex), cursor.getString(orgIdIndex), cursor.getString(headImageIndex), cursor.getString(userNameIndex), cursor.getInt(authTypeIndex), cursor.getInt(userTypeIndex), cursor.getString(userIntroIndex), cursor.getLong(idIndex)));
            }
            return arrayList;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public void updateUser(String chatId, String orgId, String logo, String name, int authType, int userType, String userIntro) {
        this.database.assertNotSuspendingTransaction();
        // The shared statement handed out here goes back through release in the finally block.
        androidx.sqlite.db.SupportSQLiteStatement acquire = this.updateStatement.acquire();
        // Parameters 1 to 6 follow the SET order of the update query, and chatId is bound last as
        // the WHERE argument; a null chatId matches no row.
        if (orgId == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, orgId);
        }
        if (logo == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, logo);
        }
        if (name == null) {
            acquire.bindNull(3);
        } else {
            acquire.bindString(3, name);
        }
        acquire.bindLong(4, authType);
        acquire.bindLong(5, userType);
        if (userIntro == null) {
            acquire.bindNull(6);
        } else {
            acquire.bindString(6, userIntro);
        }
        if (chatId == null) {
            acquire.bindNull(7);
        } else {
            acquire.bindString(7, chatId);
        }
        // Marking the transaction successful before endTransaction commits the update; if
        // executeUpdateDelete throws, that mark is skipped and the change is rolled back.
        this.database.beginTransaction();
        try {
            acquire.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            androidx.room.SharedSQLiteStatement sharedSQLiteStatement = this.updateStatement;
            // release the shared statement so it can be acquired again
            sharedSQLiteStatement.release(acquire);
        }
    }
}
