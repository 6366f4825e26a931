/*
 * Thin pass-through to the network layer: each function suspends on one call to
 * APIServices.productService and returns only that response's data field, dropping the wrapper.
 * The object keeps no state or cache, so every call hits the service again; service failures
 * propagate to the caller, and calls must run inside a coroutine.
 */
package com.renvozo.rensarix.mainpage.ui.product

import com.renvozo.rensarix.common.data.SolutionSelectEntity
import com.renvozo.rensarix.common.data.card.CardEntity
import com.renvozo.rensarix.common.data.goods.QualityMixSchemeEntity
import com.renvozo.rensarix.common.data.goods.QualityProductConfigEntity
import com.renvozo.rensarix.common.data.goods.QualityProductListEntity
import com.renvozo.rensarix.common.net.APIServices

object ProductRepo {

    /**
     * Paging here takes both an offset and a count, while the quality list calls below pass only
     * an offset.
     */
    suspend fun getMainRecommendGoods(
        pointId: String,
        tabId: String,
        offset: Int,
        count: Int
    ): List<CardEntity> {
        return APIServices.productService
            .guessYouLikeProductCards(pointId, tabId, offset, count)
            .data
    }

    suspend fun getSolutionSelectInfo(): SolutionSelectEntity {
        return APIServices.productService.getSchemeNavList().data
    }

    suspend fun getQualityHomeConfig(): QualityProductConfigEntity {
        return APIServices.productService.getCommonConfig().data
    }

    suspend fun getQualityProducts(
        pointId: String,
        tabId: String,
        offset: Int
    ): QualityProductListEntity {
        return APIServices.productService.getSchemeProductList(pointId, tabId, offset).data
    }

    suspend fun getQualitySchemes(
        pointId: String,
        tabId: String,
        offset: Int
    ): QualityMixSchemeEntity {
        return APIServices.productService.getSchemeMixList(pointId, tabId, offset).data
    }

}
