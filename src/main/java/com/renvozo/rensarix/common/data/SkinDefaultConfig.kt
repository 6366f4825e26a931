/*
 * Pairs an area string with its list of Detail entries, both reassignable.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class SkinDefaultConfig (

    var area: String,
    var details: List<Detail>,
    )
