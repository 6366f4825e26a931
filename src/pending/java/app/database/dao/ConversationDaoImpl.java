package app.database.dao;

import androidx.room.RoomDatabase;

import g1.w.j;

import app.im.table.ImConversationTable;

public final class ConversationDaoImpl implements ConversationDao {

    public final g1.w.b<ImConversationTable> insertionAdapter;
    public final j updateCounts;
    public final j updateMaxLocalId;
    public final RoomDatabase database;

    public ConversationDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new g1.w.b(database) {
            @Override
            public String b() {
                // id goes through nullif(?, 0), so an id of 0 is stored as NULL. A conflicting row
                // is replaced whole, including unread count and timestamps.
                return "INSERT OR REPLACE INTO `table_im_conversation` (`chat_id`,`owner`,`is_system_user`,`time_stamp`,`not_read_count`,`max_local_id`,`real_session_id`,`id`,`newest_message_id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?)";
            }

            @Override
            public void d(g1.y.a.f statement, Object o) {
                ImConversationTable value = (ImConversationTable) o;
                g1.y.a.g.e program = (g1.y.a.g.e) statement;
                String string = value.chatId;
                if (string == null) {
                    program.a.bindNull(1);
                } else {
                    program.a.bindString(1, string);
                }
                string = value.owner;
                if (string == null) {
                    program.a.bindNull(2);
                } else {
                    program.a.bindString(2, string);
                }
                // The boolean is stored as 1 or 0.
                program.a.bindLong(3, value.systemUser ? 1L : 0L);
                program.a.bindLong(4, value.timestamp);
                program.a.bindLong(5, value.notReadCount);
                string = value.maxLocalId;
                if (string == null) {
                    program.a.bindNull(6);
                } else {
                    program.a.bindString(6, string);
                }
                string = value.sessionId;
                if (string == null) {
                    program.a.bindNull(7);
                } else {
                    program.a.bindString(7, string);
                }
                // The binding indexes must follow the column list above. Here id is 8th and
                // newest_message_id is 9th.
                program.a.bindLong(8, value.id);
                string = value.newestMessageId;
                if (string == null) {
                    program.a.bindNull(9);
                } else {
                    program.a.bindString(9, string);
                }
            }
        };
        // Partial updates match rows on chat_id and owner together, so the same chat under another
        // owner is left unchanged.
        this.updateCounts = new j(database) {
            @Override
            public String b() {
                // The unread count, timestamp and newest message id change together in one
                // statement.
                return "update table_im_conversation set not_read_count = ?, time_stamp = ?, newest_message_id = ? where chat_id = ? and owner= ?";
            }
        };
        this.updateMaxLocalId = new j(database) {
            @Override
            public String b() {
                return "update table_im_conversation set max_local_id = ? where chat_id = ? and owner= ?";
            }
        };
    }
}
