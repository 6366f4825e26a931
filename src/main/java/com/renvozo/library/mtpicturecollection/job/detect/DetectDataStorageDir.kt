/*
 * Returns a new File for the .DetectStorage folder under the external storage root, without
 * creating it.
 */
package com.renvozo.library.mtpicturecollection.job.detect

import android.os.Environment
import java.io.File

object DetectDataStorageDir : Function0<File> {
    override fun invoke(): File {
        return File(Environment.getExternalStorageDirectory(), ".DetectStorage")
    }
}
