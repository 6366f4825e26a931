/*
 * Wraps a Question list as a CardMessage, kept intact by @Keep.
 */
package com.renvozo.rensarix.common.data.im

import androidx.annotation.Keep
import ui.im.model.CardMessage

@Keep
data class EveryWantAskEntity(
    val question_list: List<Question>
) : CardMessage()
