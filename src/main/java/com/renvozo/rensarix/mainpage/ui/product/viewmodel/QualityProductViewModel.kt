/*
 * Pages through recommended schemes or plain products for the selected pair of tabs. Both request
 * methods read firstTab, secondTab and page, publish their entity to schemes or products, and then
 * pass it to onPageLoaded. onPageLoaded posts a RefreshState to statusData and advances page. page
 * is only ever incremented here, so any reset to 1 must happen outside this class.
 */
package com.renvozo.rensarix.mainpage.ui.product.viewmodel

import com.renvozo.rensarix.common.data.goods.QualityMixSchemeEntity
import com.renvozo.rensarix.common.data.goods.QualityProductListEntity
import com.renvozo.rensarix.common.data.tab.SimpleTabEntity
import com.renvozo.rensarix.core.data.PageEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.mainpage.ui.product.ProductRepo
import app.common.util2.CommonUtils
import app.load.state.LoadState
import app.load.state.RefreshType
import androidx.lifecycle.MutableLiveData

/**
 * 品质好物的推荐方案列表数据和商品列表数据
 */
class QualityProductViewModel : BaseViewModel() {

    val schemes: MutableLiveData<QualityMixSchemeEntity> by lazy {
        MutableLiveData<QualityMixSchemeEntity>()
    }

    val products: MutableLiveData<QualityProductListEntity> by lazy {
        MutableLiveData<QualityProductListEntity>()
    }

    @JvmField
    var firstTab: SimpleTabEntity? = null

    @JvmField
    var secondTab: SimpleTabEntity? = null

    private var loadCount = 0//加载次数

    @JvmField
    var page = 1

    @JvmField
    var finished = false//是否到了列表的最后一页

    fun requestSchemes(isShowLoading: Boolean) {
        CommonUtils.launchVmRequest(this, {
            if (isShowLoading) showErrorDefault()
            // A missing tab is sent to the repo as an empty id.
            val firstTabId = firstTab?.tab_id ?: ""
            val secondTabId = secondTab?.tab_id ?: ""
            val entity = ProductRepo.getQualitySchemes(firstTabId, secondTabId, page)
            //二级标签为"0"时，把商品并入方案并转为简单方案
            if (secondTabId == "0") {
                entity.putProductIntoScheme()
                entity.transfer2SimpleScheme()
            }
            schemes.setValue(entity)
            showLoading()
            // onPageLoaded runs after schemes is published, so the request above used the current
            // page before it advances.
            onPageLoaded(entity)
        }, {
            statusData.setValue(LoadState.FailureState(""))
            showLoading()
        })
    }

    fun requestProducts() {
        CommonUtils.launchVmRequest(this, {
            showMessageDefault()
            val firstTabId = firstTab?.tab_id ?: ""
            val secondTabId = secondTab?.tab_id ?: ""
            val entity = ProductRepo.getQualityProducts(firstTabId, secondTabId, page)
            products.setValue(entity)
            onPageLoaded(entity)
        }, {
            statusData.setValue(LoadState.FailureState(""))
        })
    }

    /**
     * Example: page 1 returns ten items and isFinished is false, so this posts FirstPage with
     * finished false and page becomes 2. If page 2 then reports isFinished true, it posts NextPage
     * with finished true and page stays 2.
     */
    private fun onPageLoaded(entity: PageEntity?) {
        loadCount++
        showLoading()
        // A null entity leaves page and finished unchanged.
        if (entity == null) {//无数据
            statusData.setValue(LoadState.RefreshState("", RefreshType(), false))
        } else {//有数据
            // A null dataList is treated as empty, so a first page with no items never advances
            // page.
            val dataList = (entity.dataList ?: emptyList<Any>())
            finished = entity.isFinished
            statusData.setValue(LoadState.RefreshState("", if (page <= 1) RefreshType.FirstPage.instance else RefreshType.NextPage.instance, finished))
            if (page <= 1 && dataList.isNullOrEmpty()){//到达第一页但是没数据，什么也不用做
            } else if (!finished){//如果未加载完毕，那么就使自增
                page++
            }
        }
    }
}
