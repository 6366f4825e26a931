/*
 * Pairs a conversation's counters, avatar URL, name, ids, star flag and intro with its latest
 * IMUIMessage, and turns that message into a preview line.
 */
package com.renvozo.rensarix.im.api.entity

import androidx.annotation.Keep
import app.common.util2.CommonUtils
import app.drawables.StringResources
import app.im.convert.getMessageSummary

@Keep
data class IMSession(var mCount: Int, var unReadNum: Int, var mHeadUrl: String, var name: String, var mOrgId: String, var mMtUid: String, var isStar: Int, var mIMMessage: IMUIMessage, var intro: String) {

    /**
     * Any exception while summarising the message is caught, and the fixed localized string is
     * returned in its place.
     */
    fun getMessageIntro(): String {
        return try {
            getMessageSummary(mIMMessage)
        } catch (e: Exception) {
            CommonUtils.getLocalizedString(StringResources.ymyy_text_msg_is_not_read)
        }
    }
}
