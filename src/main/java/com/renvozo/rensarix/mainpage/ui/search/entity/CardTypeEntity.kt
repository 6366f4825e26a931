/*
 * Titled, integer-typed card group whose items stay an unparsed Gson JsonArray.
 */
package com.renvozo.rensarix.mainpage.ui.search.entity

import androidx.annotation.Keep
import com.google.gson.JsonArray

@Keep
data class CardTypeEntity(
    var title: String,
    var type: Int,
    var list: JsonArray
)
