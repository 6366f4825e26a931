package app.im.initializer;

import android.app.Application;

import androidx.room.RoomDatabase;

import app.cache.CacheDatabaseHolder;
import app.initializers.Initializer;

import com.renvozo.rensarix.common.room.database.CacheDataBase;

import f1.a.b.a.g.i_2;

import i1.r.b.o;

/**
 * 缓存数据库初始化
 */
public final class CacheDatabaseInitializer implements Initializer {
    @Override
    public void initialize(Application application) {
        o.f(application, "application");
        o.f(application, "appContext");
        // Changing this file name starts a fresh, empty database on existing installs.
        RoomDatabase.a builder = i_2.A(application, CacheDataBase.class, "rensarix_cache.db");
        builder.h = true;
        builder.a(CacheDatabaseHolder.MIGRATION_2_3);
        RoomDatabase database = builder.b();
        o.b(database, "Room.databaseBuilder(app\u20262_3)\n            .build()");
        // The holder is filled only after the build returns; readers before this point see
        // whatever it held before.
        CacheDatabaseHolder.instance = (CacheDataBase) database;
    }
}
