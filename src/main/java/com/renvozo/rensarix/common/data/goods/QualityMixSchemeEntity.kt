/*
 * Wraps a page of mixed scheme entries and exposes them as the page's data list. getSchemes and
 * getProducts flatten the entries into their schemes or their still-separate products, in entry
 * order. The two transform methods apply each entry's in-place change to every entry.
 */
package com.renvozo.rensarix.common.data.goods

import androidx.annotation.Keep
import com.renvozo.rensarix.common.data.card.CardQualityProductEntity
import com.renvozo.rensarix.core.data.PageEntity

@Keep
data class QualityMixSchemeEntity(
        val scheme_mix_list: List<MixSchemeInfo>
) : PageEntity() {
    override fun provideDataList() = scheme_mix_list

    //扁平化的品质方案列表
    fun getSchemes(): List<QualitySchemeEntity> {

        return if (scheme_mix_list.isNullOrEmpty()) emptyList()
        else {
            val result = mutableListOf<QualitySchemeEntity>()
            scheme_mix_list.forEach { result.add(it.scheme_info) }
            result
        }
    }

    fun getProducts(): List<CardQualityProductEntity> {
        return if (scheme_mix_list.isNullOrEmpty()) emptyList()
        else {
            val result = mutableListOf<CardQualityProductEntity>()
            scheme_mix_list.forEach {
                // Entries already handled by putProductIntoScheme have a null spu_list, so they
                // add nothing here.
                it.spu_list?.run {
                    if (!isEmpty()) result.addAll(this)
                }
            }
            result
        }
    }

    fun putProductIntoScheme() {
        if (!scheme_mix_list.isNullOrEmpty()) scheme_mix_list.forEach { it.putProductIntoScheme() }
    }

    fun transfer2SimpleScheme() {
        if (!scheme_mix_list.isNullOrEmpty()) scheme_mix_list.forEach { it.transfer2SimpleScheme() }
    }
}
