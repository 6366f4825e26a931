/*
 * Reads and writes the fr_data table through Room, mapping each row to a PictureRecord: id to
 * version, fr_code to label and create_time to timestamp. Inserts use a prepared INSERT OR ABORT,
 * getAll returns every row with the newest id first, and deleteById removes one row inside a
 * transaction using a statement shared between calls.
 */
package app.collection.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.collection.db.entity.PictureRecord;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FrDaoImpl implements FrDao {
    public final RoomDatabase __db;
    public final EntityInsertionAdapter<PictureRecord> __insertionAdapterOfFrData;
    public final SharedSQLiteStatement __deleteAdapter;

    public FrDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFrData = new EntityInsertionAdapter<PictureRecord>(__db) {
            @Override
            public String createQuery() {
                // With OR ABORT, a constraint violation fails the statement and undoes its changes
                // instead of replacing rows.
                return "INSERT OR ABORT INTO `fr_data`(`id`,`fr_code`,`create_time`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement program, PictureRecord entity) {
                // version is bound as the id column, so the record supplies its own key.
                long id = entity.version;
                program.bindLong(1, id);
                String frCode = entity.label;
                // A null label or timestamp is stored as SQL NULL instead of failing the bind.
                if (frCode == null) {
                    program.bindNull(2);
                } else {
                    program.bindString(2, frCode);
                }

                Long createTime = entity.timestamp;
                if (createTime == null) {
                    program.bindNull(3);
                } else {
                    long longValue = createTime;
                    program.bindLong(3, longValue);
                }

            }
        };
        new AtomicBoolean(false);
        this.__deleteAdapter = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "delete from fr_data where id=?";
            }
        };
    }

    public List<PictureRecord> getAll() {
        // The query has no bind arguments, so it is acquired with a count of zero.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("select * from fr_data order by id desc", 0);
        Cursor _cursor = this.__db.query(_statement);

        List<PictureRecord> result;
        try {
            // getColumnIndexOrThrow throws if a column is absent, before any row is read.
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfFrCode = _cursor.getColumnIndexOrThrow("fr_code");
            int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            List<PictureRecord> _result = new ArrayList<>(_cursor.getCount());

            while(_cursor.moveToNext()) {
                PictureRecord _item = new PictureRecord();
                _item.version = _cursor.getInt(_cursorIndexOfId);
                _item.label = _cursor.getString(_cursorIndexOfFrCode);
                // Checked with isNull because getLong would read a NULL as 0.
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _item.timestamp = null;
                } else {
                    _item.timestamp = _cursor.getLong(_cursorIndexOfCreateTime);
                }

                _result.add(_item);
            }

            result = _result;
        } finally {
            // The cursor is closed and the statement released even when mapping throws; an empty
            // table yields an empty list.
            _cursor.close();
            _statement.release();
        }

        return result;
    }

    public void deleteById(int id) {
        // acquire reuses the one compiled delete statement, and release in finally hands it back.
        SupportSQLiteStatement _stmt = this.__deleteAdapter.acquire();
        this.__db.beginTransaction();

        try {
            _stmt.bindLong(1, (long)id);
            _stmt.executeUpdateDelete();
            // Only reached if the delete succeeded, otherwise endTransaction rolls back; an id
            // that matches no row deletes nothing and is not an error.
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__deleteAdapter.release(_stmt);
        }

    }
}
