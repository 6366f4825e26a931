/*
 * Holds OrderListEntity items; provideDataList returns that same list itself, uncopied, typed as
 * List<Any>.
 */
package com.renvozo.rensarix.common.data

import androidx.annotation.Keep
import com.renvozo.rensarix.core.data.PageEntity

@Keep
data class OrderListMechanismEntity(
    var list: ArrayList<OrderListEntity>
) : PageEntity() {
    override fun provideDataList(): List<Any> {
        return list
    }
}
