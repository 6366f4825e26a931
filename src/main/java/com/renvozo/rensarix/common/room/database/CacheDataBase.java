/*
 * A Room database type exposing one DAO, CacheDao, implemented by CacheDataBase_Impl.
 */
package com.renvozo.rensarix.common.room.database;

import androidx.room.RoomDatabase;

import app.cache.dao.CacheDao;

public abstract class CacheDataBase extends RoomDatabase {
    public abstract CacheDao cacheDao();
}
