/*
 * Holds an event name plus an optional, nullable map of string parameters.
 */
package com.renvozo.rensarix.mainpage.ui.search.entity

import androidx.annotation.Keep

@Keep
data class ExpoEntity(
    var event: String,
    val param: Map<String, String>?
) {
}
