package app.collection.db.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;

import app.collection.db.entity.FrData;

import g1.w.b;
import g1.w.h;
import g1.w.j;
import g1.y.a.f;
import g1.y.a.g.e;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * DAO for table fr_data, with columns id, fr_code and create_time.
 */
public class FrDaoImpl implements FrDao {
    public final RoomDatabase __db;
    public final b __insertionAdapterOfFrData;
    public final j __deleteAdapter;

    public FrDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfFrData = new b(__db) {
            @Override
            public String b() {
                // With OR ABORT, a constraint conflict fails the statement instead of replacing
                // the existing row.
                return "INSERT OR ABORT INTO `fr_data`(`id`,`fr_code`,`create_time`) VALUES (?,?,?)";
            }

            @Override
            public void d(f statement, Object value) {
                FrData entity = (FrData) value;
                long id = entity.id;
                e program = (e) statement;
                // Bind positions start at 1, in the order id, fr_code, create_time. A null code or
                // time binds SQL NULL.
                program.a.bindLong(1, id);
                String frCode = entity.frCode;
                if (frCode == null) {
                    program.a.bindNull(2);
                } else {
                    program.a.bindString(2, frCode);
                }

                Long createTime = entity.createTime;
                if (createTime == null) {
                    program.a.bindNull(3);
                } else {
                    long longValue = createTime;
                    program.a.bindLong(3, longValue);
                }

            }
        };
        new AtomicBoolean(false);
        this.__deleteAdapter = new j(__db) {
            @Override
            public String b() {
                return "delete from fr_data where id=?";
            }
        };
    }

    public List<FrData> getAll() {
        // Rows come back with the highest id first.
        h _statement = h.d("select * from fr_data order by id desc", 0);
        Cursor _cursor = this.__db.query(_statement);

        List<FrData> result;
        try {
            int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
            int _cursorIndexOfFrCode = _cursor.getColumnIndexOrThrow("fr_code");
            int _cursorIndexOfCreateTime = _cursor.getColumnIndexOrThrow("create_time");
            List<FrData> _result = new ArrayList(_cursor.getCount());

            while(_cursor.moveToNext()) {
                FrData _item = new FrData();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                _item.frCode = _cursor.getString(_cursorIndexOfFrCode);
                // A NULL create_time stays null. Calling getLong on it would give 0 instead.
                if (_cursor.isNull(_cursorIndexOfCreateTime)) {
                    _item.createTime = null;
                } else {
                    _item.createTime = _cursor.getLong(_cursorIndexOfCreateTime);
                }

                _result.add(_item);
            }

            result = _result;
        } finally {
            // The cursor is closed and the statement released even when getColumnIndexOrThrow
            // throws for a missing column.
            _cursor.close();
            _statement.n();
        }

        return result;
    }

    public void deleteById(int id) {
        f _stmt = this.__deleteAdapter.a();
        // Each delete runs in its own transaction. endTransaction commits only if
        // setTransactionSuccessful was reached.
        this.__db.beginTransaction();

        try {
            ((e) _stmt).a.bindLong(1, (long)id);
            ((g1.y.a.g.f) _stmt).a();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            // The statement goes back to the adapter even when the delete throws.
            this.__deleteAdapter.c(_stmt);
        }

    }
}
