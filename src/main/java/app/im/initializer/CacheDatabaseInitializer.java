/*
 * Builds the Room cache database "rensarix_cache.db" with the migration held in
 * CacheDatabaseHolder.migration23 and stores it in CacheDatabaseHolder.sInstance, so code reading
 * that field depends on this step having run.
 */
package app.im.initializer;

import android.app.Application;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.cache.CacheDatabaseHolder;
import app.initializers.Initializer;

import com.renvozo.rensarix.common.room.database.CacheDataBase;


import kotlin.jvm.internal.Intrinsics;

/**
 * 缓存数据库初始化
 */
public final class CacheDatabaseInitializer implements Initializer {
    @Override
    public void initialize(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        Intrinsics.checkNotNullParameter(application, "appContext");
        RoomDatabase.Builder<CacheDataBase> builder = Room.databaseBuilder(application, CacheDataBase.class, "rensarix_cache.db");
        // Room otherwise throws when a query runs on the main thread.
        builder.allowMainThreadQueries();
        // Room cannot open an older-version file when no added migration covers the step up.
        builder.addMigrations(CacheDatabaseHolder.migration23);
        RoomDatabase database = builder.build();
        Intrinsics.checkNotNullExpressionValue(database, "Room.databaseBuilder(app\u20262_3)\n            .build()");
        CacheDatabaseHolder.sInstance = (CacheDataBase) database;
    }
}
