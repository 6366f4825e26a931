/*
 * Function object that builds the Room database MTPictureCollection on the application context;
 * allowMainThreadQueries lets queries run on the main thread, and each invoke builds a new
 * instance.
 */
package com.renvozo.library.mtpicturecollection.core.database

import android.content.Context

import androidx.room.Room

internal class DBHelperDbInitializer(private val context: Context) :
        () -> MTPictureCollectionDB {
    override fun invoke(): MTPictureCollectionDB {
        val builder = Room.databaseBuilder(
                context.applicationContext,
                MTPictureCollectionDB::class.java,
                "MTPictureCollection"
        )
        builder.allowMainThreadQueries()
        return builder.build()
    }
}
