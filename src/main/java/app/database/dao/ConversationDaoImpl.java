/*
 * Prepares the Room statements for the conversation table: an insert adapter that writes all nine
 * columns with INSERT OR REPLACE, and two reusable UPDATE statements. The constructor only builds
 * them against the given database; callers acquire, bind, run and release the update statements.
 * Both updates match rows on chat_id and owner together.
 */
package app.database.dao;

import androidx.room.RoomDatabase;


import app.im.table.ImConversationTable;

public final class ConversationDaoImpl implements ConversationDao {

    public final androidx.room.EntityInsertionAdapter<ImConversationTable> insertionAdapter;
    /**
     * Binds in order: not_read_count, time_stamp, newest_message_id, chat_id, owner.
     */
    public final androidx.room.SharedSQLiteStatement updateCounts;
    /**
     * Binds in order: max_local_id, chat_id, owner.
     */
    public final androidx.room.SharedSQLiteStatement updateMaxLocalId;
    public final RoomDatabase database;

    public ConversationDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // Placeholders are bound by position in the order listed. The id slot is wrapped
                // in nullif(?, 0), so an entity whose id is 0 is stored with NULL there.
                return "INSERT OR REPLACE INTO `table_im_conversation` (`chat_id`,`owner`,`is_system_user`,`time_stamp`,`not_read_count`,`max_local_id`,`real_session_id`,`id`,`newest_message_id`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?)";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
                ImConversationTable value = (ImConversationTable) o;
                androidx.sqlite.db.SupportSQLiteStatement program = statement;
                String string = value.chatId;
                if (string == null) {
                    program.bindNull(1);
                } else {
                    program.bindString(1, string);
                }
                string = value.owner;
                if (string == null) {
                    program.bindNull(2);
                } else {
                    program.bindString(2, string);
                }
                // SQLite has no boolean type, so the flag is stored as 1 or 0.
                program.bindLong(3, value.systemUser ? 1L : 0L);
                program.bindLong(4, value.timestamp);
                program.bindLong(5, value.notReadCount);
                // Null strings become SQL NULL rather than being passed to bindString.
                string = value.maxLocalId;
                if (string == null) {
                    program.bindNull(6);
                } else {
                    program.bindString(6, string);
                }
                string = value.sessionId;
                if (string == null) {
                    program.bindNull(7);
                } else {
                    program.bindString(7, string);
                }
                // The eighth slot is the nullif one, so id 0 becomes NULL.
                program.bindLong(8, value.id);
                string = value.newestMessageId;
                if (string == null) {
                    program.bindNull(9);
                } else {
                    program.bindString(9, string);
                }
            }
        };
        this.updateCounts = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                // Only the row matching both chat_id and owner changes; the same chat_id under
                // another owner is left untouched.
                return "update table_im_conversation set not_read_count = ?, time_stamp = ?, newest_message_id = ? where chat_id = ? and owner= ?";
            }
        };
        this.updateMaxLocalId = new androidx.room.SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                return "update table_im_conversation set max_local_id = ? where chat_id = ? and owner= ?";
            }
        };
    }
}
