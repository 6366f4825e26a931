/*
 * Serializable tab node that nests further tabs through its nullable children list.
 */
package com.renvozo.rensarix.common.data.tab

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SimpleTabEntity(
    val tab_id: String,
    val tab_name: String,
    val children: List<SimpleTabEntity>?
) : Serializable {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it.
     */
    var isSelect: Boolean = false
}
