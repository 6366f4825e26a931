/*
 * Holds one app update record from the server, plus a mutable path to its downloaded APK on the
 * device. The method field takes one of the companion codes and defaults to 0. isExistApk checks
 * that path on disk.
 */
package com.renvozo.youyanapp.utils.versionUtil

import android.text.TextUtils
import androidx.annotation.Keep
import java.io.File

/**
 * Keep stops code shrinking from removing or renaming this class and its fields.
 */
@Keep
data class Version(
    val content: String,
    val url:String,
    val server_url: String,
    val version_no: String,
    val version_title: String,
    val method: Int = 0,
    var filePath: String = ""
) {
    companion object {

        /**
         * Update method codes run from 0 to 3, and the value is stored in the method field.
         */
        const val UPDATE_METHOD_NONE = 0x00
        const val UPDATE_METHOD_NO_UPDATE = 0x01
        const val UPDATE_METHOD_HINT_UPDATE = 0x02
        const val UPDATE_METHOD_FORCE_UPDATE = 0x03
    }

    fun getFile() = File(filePath)

    /**
     * Returns false for an empty path, a missing file, a directory, or any exception thrown by the
     * file checks.
     */
    fun isExistApk(): Boolean {
        if (TextUtils.isEmpty(filePath)) {
            return false
        }
        return try {
            val file = getFile()
            file.exists() && file.isFile
        } catch (e: Exception) {
            false
        }
    }

    override fun toString(): String {
        return "Version(content='$content'," +
                " url='$url'," +
                " server_url='$server_url'," +
                " version_no='$version_no'," +
                " version_title='$version_title'," +
                " method=$method," +
                " filePath='$filePath'" +
                ")"
    }
}
