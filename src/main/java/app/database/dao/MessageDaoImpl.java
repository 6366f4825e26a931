/*
 * Reads and writes the message table through the Room database passed in. It offers a paged query
 * for older visible messages, a single-row insert and a status-and-sort-id update. The insert and
 * the update each run in their own transaction and use statements built in the constructor; the
 * query takes a pooled query object and releases it in a finally block. sort_id drives the paging:
 * passing the smallest sort_id from one page as maxSortId fetches the next older page.
 * MessageSorter depends on insert to rewrite rows with a new sort_id.
 */
package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;



import app.im.table.ImMessageTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MessageDaoImpl implements MessageDao {

    public final androidx.room.EntityInsertionAdapter<ImMessageTable> insertionAdapter;
    public final androidx.room.SharedSQLiteStatement updateStatus;
    public final RoomDatabase database;

    public MessageDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE makes insert an upsert: a row that conflicts on a key is
                // removed and the new one is written. The 14 placeholders are bound by position in
                // bind below.
                return "INSERT OR REPLACE INTO `table_im_message` (`msgId`,`chat_id`,`logged_user_id`,`sender_id`,`receiver_id`,`local_time_stamp`,`net_time_stamp`,`msg_status`,`msg_type`,`card_type`,`local_file_path`,`content`,`display`,`sort_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
                ImMessageTable value = (ImMessageTable) o;
                androidx.sqlite.db.SupportSQLiteStatement program = statement;
                // Each nullable string is bound as SQL NULL when absent, because bindString is not
                // given nulls.
                String string = value.msgId;
                if (string == null) {
                    program.bindNull(1);
                } else {
                    program.bindString(1, string);
                }
                string = value.chatId;
                if (string == null) {
                    program.bindNull(2);
                } else {
                    program.bindString(2, string);
                }
                string = value.loggedUserId;
                if (string == null) {
                    program.bindNull(3);
                } else {
                    program.bindString(3, string);
                }
                string = value.senderId;
                if (string == null) {
                    program.bindNull(4);
                } else {
                    program.bindString(4, string);
                }
                string = value.receiverId;
                if (string == null) {
                    program.bindNull(5);
                } else {
                    program.bindString(5, string);
                }
                // Timestamps, status, type and card type are all stored as SQLite integers.
                program.bindLong(6, value.localTimestamp);
                program.bindLong(7, value.netTimestamp);
                program.bindLong(8, value.msgStatus);
                program.bindLong(9, value.msgType);
                program.bindLong(10, value.cardType);
                string = value.localPath;
                if (string == null) {
                    program.bindNull(11);
                } else {
                    program.bindString(11, string);
                }
                string = value.msg;
                if (string == null) {
                    program.bindNull(12);
                } else {
                    program.bindString(12, string);
                }
                program.bindLong(13, value.display);
                // sort_id is written as given, so inserting an entity with sortId 0 puts it back
                // into MessageSorter's backfill set.
                program.bindLong(14, value.sortId);
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        // Binds in order: msg_status, sort_id, msgId, logged_user_id; it is shared and reused by
        // saveMessageRecord.
        this.updateStatus = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "update table_im_message set msg_status = ?, sort_id = ? where msgId = ? and logged_user_id= ?";
            }
        };
    }

    /**
     * Returns up to limit messages of one chat for one logged-in user whose sort_id is below
     * maxSortId and whose display is 0, largest sort_id first. For example, with sort_ids 5, 8, 12
     * and 20 stored, maxSortId 15 and limit 2 return the rows with 12 and then 8. Rows still at
     * sort_id 0 come after every positive one, and maxSortId 0 returns nothing.
     */
    public List<ImMessageTable> queryMessagesBefore(String chatId, int limit, long maxSortId, String loggedUserId) {
        androidx.room.RoomSQLiteQuery roomQuery = androidx.room.RoomSQLiteQuery.acquire("select * from table_im_message where chat_id = ? and logged_user_id = ? and sort_id < ? and display = 0 order by sort_id desc limit ?", 4);
        Cursor cursor;
        // A null chatId binds NULL, and chat_id = NULL matches no row, so the result is empty.
        if (chatId == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, chatId);
        }
        roomQuery.bindString(2, loggedUserId);
        roomQuery.bindLong(3, maxSortId);
        // limit fills the last placeholder, the LIMIT clause.
        roomQuery.bindLong(4, limit);
        this.database.assertNotSuspendingTransaction();
        cursor = androidx.room.util.DBUtil.query(this.database, roomQuery, false, null);
        try {
            // Indices are resolved by name once; a column missing from the schema throws before
            // any row is read.
            int columnIndex = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "msgId");
            int columnIndex2 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
            int columnIndex3 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "logged_user_id");
            int columnIndex4 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sender_id");
            int columnIndex5 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "receiver_id");
            int columnIndex6 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "local_time_stamp");
            int columnIndex7 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "net_time_stamp");
            int columnIndex8 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "msg_status");
            int columnIndex9 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "msg_type");
            int columnIndex10 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "card_type");
            int columnIndex11 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "local_file_path");
            int columnIndex12 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int columnIndex13 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "display");
            int columnIndex14 = androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, "sort_id");
            List<ImMessageTable> dataList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                dataList.add(
                        new ImMessageTable(
                                cursor.getString(columnIndex),
                                cursor.getString(columnIndex2),
                                cursor.getString(columnIndex3),
                                cursor.getString(columnIndex4),
                                cursor.getString(columnIndex5),
                                cursor.getLong(columnIndex6),
                                cursor.getLong(columnIndex7),
                                cursor.getInt(columnIndex8),
                                cursor.getInt(columnIndex9),
                                cursor.getInt(columnIndex10),
                                cursor.getString(columnIndex11),
                                cursor.getString(columnIndex12),
                                cursor.getInt(columnIndex13),
                                cursor.getLong(columnIndex14)
                        )
                );
            }
            // Returned from inside try, but the finally still closes the cursor and releases the
            // query before the caller gets the list.
            return dataList;
        } finally {
            cursor.close();
            roomQuery.release();
        }
    }

    /**
     * Writes one message in its own transaction and returns the row id from the adapter. The
     * transaction is marked successful only if the insert does not throw; otherwise endTransaction
     * rolls it back and the exception reaches the caller.
     */
    public long insert(ImMessageTable entity) {
        // Room forbids this blocking write inside a suspending transaction.
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        long insertResultId;
        try {
            insertResultId = this.insertionAdapter.insertAndReturnId(entity);
            this.database.setTransactionSuccessful();
            return insertResultId;
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Sets one message's status and sort id, on the logged-in user's row (the update statement
     * above), in its own transaction.
     */
    public void saveMessageRecord(String msgId, int status, long sortId) {
        // The user id is read at call time, so only the current user's copy of the message is
        // updated; a null id binds NULL and matches no row.
        String loggedUserId = com.renvozo.rensarix.im.api.YmyyIMApiProxy.instance.getUserId();
        this.database.assertNotSuspendingTransaction();
        // Takes the shared compiled statement; the finally returns it so the next call can reuse
        // it.
        androidx.sqlite.db.SupportSQLiteStatement statement = this.updateStatus.acquire();
        statement.bindLong(1, status);
        statement.bindLong(2, sortId);
        if (msgId == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, msgId);
        }
        if (loggedUserId == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, loggedUserId);
        }
        this.database.beginTransaction();
        try {
            // The count of changed rows is ignored, so a msgId with no matching row changes
            // nothing and raises no error.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            // Released only after the transaction ends, so the statement is not handed out again
            // while it is still in use.
            this.updateStatus.release(statement);
        }
    }

}
