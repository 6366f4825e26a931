/*
 * Keeps product reviews paged and cached per review tab, and publishes the tabs, the latest page
 * and the more-data flag through LiveData. requireEvaluateTab loads the tab config and, while
 * currentTabId is -1, picks the first tab. refreshEvaluateData resets pageIndex to 1 and first
 * publishes that tab's cached reviews, then can fetch page 1. loadMoreEvaluateData fetches the
 * page at pageIndex but never increments it; its failure path decrements it. Each success goes
 * through appendEvaluateData, which merges remark_list into the tab's cached list and updates
 * hasMoreData.
 */
package com.renvozo.rensarix.mainpage.ui.product.viewmodel

import app.load.state.LoadState
import app.load.state.RefreshType
import common.tab.entity.CommonTabEntity
import app.common.util2.launchVmRequest
import com.renvozo.rensarix.common.data.AllEvaluateEntity
import com.renvozo.rensarix.common.data.EvaluateListEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils

class EvaluateListViewModel : BaseViewModel() {
    /** 请求页码 */
    var pageIndex = 1
    val pageSize = 10
    /**
     * Accumulated reviews keyed by tab id, so each tab keeps its own pages and can be shown again
     * without a request.
     */
    val evaluateListsByTab = mutableMapOf<Int, MutableList<EvaluateListEntity>>()

    /** product id */
    var productId = ""
    var spuId = ""

    /** 当前评论Tab的id，为 -1 时取第一个Tab */
    var currentTabId = -1
    /** 请求到的全部评论数据 */
    val evaluateDataEntity by lazy { MutableLiveData<AllEvaluateEntity>() }
    /** 是否还有更多数据 */
    val hasMoreData by lazy { MutableLiveData<Boolean>() }
    /** 请求到的全部评论里的tabs信息 */
    val tabsEntity by lazy { MutableLiveData<List<CommonTabEntity>>() }

    private fun EvaluateListViewModel.appendEvaluateData(it: AllEvaluateEntity) {
        // The empty list is stored on first use, so later pages are appended to the same instance
        // held in the map.
        val targetList = evaluateListsByTab[currentTabId] ?: mutableListOf<EvaluateListEntity>().also {
            evaluateListsByTab[currentTabId] = it
        }

        // Page 1 replaces the tab's list; any other page is appended.
        if (pageIndex == 1) {
            targetList.clear()
        }
        it.remark_list?.let {
            if (it.isNotEmpty()) {
                targetList.addAll(it)
            }
        }

        // More data is reported while the cached count reaches cur_page × pageSize, e.g. cur_page
        // 2 with 17 items gives 17 < 20, so false.
        this@appendEvaluateData.hasMoreData.setValue(targetList.size >= it.cur_page * pageSize)
    }

    /** 刷新评论列表 */
    fun refreshEvaluateData(needRequest: Boolean) {
        pageIndex = 1
        launchVmRequest({
            // The result is discarded; this only guarantees that the current tab has a map entry.
            evaluateListsByTab[currentTabId] ?: mutableListOf<EvaluateListEntity>().also {
                evaluateListsByTab[currentTabId] = it
            }

            if (evaluateListsByTab[currentTabId].isNullOrEmpty()) {
                showMessageDefault()
            }

            // toList() copies the cache; appendEvaluateData clears the cached list on page 1 and
            // then re-adds this copy, so passing the same list would lose the items.
            val entity = AllEvaluateEntity(pageIndex, evaluateListsByTab[currentTabId].orEmpty().size, pageSize, evaluateListsByTab[currentTabId].orEmpty().toList(), evaluateListsByTab[currentTabId].orEmpty().size)
            evaluateDataEntity.setValue(entity)
            // Without a request, the cached copy published above is what gets shown and appended.
            if (needRequest) {
                val evaluateList = APIServices.productService.getSpuRemarkList(spuId, productId, currentTabId.toString(), pageIndex.toString(), pageSize.toString(), 2.toString())
                LogUtils.d(evaluateList)
                evaluateDataEntity.setValue(evaluateList.data)
            }
            if (evaluateDataEntity.getValue()!!.remark_list.isNullOrEmpty()) {
                showEmptyDefault()
            } else {
                showContent()
            }
            statusData.setValue(LoadState.RefreshState("", RefreshType.FirstPage.instance, false))
            appendEvaluateData(evaluateDataEntity.getValue()!!)
        }, {
            // Failure shows the failed state only when the tab has nothing cached, so cached
            // reviews stay visible.
            if (evaluateListsByTab[currentTabId].isNullOrEmpty()) {
                showLoadFailed()
            }
        }, statusData)
    }

    /** 请求评论列表 */
    fun loadMoreEvaluateData() {
        launchVmRequest({
            val evaluateList = APIServices.productService.getSpuRemarkList(spuId, productId, currentTabId.toString(), pageIndex.toString(), pageSize.toString(), 2.toString())
            evaluateDataEntity.setValue(evaluateList.data)
            if (evaluateDataEntity.getValue()!!.remark_list.isNullOrEmpty()) {
                showEmptyDefault()
            } else {
                showContent()
            }
            statusData.setValue(LoadState.RefreshState("", RefreshType.NextPage.instance, false))
            appendEvaluateData(evaluateDataEntity.getValue()!!)
        }, {
            // Undoes the caller's page advance so the same page can be requested again.
            pageIndex--
            if (evaluateListsByTab[currentTabId].isNullOrEmpty()) {
                showLoadFailed()
            }
        }, statusData, false)
    }

    /** 请求评论Tab信息 */
    fun requireEvaluateTab() {
        launchVmRequest({
            showErrorDefault()
            val result = APIServices.productService.getSpuRemarkTabConfig(spuId, productId)
            val payload = result.data.let { payload ->
                mutableListOf<CommonTabEntity>().apply {
                    payload.spu_tab_config.forEach {
                        // Only the first tab is taken while the id is -1; a tab already chosen is
                        // kept.
                        if (currentTabId == -1) {
                            currentTabId = it.tab_id
                        }
                        add(CommonTabEntity(it.title, it.tab_id, it.count))
                    }
                }
            }
            tabsEntity.setValue(payload)
            if (tabsEntity.getValue()!!.isEmpty()) {
                showEmptyDefault()
            } else {
                showContent()
            }
        }, {
            showLoadFailed()
        }, statusData, false)
    }
}
