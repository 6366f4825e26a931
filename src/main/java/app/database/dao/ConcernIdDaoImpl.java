/*
 * Builds the Room insert adapter for the id-map table, which links a local id to a distant id, an
 * owner and an integer kind. The database passed to the constructor is kept in a public field.
 * MessageSorter runs its own queries against that field, so this class and the adapter share one
 * database.
 */
package app.database.dao;

import androidx.room.RoomDatabase;

import app.im.table.ImIdMapTable;

public final class ConcernIdDaoImpl implements ConcernIdDao {

    public final androidx.room.EntityInsertionAdapter<ImIdMapTable> insertionAdapter;
    public final RoomDatabase database;

    public ConcernIdDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new androidx.room.EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE overwrites any row that conflicts on a key. nullif(?, 0)
                // stores NULL in the index column when kind is 0, and the given value otherwise.
                return "INSERT OR REPLACE INTO `table_concern_id` (`local_id`,`distant_id`,`owner`,`index`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(androidx.sqlite.db.SupportSQLiteStatement statement, Object o) {
                ImIdMapTable value = (ImIdMapTable) o;
                androidx.sqlite.db.SupportSQLiteStatement program = statement;
                // Null strings are bound as SQL NULL, because the statement takes no null strings
                // through bindString.
                String string = value.localId;
                if (string == null) {
                    program.bindNull(1);
                } else {
                    program.bindString(1, string);
                }
                string = value.distantId;
                if (string == null) {
                    program.bindNull(2);
                } else {
                    program.bindString(2, string);
                }
                string = value.owner;
                if (string == null) {
                    program.bindNull(3);
                } else {
                    program.bindString(3, string);
                }
                // The fourth placeholder is wrapped in nullif, so kind 0 is written as NULL.
                program.bindLong(4, value.kind);
            }
        };
    }
}
