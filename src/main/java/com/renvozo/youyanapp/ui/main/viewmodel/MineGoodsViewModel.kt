/*
 * Supplies a paged list of recommended goods as feed cards. PagingManager calls the lambda with a
 * page number and a limit of 10. The lambda fetches goods through UserRepo, turns them into cards
 * with CardRegistry and returns them in a PageListEntity. Loading, error and empty states are
 * switched off for this request.
 */
package com.renvozo.youyanapp.ui.main.viewmodel

import android.text.TextUtils
import app.account.UserSession
import app.common.util2.requestPagedDataWithDefaults
import app.core.AppManager
import androidx.lifecycle.viewModelScope
import app.page.model.PageListEntity
import card.factory.CardRegistry
import com.renvozo.rensarix.common.data.card.CardFeedEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.multitype.Items
import com.renvozo.rensarix.core.widget.paging.PagingManager
import com.renvozo.youyanapp.ui.app.UserRepo

class MineGoodsViewModel : BaseViewModel() {

    /**
     * The trailing 10 is the page size that PagingManager passes back as pageLimit on each
     * request.
     */
    val pagingManager = PagingManager(viewModelScope, { page, pageLimit ->
        requestPagedDataWithDefaults({
            // "0" is sent when there is no token
            val tk = if (TextUtils.isEmpty(UserSession.instance.token)) {
                "0"
            } else {
                UserSession.instance.token
            }
            // A missing bridge sends an empty gid rather than skipping the request.
            val list = UserRepo.getRecommendGoods(tk, AppManager.bridge?.gid ?: "", page, pageLimit)
            val dataItems = Items()
            // Only the items that CardRegistry appends to dataItems reach the page.
            CardRegistry.INSTANCE.addFeedCards(dataItems, CardFeedEntity(list))
            PageListEntity(dataItems)
        }, statusData = statusData, tag = "default", showLoading = false, showError = false, showEmpty = false)
    }, 10)

}
