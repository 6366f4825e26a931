/*
 * Reports whether external storage is mounted, either readable or read-only, reading the state
 * once and reusing that result afterwards.
 */
package com.renvozo.library.util

import android.os.Environment

object DeviceParamsHelper {
    private val storageReadable = lazy {
        val state = Environment.getExternalStorageState()
        Environment.MEDIA_MOUNTED == state || Environment.MEDIA_MOUNTED_READ_ONLY == state
    }

    fun isStorageReadable() = storageReadable.value
}
