/*
 * Wraps one page of product cards so that PageEntity gets them through provideDataList.
 */
package com.renvozo.rensarix.common.data.goods

import androidx.annotation.Keep
import com.renvozo.rensarix.common.data.card.CardQualityProductEntity
import com.renvozo.rensarix.core.data.PageEntity

@Keep
data class QualityProductListEntity(val list: List<CardQualityProductEntity>) : PageEntity() {
    override fun provideDataList(): List<Any> = list
}
