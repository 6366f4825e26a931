package app.database.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import f1.a.b.a.g.i_2;

import g1.w.j;

import app.im.table.ImMessageTable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class MessageDaoImpl implements MessageDao {

    public final g1.w.b<ImMessageTable> insertionAdapter;
    public final j updateStatus;
    public final RoomDatabase database;

    public MessageDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new g1.w.b(database) {
            @Override
            public String b() {
                // All fourteen columns are bound as given, with no nullif. A sort_id of 0 is
                // stored as 0, which MessageSorter treats as not yet sorted.
                return "INSERT OR REPLACE INTO `table_im_message` (`msgId`,`chat_id`,`logged_user_id`,`sender_id`,`receiver_id`,`local_time_stamp`,`net_time_stamp`,`msg_status`,`msg_type`,`card_type`,`local_file_path`,`content`,`display`,`sort_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void d(g1.y.a.f statement, Object o) {
                ImMessageTable value = (ImMessageTable) o;
                g1.y.a.g.e program = (g1.y.a.g.e) statement;
                String string = value.msgId;
                if (string == null) {
                    program.a.bindNull(1);
                } else {
                    program.a.bindString(1, string);
                }
                string = value.chatId;
                if (string == null) {
                    program.a.bindNull(2);
                } else {
                    program.a.bindString(2, string);
                }
                string = value.loggedUserId;
                if (string == null) {
                    program.a.bindNull(3);
                } else {
                    program.a.bindString(3, string);
                }
                string = value.senderId;
                if (string == null) {
                    program.a.bindNull(4);
                } else {
                    program.a.bindString(4, string);
                }
                string = value.receiverId;
                if (string == null) {
                    program.a.bindNull(5);
                } else {
                    program.a.bindString(5, string);
                }
                program.a.bindLong(6, value.localTimestamp);
                program.a.bindLong(7, value.netTimestamp);
                program.a.bindLong(8, value.msgStatus);
                program.a.bindLong(9, value.msgType);
                program.a.bindLong(10, value.cardType);
                string = value.localPath;
                if (string == null) {
                    program.a.bindNull(11);
                } else {
                    program.a.bindString(11, string);
                }
                string = value.msg;
                if (string == null) {
                    program.a.bindNull(12);
                } else {
                    program.a.bindString(12, string);
                }
                program.a.bindLong(13, value.display);
                program.a.bindLong(14, value.sortId);
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        this.updateStatus = new j(database) {
            @Override
            public String b() {
                // msg_status and sort_id are set together, only on the row matching both msgId and
                // the logged user.
                return "update table_im_message set msg_status = ?, sort_id = ? where msgId = ? and logged_user_id= ?";
            }
        };
    }

    /**
     * Returns at most limit visible messages (display = 0) of one chat for the logged user, with
     * sort_id strictly below maxSortId, newest first. Example: maxSortId 500 and limit 20 give up
     * to 20 rows from 499 downward. Passing the last row's sort_id fetches the next page.
     */
    public List<ImMessageTable> queryMessagesBefore(String chatId, int limit, long maxSortId, String loggedUserId) {
        g1.w.h roomQuery = g1.w.h.d("select * from table_im_message where chat_id = ? and logged_user_id = ? and sort_id < ? and display = 0 order by sort_id desc limit ?", 4);
        Cursor cursor;
        // A null chatId binds NULL, which matches no row, so the list comes back empty.
        if (chatId == null) {
            roomQuery.i(1);
        } else {
            roomQuery.j(1, chatId);
        }
        roomQuery.j(2, loggedUserId);
        roomQuery.f(3, maxSortId);
        // limit is bound as a long value.
        roomQuery.f(4, limit);
        this.database.assertNotSuspendingTransaction();
        cursor = g1.w.m.b.b(this.database, roomQuery, false, null);
        try {
            int columnIndex = i_2.H(cursor, "msgId");
            int columnIndex2 = i_2.H(cursor, "chat_id");
            int columnIndex3 = i_2.H(cursor, "logged_user_id");
            int columnIndex4 = i_2.H(cursor, "sender_id");
            int columnIndex5 = i_2.H(cursor, "receiver_id");
            int columnIndex6 = i_2.H(cursor, "local_time_stamp");
            int columnIndex7 = i_2.H(cursor, "net_time_stamp");
            int columnIndex8 = i_2.H(cursor, "msg_status");
            int columnIndex9 = i_2.H(cursor, "msg_type");
            int columnIndex10 = i_2.H(cursor, "card_type");
            int columnIndex11 = i_2.H(cursor, "local_file_path");
            int columnIndex12 = i_2.H(cursor, "content");
            int columnIndex13 = i_2.H(cursor, "display");
            int columnIndex14 = i_2.H(cursor, "sort_id");
            // An empty result gives an empty list, never null.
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
            return dataList;
        } finally {
            // The cursor and query are released even when reading fails.
            cursor.close();
            roomQuery.n();
        }
    }

    /**
     * Writes one row in its own transaction and returns the adapter's result. If the adapter
     * throws, setTransactionSuccessful is skipped, and endTransaction then commits nothing.
     */
    public long insert(ImMessageTable entity) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        long insertResultId;
        try {
            insertResultId = this.insertionAdapter.f(entity);
            this.database.setTransactionSuccessful();
            return insertResultId;
        } finally {
            this.database.endTransaction();
        }
    }

}
