/*
 * Holds one quality scheme together with its products and reshapes them in place.
 * putProductIntoScheme copies each product into a new all-product card, attaches that list to the
 * scheme and drops the separate list. transfer2SimpleScheme swaps the scheme for its simple form.
 */
package com.renvozo.rensarix.common.data.goods

import androidx.annotation.Keep
import com.renvozo.rensarix.common.data.card.CardQualityAllProductEntity
import com.renvozo.rensarix.common.data.card.CardQualityProductEntity

@Keep
data class MixSchemeInfo (
        var scheme_info: QualitySchemeEntity,
        var spu_list: List<CardQualityProductEntity>?) {

    //将商品放进品质方案，并清空原商品列表
    fun putProductIntoScheme() {
        // A null or empty product list leaves both the scheme and spu_list unchanged.
        spu_list?.run {
            if (!isEmpty()) {
                val productList = mutableListOf<CardQualityAllProductEntity>()
                forEach {
                    CardQualityAllProductEntity().apply {
                        url = it.url
                        card_id = it.card_id
                        card_type = it.card_type
                        analytics = it.analytics
                        image = it.image
                        title = it.title
                        subtitle = it.subtitle
                        distance = it.distance
                        price = it.price
                        end_price = it.end_price
                        start_tab = it.start_tab
                        productList.add(this)
                    }
                }
                scheme_info.spu_list = productList
                // Because the list is cleared, a second call finds null and does nothing.
                spu_list = null
            }
        }
    }

    // 转换为简易方案
    fun transfer2SimpleScheme() {
        scheme_info = scheme_info.getSimpleScheme()
    }

}
