/*
 * Sort option with an id and name; isSelect sits outside the constructor, so equals ignores it.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class SortRuleEntity(
    val id:Int,
    val name:String
){
    var isSelect = false
}
