package com.renvozo.library.mtpicturecollection.core.database

import android.content.Context

import f1.a.b.a.g.i_2

internal class DBHelperDbInitializer(private val context: Context) :
        () -> MTPictureCollectionDB {
    override fun invoke(): MTPictureCollectionDB {
        // The application context keeps the database from holding a shorter-lived context.
        val builder = i_2.A(
                context.applicationContext,
                MTPictureCollectionDB::class.java,
                "MTPictureCollection"
        )
        builder.h = true
        return builder.b()
    }
}
