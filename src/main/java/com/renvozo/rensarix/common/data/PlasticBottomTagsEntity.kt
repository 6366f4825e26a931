/*
 * Holds a name and integer value pair; @Keep stops code shrinking from removing it.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class PlasticBottomTagsEntity(
    val name:String,
    val value:Int
)
