/*
 * Backfills sort_id for messages whose sort_id is still 0, the default that the v3 -> v4 migration
 * gives existing rows. It loads every such message from the message database, then for each one
 * looks up its msgId as a local_id in the id-map table. It takes the mapped distant_id if there is
 * one, or the msgId otherwise, parses that as a long and writes the whole row back through the
 * message DAO's INSERT OR REPLACE. Both AppDatabase.imDb and AppDatabase.idConcernDb must be
 * assigned before run is called. Elapsed time is logged in seconds.
 */
package app.database;

import android.database.Cursor;

import com.renvozo.rensarix.im.room.database.IdDataBase;
import com.renvozo.rensarix.im.room.database.ImDataBase;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.database.dao.ConcernIdDaoImpl;
import app.database.dao.MessageDaoImpl;
import app.im.table.ImIdMapTable;
import app.im.table.ImMessageTable;
import com.blankj.utilcode.util.LogUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/*
* fills sort_id of messages still at 0 with the distant id mapped to their msgId, or the msgId itself
* */
public final class MessageSorter implements Runnable {

    /**
     * Shared Runnable, created in the static initializer, so the backfill can be handed to any
     * executor.
     */
    public static final MessageSorter instance;

    @Override
    public final void run() {
        long startTime = System.currentTimeMillis();
        LogUtils.d("version4.start ~~");

        ImDataBase imDb = AppDatabase.imDb;
        // The Kotlin helper always throws, so run stops here if the message database was never
        // assigned; the throw null after it only satisfies the compiler.
        if (imDb == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imDb");
            throw null;
        }
        MessageDaoImpl messageDao = (MessageDaoImpl) imDb.getMessageDao();
        // Takes no bind arguments. All matching rows are read into memory before any row is
        // rewritten, so the writes below never run against this open cursor.
        RoomSQLiteQuery messageQuery = RoomSQLiteQuery.acquire("select * from table_im_message where sort_id = 0", 0);
        // Room rejects this blocking query if it is called inside a suspending transaction.
        messageDao.database.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(messageDao.database, messageQuery, false, null);
        List<ImMessageTable> messageList;
        try {
            // Column positions are looked up by name once, so the loop reads by index; a missing
            // column throws before any row is built.
            int columnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msgId");
            int columnIndex2 = CursorUtil.getColumnIndexOrThrow(cursor, "chat_id");
            int columnIndex3 = CursorUtil.getColumnIndexOrThrow(cursor, "logged_user_id");
            int columnIndex4 = CursorUtil.getColumnIndexOrThrow(cursor, "sender_id");
            int columnIndex5 = CursorUtil.getColumnIndexOrThrow(cursor, "receiver_id");
            int columnIndex6 = CursorUtil.getColumnIndexOrThrow(cursor, "local_time_stamp");
            int columnIndex7 = CursorUtil.getColumnIndexOrThrow(cursor, "net_time_stamp");
            int columnIndex8 = CursorUtil.getColumnIndexOrThrow(cursor, "msg_status");
            int columnIndex9 = CursorUtil.getColumnIndexOrThrow(cursor, "msg_type");
            int columnIndex10 = CursorUtil.getColumnIndexOrThrow(cursor, "card_type");
            int columnIndex11 = CursorUtil.getColumnIndexOrThrow(cursor, "local_file_path");
            int columnIndex12 = CursorUtil.getColumnIndexOrThrow(cursor, "content");
            int columnIndex13 = CursorUtil.getColumnIndexOrThrow(cursor, "display");
            int columnIndex14 = CursorUtil.getColumnIndexOrThrow(cursor, "sort_id");
            // Sized from the row count, so the list does not grow while it is filled.
            messageList = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                messageList.add(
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
        } finally {
            // Runs even if building a row throws, so the cursor is closed and the pooled query is
            // returned to Room.
            cursor.close();
            messageQuery.release();
        }
        LogUtils.d("version4.messageList.size = " + messageList.size());

        // With no zero-sort_id rows, run goes straight to the timing log.
        if (!messageList.isEmpty()) {
            for (ImMessageTable it : messageList) {

                IdDataBase idDb = AppDatabase.idConcernDb;
                if (idDb == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("idConcernDb");
                    throw null;
                }
                if (idDb != null) {
                    IdDataBase idDb2 = AppDatabase.idConcernDb;
                    if (idDb2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("idConcernDb");
                        throw null;
                    }
                    ConcernIdDaoImpl idDao = (ConcernIdDaoImpl) idDb2.getIdDao();
                    String localId = it.msgId;
                    // One lookup per message. A null msgId binds NULL, and local_id = NULL matches
                    // no row in SQL, so the fallback below is used.
                    RoomSQLiteQuery idQuery = RoomSQLiteQuery.acquire("select * from table_concern_id where local_id = ?", 1);
                    if (localId == null) {
                        idQuery.bindNull(1);
                    } else {
                        idQuery.bindString(1, localId);
                    }
                    idDao.database.assertNotSuspendingTransaction();
                    Cursor idCursor = DBUtil.query(idDao.database, idQuery, false, null);
                    ImIdMapTable idMapTable;
                    try {
                        int localIdIndex = CursorUtil.getColumnIndexOrThrow(idCursor, "local_id");
                        int distantIdIndex = CursorUtil.getColumnIndexOrThrow(idCursor, "distant_id");
                        int ownerIndex = CursorUtil.getColumnIndexOrThrow(idCursor, "owner");
                        // The id-map table's integer column is literally named index, which
                        // becomes the entity's kind.
                        int kindIndex = CursorUtil.getColumnIndexOrThrow(idCursor, "index");
                        // Only the first matching row is used if several share the same local_id.
                        if (idCursor.moveToFirst()) {
                            idMapTable = new ImIdMapTable(
                                    idCursor.getString(localIdIndex),
                                    idCursor.getString(distantIdIndex),
                                    idCursor.getString(ownerIndex),
                                    idCursor.getInt(kindIndex)
                            );
                        } else {
                            idMapTable = null;
                        }
                    } finally {
                        idCursor.close();
                        idQuery.release();
                    }
                    // Example: msgId "L7" mapped to distant_id "90210" gives sortId 90210; msgId
                    // "12345" with no mapping gives 12345.
                    String valueOfMsgId = idMapTable == null ? null : idMapTable.distantId;
                    if (valueOfMsgId == null) {
                        valueOfMsgId = it.msgId;
                    }
                    ImMessageTable message = it;
                    try {
                        // parseLong throws NumberFormatException for a null or non-numeric id. The
                        // catch then skips the insert, so that message stays at 0 and is selected
                        // again on the next run.
                        message.sortId = Long.parseLong(valueOfMsgId);

                        // The rewrite depends on INSERT OR REPLACE replacing the existing row on a
                        // key conflict; each message is written in its own transaction.
                        ImDataBase currentImDb = AppDatabase.imDb;
                        if (currentImDb == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("imDb");
                            throw null;
                        }
                        ((MessageDaoImpl) currentImDb.getMessageDao()).insert(message);
                    } catch (Exception ex) {
                        // Catches any exception, including a failed insert, so one bad message
                        // does not stop the loop over the rest.
                        LogUtils.e("version4.sortId.toLong.error = " + ex);
                    }
                }
            }
        }

        long endTime = System.currentTimeMillis();

        long endLength = endTime - startTime;
        // Converted to float so the division by 1000 keeps fractions; 2500 ms logs 2.5.
        float endPerSecond = endLength;
        LogUtils.d("version4.end ~~ endLength = " + (endPerSecond / 1000));
    }

    static {
        // Built once when the class is first loaded.
        instance = new MessageSorter();
    }
}
