/*
 * Room database for conversations that exposes a ConversationDao.
 */
package com.renvozo.rensarix.im.room.database;

import androidx.room.RoomDatabase;

import app.database.dao.ConversationDao;

public abstract class ConversationDataBase extends RoomDatabase {

    public abstract ConversationDao getConversationDao();
}
