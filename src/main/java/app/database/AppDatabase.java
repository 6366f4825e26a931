/*
 * Holds the shared Room database handles as static fields and the schema migrations that add one
 * column each to the user, conversation, message and id-map tables. The handles are assigned
 * outside this class; readers such as MessageSorter throw while one is still null. Each migration
 * runs a single ALTER TABLE with a default, so existing rows get a value for the new NOT NULL
 * column. The migration objects are built once in the static initializer and are meant to be
 * handed to a Room builder, which picks them by their start and end versions.
 */
package app.database;

import com.renvozo.rensarix.im.room.database.ConversationDataBase;
import com.renvozo.rensarix.im.room.database.IdDataBase;
import com.renvozo.rensarix.im.room.database.ImDataBase;
import com.renvozo.rensarix.im.room.database.ImUserDataBase;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import kotlin.jvm.internal.Intrinsics;

/*
* db config
* */
public final class AppDatabase {

    /**
     * Single shared object, created in the static initializer below.
     */
    public static final AppDatabase instance;
    /**
     * Left null until assigned outside this class; callers must assign it before MessageSorter.run
     * or any other reader.
     */
    public static ImDataBase imDb;
    public static IdDataBase idConcernDb;
    public static ConversationDataBase conversationDb;
    public static ImUserDataBase imUserDb;

    /**
     * Each pairs a start and end schema version and runs only when Room upgrades across exactly
     * that step.
     */
    public static final Migration migrationMessageDisplay;
    public static final Migration migrationMessageSortId;
    public static final Migration migrationConcernOwner;
    public static final Migration migrationConversationNewestMessage;
    public static final Migration migrationUserIntro;

    static {
        // v1 -> v2, add a new field: user_intro
        migrationUserIntro = new Migration(1, 2) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                // Throws at once if Room ever passes a null database, instead of failing inside
                // execSQL.
                Intrinsics.checkNotNullParameter(database, "database");
                // SQLite only allows adding a NOT NULL column that has a non-null default, so the
                // DEFAULT '' is required for the ALTER to succeed; every existing user row gets an
                // empty intro.
                database.execSQL("ALTER TABLE table_im_user ADD COLUMN 'user_intro' text NOT NULL DEFAULT '' ");
            }
        };

        instance = new AppDatabase();

        // v2 -> v3, add a new field: newest_message_id
        migrationConversationNewestMessage = new Migration(2, 3) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                // Existing conversations get an empty newest_message_id until something writes a
                // real one.
                database.execSQL("ALTER TABLE table_im_conversation ADD COLUMN 'newest_message_id' text NOT NULL DEFAULT '' ");
            }
        };

        // v2 -> v3, add a new field: display
        migrationMessageDisplay = new Migration(2, 3) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                // Default 0 keeps old messages visible, because MessageDaoImpl.queryMessagesBefore
                // returns only rows whose display is 0.
                database.execSQL("ALTER TABLE table_im_message ADD COLUMN 'display' integer NOT NULL DEFAULT 0 ");
            }
        };

        // v3 -> v4, add a new field: sort_id
        migrationMessageSortId = new Migration(3, 4) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                // Every existing message gets sort_id 0, the exact value MessageSorter selects to
                // backfill.
                database.execSQL("ALTER TABLE table_im_message ADD COLUMN 'sort_id' integer NOT NULL DEFAULT 0 ");
            }
        };

        // v2 -> v3, add a new field: owner
        migrationConcernOwner = new Migration(2, 3) {
            @Override
            public void migrate(SupportSQLiteDatabase database) {
                Intrinsics.checkNotNullParameter(database, "database");
                // Existing id-map rows get an empty owner.
                database.execSQL("ALTER TABLE table_concern_id ADD COLUMN 'owner' text NOT NULL DEFAULT '' ");
            }
        };

    }
}
