/*
 * Wraps a nullable MenuEntity list; isFinished returns true whatever the list holds.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep

@Keep
data class SolutionEntity(
    val list: List<MenuEntity>?
) 
{
    fun isFinished(): Boolean {
        return true
    }
}
