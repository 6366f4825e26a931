package app.database.dao;

import androidx.room.RoomDatabase;

import app.im.table.ImIdMapTable;

public final class ConcernIdDaoImpl implements ConcernIdDao {

    public final g1.w.b<ImIdMapTable> insertionAdapter;
    public final RoomDatabase database;

    public ConcernIdDaoImpl(RoomDatabase database) {
        this.database = database;
        // Values bind in placeholder order: local id, distant id, owner, kind. Null strings bind
        // NULL.
        this.insertionAdapter = new g1.w.b(database) {
            @Override
            public String b() {
                // nullif(?, 0) stores a kind of 0 as NULL in the index column. A conflicting row
                // is replaced whole.
                return "INSERT OR REPLACE INTO `table_concern_id` (`local_id`,`distant_id`,`owner`,`index`) VALUES (?,?,?,nullif(?, 0))";
            }

            @Override
            public void d(g1.y.a.f statement, Object o) {
                ImIdMapTable value = (ImIdMapTable) o;
                g1.y.a.g.e program = (g1.y.a.g.e) statement;
                String string = value.localId;
                if (string == null) {
                    program.a.bindNull(1);
                } else {
                    program.a.bindString(1, string);
                }
                string = value.distantId;
                if (string == null) {
                    program.a.bindNull(2);
                } else {
                    program.a.bindString(2, string);
                }
                string = value.owner;
                if (string == null) {
                    program.a.bindNull(3);
                } else {
                    program.a.bindString(3, string);
                }
                // kind is always bound as a long, and the SQL maps 0 to NULL.
                program.a.bindLong(4, value.kind);
            }
        };
    }
}
