/*
 * Fetches search results page by page from the search API with the signed-in account's id and
 * token, and publishes them as LiveData. getSearchResultInfo loads the page held in currentPage
 * and publishes the whole entity. loadMoreSearchResultInfo is a suspend function whose failures
 * reach its caller; it fetches the next page and appends its items to the entity already
 * published, so it needs a first load to have stored one.
 */
package com.renvozo.youyanapp.ui.search.model

import androidx.lifecycle.MutableLiveData
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanapp.api.APIServicesHolder
import com.renvozo.youyanapp.ui.search.entity.SearchResultListEntity

import app.common.core.account.user.AccountManager
import app.common.core.ktx.viewmodel.launch
import app.common.core.ktx.viewmodel.safeNotify
import app.helper.log.error.`catch`

class SearchFragmentModel : BaseViewModel() {

    val mSearchResultListEntity: MutableLiveData<SearchResultListEntity> by lazy { MutableLiveData<SearchResultListEntity>() }
    val mIsNoData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    var currentPage = 1
    var pageSize = 20

    fun getSearchResultInfo(keyword: String, type: Int) {
        launch(
            {
                val searchApi = APIServicesHolder.getAPIService().searchAction(
                    keyword = keyword,
                    related_id = type,
                    page = currentPage,
                    count = pageSize,
                    user_id = AccountManager.userInfo?.userId.toString(),
                    token = AccountManager.userInfo?.accessToken.toString()
                ).data

                // The server's cur_page becomes the base that loadMoreSearchResultInfo adds one
                // to.
                currentPage = searchApi.cur_page

                mSearchResultListEntity.postValue(searchApi)

                // An empty result only shows a toast: mIsNoData is not posted and showContent is
                // not called.
                if (searchApi.items.isEmpty()) {
                    toast("\u6682\u65f6\u672a\u627e\u5230\u5339\u914d\u7684\u7ed3\u679c\u54e6\uff5e")
                } else {
                    mIsNoData.postValue(false)
                    showContent()
                }

            },
            errorHandler = {
                it.`catch`()
                if (mSearchResultListEntity.value == null) {
                    // Shows the error page only while no entity is stored, so a list already on
                    // screen stays.
                    showError()
                }
            },
            subscribeBy = loading
        )
    }


    suspend fun loadMoreSearchResultInfo(keyword: String, type: Int) {
        // The page is advanced only after the request returns, so a failed call can be retried.
        val searchApi = APIServicesHolder.getAPIService().searchAction(
            keyword = keyword,
            related_id = type,
            page = currentPage + 1,
            count = pageSize,
            user_id = AccountManager.userInfo?.userId.toString(),
            token = AccountManager.userInfo?.accessToken.toString()
        ).data
        // Example: from currentPage 1 the request asks for page 2 and this makes it 2; a non-empty
        // page then replaces it with cur_page.
        currentPage++
        if (searchApi.items.isEmpty()) {
            mIsNoData.postValue(true)
        } else {
            mIsNoData.postValue(false)
            // Appends in place to the stored list, and the safe call skips the append if none is
            // stored; safeNotify then re-emits that same entity.
            mSearchResultListEntity.value?.items?.addAll(searchApi.items)
            mSearchResultListEntity.safeNotify()
            currentPage = searchApi.cur_page
        }
    }
}
