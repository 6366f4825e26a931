/*
 * Pairs an area string with its list of Symptom entries, both reassignable.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class SkinRealConfig (
    var area:String,
    var symptoms:List<Symptom>,
)
