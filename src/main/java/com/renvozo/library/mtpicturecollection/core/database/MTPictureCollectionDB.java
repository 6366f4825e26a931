/*
 * Declares the Room database for this module; its only exposed data access object is the FrDao
 * returned by getFRDao.
 */
package com.renvozo.library.mtpicturecollection.core.database;

import androidx.annotation.Keep;
import androidx.room.RoomDatabase;

import app.collection.db.dao.FrDao;

@Keep
public abstract class MTPictureCollectionDB extends RoomDatabase {

    public abstract FrDao getFRDao();
}
