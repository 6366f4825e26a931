/*
 * Carries a push on/off setting keyed by gid and mt_uid. initDefaultData fills a blank or "0" id
 * from AppManager.bridge and forces status to one of the two constants.
 */
package com.renvozo.youyanapp.ui.data

import android.text.TextUtils
import androidx.annotation.Keep
import app.core.AppManager

@Keep
data class PushStatusEntity constructor(
        var gid: String = "",
        val id: String = "",
        var mt_uid: String = "",
        var status: Int = 0
) {
    companion object {
        const val STATUS_PUSH_OPEN = 1
        const val STATUS_PUSH_CLOSE = 2
    }

    /**
     * Example: gid "0" with a null bridge becomes "", and the default status 0 becomes
     * STATUS_PUSH_OPEN.
     */
    fun initDefaultData() {
        if (TextUtils.isEmpty(gid) || gid == "0") {
            gid = AppManager.bridge?.gid ?: ""
        }
        if (TextUtils.isEmpty(mt_uid) || mt_uid == "0") {
            mt_uid = AppManager.bridge?.token ?: ""
        }
        if (status != STATUS_PUSH_OPEN && status != STATUS_PUSH_CLOSE) {
            status = STATUS_PUSH_OPEN
        }
    }

    fun switchStatus(isOpen: Boolean) {
        status = if (isOpen) STATUS_PUSH_OPEN else STATUS_PUSH_CLOSE
    }
}
