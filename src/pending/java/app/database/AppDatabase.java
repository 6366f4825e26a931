package app.database;

import com.renvozo.rensarix.im.room.database.ConversationDataBase;
import com.renvozo.rensarix.im.room.database.IdDataBase;
import com.renvozo.rensarix.im.room.database.ImDataBase;
import com.renvozo.rensarix.im.room.database.ImUserDataBase;

import i1.r.b.o;

/*
* db config
* */
public final class AppDatabase {

    public static final AppDatabase instance;
    /**
     * These fields are not final and stay null until assigned; MessageSorter throws when it reads
     * one as null.
     */
    public static ImDataBase imDb;
    public static IdDataBase idConcernDb;
    public static ConversationDataBase conversationDb;
    public static ImUserDataBase imUserDb;

    /**
     * Each migration adds one NOT NULL column with a DEFAULT. SQLite needs a non-null default to
     * add such a column, and existing rows take it ('' or 0).
     */
    public static final g1.w.l.a migrationMessageDisplay;
    /**
     * Rows that exist before version 4 get sort_id 0, which is the value MessageSorter later
     * replaces.
     */
    public static final g1.w.l.a migrationMessageSortId;
    /**
     * Three migrations share the 2 -> 3 range, and each alters a different table.
     */
    public static final g1.w.l.a migrationConcernOwner;
    public static final g1.w.l.a migrationConversationNewestMessage;
    public static final g1.w.l.a migrationUserIntro;

    static {
        // v1 -> v2, add a new field: user_intro
        migrationUserIntro = new g1.w.l.a(1, 2) {
            @Override
            public void a(g1.y.a.b database) {
                o.f(database, "database");
                ((g1.y.a.g.a) database).a.execSQL("ALTER TABLE table_im_user ADD COLUMN 'user_intro' text NOT NULL DEFAULT '' ");
            }
        };

        instance = new AppDatabase();

        // v2 -> v3, add a new field: newest_message_id
        migrationConversationNewestMessage = new g1.w.l.a(2, 3) {
            @Override
            public void a(g1.y.a.b database) {
                o.f(database, "database");
                ((g1.y.a.g.a) database).a.execSQL("ALTER TABLE table_im_conversation ADD COLUMN 'newest_message_id' text NOT NULL DEFAULT '' ");
            }
        };

        // v2 -> v3, add a new field: display
        migrationMessageDisplay = new g1.w.l.a(2, 3) {
            @Override
            public void a(g1.y.a.b database) {
                o.f(database, "database");
                ((g1.y.a.g.a) database).a.execSQL("ALTER TABLE table_im_message ADD COLUMN 'display' integer NOT NULL DEFAULT 0 ");
            }
        };

        // v3 -> v4, add a new field: sort_id
        migrationMessageSortId = new g1.w.l.a(3, 4) {
            @Override
            public void a(g1.y.a.b database) {
                o.f(database, "database");
                ((g1.y.a.g.a) database).a.execSQL("ALTER TABLE table_im_message ADD COLUMN 'sort_id' integer NOT NULL DEFAULT 0 ");
            }
        };

        // v2 -> v3, add a new field: owner
        migrationConcernOwner = new g1.w.l.a(2, 3) {
            @Override
            public void a(g1.y.a.b database) {
                o.f(database, "database");
                ((g1.y.a.g.a) database).a.execSQL("ALTER TABLE table_concern_id ADD COLUMN 'owner' text NOT NULL DEFAULT '' ");
            }
        };

    }
}
