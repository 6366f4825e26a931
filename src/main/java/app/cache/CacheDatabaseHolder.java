package app.cache;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.renvozo.rensarix.common.room.database.CacheDataBase;

/**
 * Holds a static reference to the cache database and the schema migration for it.
 */
public final class CacheDatabaseHolder {
    public static CacheDataBase sInstance;

    // Version 2 to 3: creates table_cache_new with 'key' as primary key and drops table_cache without copying its rows.
    public static final Migration migration23 = new Migration(2, 3) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Every column defaults to an empty string, and 'key' is the primary key.
            database.execSQL("CREATE TABLE table_cache_new('key' text not null default '', 'value' text not null default '', 'owner' text not null default '', primary key('key'))");
            database.execSQL("DROP TABLE table_cache");
        }
    };
}
