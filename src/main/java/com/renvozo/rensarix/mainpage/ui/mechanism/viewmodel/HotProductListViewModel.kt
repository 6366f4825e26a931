/*
 * Loads a paged list of product cards for either an organisation or a doctor and keeps the fetched
 * pages in one Items list for display. refreshHotProductList replaces the list with the page that
 * currentPage names, and loadMoreHotProductList appends that page. Both store the raw response in
 * currentPageEntityData, recompute hasMoreData and post a LoadState to statusData. If both orgId
 * and docId are empty, no request is made. The companion helpers judge emptiness from the latest
 * response together with the items already loaded.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel

import com.renvozo.rensarix.common.data.card.CardFeedEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.multitype.Items
import androidx.lifecycle.MutableLiveData
import app.common.util2.CommonUtils
import app.load.state.LoadState
import app.load.state.RefreshType

class HotProductListViewModel : BaseViewModel() {
    /**
     * One-based page number sent to both services as a string. Neither load method advances it,
     * but onLoadMoreError steps it back by one.
     */
    @JvmField var currentPage: Int = 1
    val pageSize: Int = 10
    val items = Items()
    @JvmField var orgId = ""
    @JvmField var tabId = ""
    @JvmField var docId = ""
    /**
     * Holds only the latest page response, not the accumulated list; isListEmpty reads it.
     */
    val currentPageEntityData by lazy { MutableLiveData<CardFeedEntity>() }
    val hasMoreData by lazy { MutableLiveData<Boolean>() }
    /**
     * On failure, any items already shown stay in place, and the failed state appears only when
     * nothing is displayed.
     */
    private fun onRefreshError() {
        run {
            if (isListEmpty(this@HotProductListViewModel)) {
                showLoadFailed()
            }
        }
    }

    /**
     * Same as onRefreshError, but first moves currentPage back one page.
     */
    private fun onLoadMoreError() {
        run {
            currentPage--
            if (isListEmpty(this@HotProductListViewModel)) {
                showLoadFailed()
            }
        }
    }

    fun refreshHotProductList() {
        CommonUtils.launchRequest(this, {
        // The default message appears only while nothing has been loaded yet.
        if (isListEmpty(this@HotProductListViewModel)){
            showMessageDefault()
        }
            if (orgId.isNotEmpty()) {

                currentPageEntityData.setValue(APIServices.mechanismService.getOrgSpuCardList(
                    orgId,
                    tabId,
                    currentPage.toString(),
                    pageSize.toString()
                ).data)
            }
            // If both ids are set, both requests run and the doctor's result overwrites the
            // organisation's.
            if (docId.isNotEmpty()) {
                currentPageEntityData.setValue(
                    APIServices.mechanismService.getDoctorProductSpuCardList(
                        docId,
                        tabId,
                        currentPage.toString(),
                        pageSize.toString()
                    ).data
                )
            }
            // Clearing after the requests, not before them, leaves the old items in place if a
            // request throws before this point.
            items.clear()

            currentPageEntityData.getValue()?.let {
                if (it.list != null)
                    items.addAll(it.list as List<Any>)
            }
            updateHasMore(this@HotProductListViewModel)
            statusData.setValue(LoadState.RefreshState("", RefreshType.FirstPage.instance, false))
        showLoading()
        if (isListEmpty(this@HotProductListViewModel)){
            showEmptyDefault()
        }
        }, { onRefreshError() })

    }


    fun loadMoreHotProductList() {
        CommonUtils.launchRequest(this, {
        if (isListEmpty(this@HotProductListViewModel)){
            showMessageDefault()
        }
            if (orgId.isNotEmpty()) {
                currentPageEntityData.setValue(
                    APIServices.mechanismService.getOrgSpuCardList(
                        orgId,
                        tabId,
                        currentPage.toString(),
                        pageSize.toString()
                    ).data
                )
            }
            if (docId.isNotEmpty()) {
                currentPageEntityData.setValue(
                    APIServices.mechanismService.getDoctorProductSpuCardList(
                        docId,
                        tabId,
                        currentPage.toString(),
                        pageSize.toString()
                    ).data
                )
            }
            // Appends without clearing, so items grows by one page for each successful call.
            currentPageEntityData.getValue()?.let {
                if (it.list != null)
                    items.addAll(it.list as List<Any>)
            }

            updateHasMore(this@HotProductListViewModel)
            // NextPage marks this result as an appended page, not a first-page load.
            statusData.setValue(LoadState.RefreshState("", RefreshType.NextPage.instance, false))

        showLoading()
        if (isListEmpty(this@HotProductListViewModel)){
            showEmptyDefault()
        }
        }, { onLoadMoreError() })

    }


    companion object {

        private fun updateHasMore(model: HotProductListViewModel) {
            // More pages are assumed while every requested page came back full. On page 2 with
            // pageSize 10, 20 items gives true and 17 gives false.
            model.hasMoreData.setValue(model.items.size >= model.currentPage * model.pageSize)
        }

        private fun isListEmpty(model: HotProductListViewModel): Boolean {
            //接口没数据，并且已加载的列表也没数据时为空
            return if (model.currentPageEntityData.getValue() != null && model.currentPageEntityData.getValue()!!.list.isNotEmpty()) {
                // A non-empty latest response counts as not empty even before its cards reach
                // items.
                false
            } else {
                model.items.size == 0
            }
        }
    }
}
