/*
 * Loads recommended goods cards for the current user token and group id, ten per request, and
 * publishes each page through goodsList and the shared statusData. The page counter starts at 1
 * and advances only after a non-empty result, so successive requestGoods calls fetch later pages.
 * An empty page beyond the first sets isFinished. An empty first page just delivers an empty list.
 */
package com.renvozo.rensarix.mainpage.ui.main.viewmodel

import app.account.UserSession
import app.core.AppManager
import app.load.state.LoadState
import app.load.state.RefreshType
import app.common.util2.launchVmRequest
import com.renvozo.rensarix.common.data.card.CardEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.mainpage.ui.product.ProductRepo
import androidx.lifecycle.MutableLiveData

class MainGoodsViewModel : BaseViewModel() {

    val goodsList by lazy { MutableLiveData<List<CardEntity>>() }
    val isFinished by lazy { MutableLiveData<Boolean>() }
    private var page = 1

    fun requestGoods() {
        launchVmRequest({
            val productData = ProductRepo.getMainRecommendGoods(
                UserSession.instance.token, AppManager.bridge?.getGid() ?: "", page, 10
            )
            goodsList.setValue(productData)
            // The refresh type is chosen from page before it changes: page 1 gives FirstPage,
            // anything higher gives NextPage.
            statusData.setValue(LoadState.RefreshState("", if (page == 1) RefreshType.FirstPage.instance else RefreshType.NextPage.instance, false))
            if (page == 1 && productData.isEmpty()) {
                //空数据
            } else if (productData.isNotEmpty()) {
                // Page advances only when items arrived. Full pages 1 and 2 leave page at 3, so a
                // third call requests page 3.
                page++
            } else if (productData.isEmpty() && page != 1) {
                //没有更多数据
                isFinished.setValue(true)
            }
        }, {
        }, statusData)
    }

}
