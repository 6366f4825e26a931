/*
 * Abstract Room database base that the generated implementation subclass extends.
 */
package com.renvozo.rensarix.im.room.database;

import androidx.room.RoomDatabase;

public abstract class ImUserDataBase extends RoomDatabase {
}
