package com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel

import com.renvozo.rensarix.common.data.card.CardFeedEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.multitype.Items
import androidx.lifecycle.MutableLiveData
import app.load.state.c
import app.load.state.d

class HotProductListViewModel : BaseViewModel() {
    var currentPage: Int = 1
    val pageSize: Int = 10
    val items = Items()
    var categoryFilter = ""
    var sortOrder = ""
    var keywordFilter = ""
    val currentPageEntityData by lazy { MutableLiveData<CardFeedEntity>() }
    private val hasMoreData by lazy { MutableLiveData<Boolean>() }
    private inner class RefreshErrorHandler : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            // The failure view replaces content only when nothing is loaded; otherwise the error
            // is dropped and the current list stays.
            if (isListEmpty(this@HotProductListViewModel)) {
                showLoadFailed()
            }
        }
    }

    private inner class LoadMoreErrorHandler : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            // Only a failed load-more steps currentPage back; a failed refresh leaves it as it is.
            currentPage--
            if (isListEmpty(this@HotProductListViewModel)) {
                showLoadFailed()
            }
        }
    }

    fun refreshHotProductList() {
        launchRequest({
        // The message is shown only while nothing is loaded yet, so a filled list is not covered.
        if (isListEmpty(this@HotProductListViewModel)){
            showMessageDefault()
        }
            if (categoryFilter.isNotEmpty()) {

                currentPageEntityData.setValue(APIServices.mechanismService.getHotProductList(
                    categoryFilter,
                    sortOrder,
                    currentPage.toString(),
                    pageSize.toString()
                ).data)
            }
            // If both filters are set, both requests run and the keyword result overwrites the
            // category result.
            if (keywordFilter.isNotEmpty()) {
                currentPageEntityData.setValue(
                    APIServices.mechanismService.getSearchProductsList(
                        keywordFilter,
                        sortOrder,
                        currentPage.toString(),
                        pageSize.toString()
                    ).data
                )
            }
            // Cleared only after the requests return, so a failed refresh keeps the old items.
            items.clear()

            currentPageEntityData.getValue()?.let {
                if (it.list != null)
                    items.addAll(it.list as List<Any>)
            }
            updateHasMore(this@HotProductListViewModel)
            statusData.setValue(d.c("", c.b.a))
        showLoading()
        if (isListEmpty(this@HotProductListViewModel)){
            showEmptyDefault()
        }
        }, RefreshErrorHandler())

    }


    fun loadMoreHotProductList() {
        launchRequest({
        if (isListEmpty(this@HotProductListViewModel)){
            showMessageDefault()
        }
            if (categoryFilter.isNotEmpty()) {
                currentPageEntityData.setValue(
                    APIServices.mechanismService.getHotProductList(
                        categoryFilter,
                        sortOrder,
                        currentPage.toString(),
                        pageSize.toString()
                    ).data
                )
            }
            if (keywordFilter.isNotEmpty()) {
                currentPageEntityData.setValue(
                    APIServices.mechanismService.getSearchProductsList(
                        keywordFilter,
                        sortOrder,
                        currentPage.toString(),
                        pageSize.toString()
                    ).data
                )
            }
            currentPageEntityData.getValue()?.let {
                if (it.list != null)
                    items.addAll(it.list as List<Any>)
            }

            updateHasMore(this@HotProductListViewModel)
            // Load-more posts a different status value than refresh.
            statusData.setValue(d.c("", c.a.a))

        showLoading()
        if (isListEmpty(this@HotProductListViewModel)){
            showEmptyDefault()
        }
        }, LoadMoreErrorHandler())

    }


    companion object {

        private fun updateHasMore(model: HotProductListViewModel) {
            // Reports more pages while the list holds at least a full page per page number, e.g.
            // page 2 with size 10 needs 20 items; a short last page turns it false.
            model.hasMoreData.setValue(model.items.size >= model.currentPage * model.pageSize)
        }

        private fun isListEmpty(model: HotProductListViewModel): Boolean {
            //接口没数据，并且已加载的列表也没数据时为空
            return if (model.currentPageEntityData.getValue() != null && model.currentPageEntityData.getValue()!!.list.isNotEmpty()) {
                false
            } else {
                model.items.size == 0
            }
        }
    }
}
