/*
 * Room database for concern ids that exposes a ConcernIdDao.
 */
package com.renvozo.rensarix.im.room.database;

import androidx.room.RoomDatabase;

import app.database.dao.ConcernIdDao;

public abstract class IdDataBase extends RoomDatabase {

    public abstract ConcernIdDao getIdDao();
}
