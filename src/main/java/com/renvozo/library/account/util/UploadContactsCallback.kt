/*
 * Acts as a (Boolean) -> Unit completion callback for a contacts upload: on success it stores the
 * current time in the ACCOUNT_COMMON_TABLE preferences, and in every case it logs the result when
 * debugging is enabled.
 */
package com.renvozo.library.account.util

import android.content.Context.MODE_PRIVATE
import app.account.ui.EmptyRunnable
import com.renvozo.library.application.BaseApplication

class UploadContactsCallback(val outer: EmptyRunnable) : (Boolean) -> Unit {

    override fun invoke(result: Boolean) {
        if (result) {
            // 记录上传的时间戳
            val now: Long = System.currentTimeMillis()
            val sharedPreferences = BaseApplication.getApplication().getSharedPreferences("ACCOUNT_COMMON_TABLE", MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putLong("CONTACTS_RECORD_TIME", now)
            // apply() writes asynchronously; a failed upload leaves any earlier
            // CONTACTS_RECORD_TIME value unchanged.
            editor.apply()
        }
        if (MeltaZaLog.getDebugLevel() != MeltaZaLog.DebugLevel.NONE) {
            MeltaZaLog.debug("AccountContactUtils uploadContacts complete, result = $result")
        }
    }
}
