/*
 * Carries a title, an optional raw JSON payload and a show_area code compared against the
 * companion constants.
 */
package com.renvozo.rensarix.common.data.im

import androidx.annotation.Keep
import com.google.gson.JsonObject

@Keep
data class EnterImEntity(
    val title: String,
    val payload: JsonObject?,
    val show_area: Int
){

    /**
     * A null payload prints as 'null' inside the quotes.
     */
    override fun toString(): String {
        return "EnterImEntity(title='$title', payload='$payload', show_area=$show_area)"
    }

    companion object{
        const val DISPLAY_TYPE_GUESS_YOUR_ASK = 1
        const val DISPLAY_TYPE_QA = 2
        const val DISPLAY_TYPE_FLOAT_DIALOG = 3
    }
}
