/*
 * Named group of Detail entries, held in mutable properties.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class SymptomDefaultConfig(
    var name:String,
    var details:List<Detail>
)
