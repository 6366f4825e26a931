/*
 * Nests one detail content entity under the project_second_info property.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class EncyDetailsEntity(
    val project_second_info: EncyDetailContentEntity
)
