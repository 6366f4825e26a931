/*
 * Backs a category browsing screen with three independent loads. One fetches the category tree for
 * the current ids, one fetches encyclopedia cards and then the channel sub tabs, and one pages
 * through a feed filtered by keyword and sort order. Results reach observers only through the
 * LiveData fields. The ids, keyword and sortOrder are read when each request runs, so they must be
 * set before the matching call.
 */
package com.renvozo.rensarix.mainpage.ui.search.model

import android.text.TextUtils
import app.city.CityManager
import app.core.AppManager
import card.factory.CardRegistry
import app.common.util2.launchVmRequest
import app.common.util2.requestPagedDataWithDefaults
import app.log.Logger
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.multitype.Items
import com.renvozo.rensarix.core.widget.paging.PagingManager
import com.renvozo.rensarix.mainpage.api.APIMainServices
import com.renvozo.rensarix.mainpage.ui.search.SearchRepo
import com.renvozo.rensarix.mainpage.ui.search.entity.CardCategoryDetailsEncyEntity
import com.renvozo.rensarix.mainpage.ui.search.entity.CategoryDetailsListEntity
import com.renvozo.rensarix.mainpage.ui.search.entity.LevelData
import com.renvozo.rensarix.mainpage.ui.search.entity.SiteList
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.MutableLiveData

/**
 * 分类列表模型
 */
class CategoryDetailsViewModel : BaseViewModel() {
    var siteId = 0
    var firstId = 0
    var secondId = 0

    var childLevels: List<LevelData>? = null

    /**
     * 用于获取详情列表，初始化默认传递为空字符串
     */
    var keyword = ""
    var sortOrder = ""
    /**
     * Only non-zero arguments overwrite, so zero means keep the current value. For example,
     * updateIds(secondId = 5) changes secondId and leaves firstId and siteId as they were.
     */
    fun updateIds(firstId: Int = 0, secondId: Int = 0, siteId: Int = 0) {
        if (firstId != 0) this.firstId = firstId
        if (secondId != 0) this.secondId = secondId
        if (siteId != 0) this.siteId = siteId
    }

    val categoryList by lazy { MutableLiveData<CategoryDetailsListEntity>() }
    val fragTabList by lazy { MutableLiveData<List<SiteList>>() }
    val categoryEncyList by lazy { MutableLiveData<List<CardCategoryDetailsEncyEntity>>() }
    val level3Data by lazy { MutableLiveData<List<LevelData>>() }

    fun requireCategoryEncyList(tab_ids: String) {
        // An empty tab_ids returns before any message or request. The sub tab request is launched
        // only after the card response is handled, so it still runs when that response's code is
        // non-zero. It has its own catch block, so its errors are logged there and skip the outer
        // handler.
        launchVmRequest(tryBlock = {
            if (TextUtils.isEmpty(tab_ids)) return@launchVmRequest
            showMessageDefault()
            val response = APIMainServices.searchService.getCategoryCardList(tab_ids)
            showLoading()
            Logger.log("requireCategoryEncyList.response -> code = ${response.code}, content = ${response.data}")

            if (response.code == 0) {
                val data = response.data
                data.let {
                    if (it.list != null) {
                        // A null list leaves the previous value in place for observers.
                        categoryEncyList.setValue(it.list)
                    }
                }
            }

            launchVmRequest(tryBlock = {
                val gid = AppManager.bridge?.getGid() ?: ""
                val token = AppManager.bridge?.getToken() ?: ""
                val siteId = siteId.toString()
                val location = CityManager.instance.getSelectedCity()
                val response = APIMainServices.searchService.getChannelSubTabList(gid, token, siteId, location, "", "")
                Logger.log("requireTabList.response -> code = ${response.code}, content = ${response.data}")
                if (response.code == 0) {
                    val data = response.data
                    data.let {
                        fragTabList.setValue(it.site_list)
                    }
                }
            }, catchBlock = {
                Logger.log("requireTabList.error = ${it.message}")
            })
        }, catchBlock = {
            showLoading()
            Logger.log("requireCategoryEncyList.error = ${it.message}")
        })
    }

    fun requireCategoryList() {
        launchVmRequest(tryBlock = {
            showMessageDefault()
            val response = APIMainServices.searchService.getCategoryList(firstId, secondId, siteId)
            Logger.log("requireCategoryList.response -> code = ${response.code}, content = ${response.data}")

            if (response.code == 0) {
                val data = response.data
                data.let {
                    // A null or empty tab_list ends the request before categoryList or childLevels
                    // change. Observers then see pageLoadingStatus false and the empty state.
                    if (it.tab_list.isNullOrEmpty()) {
                        pageLoadingStatus.setValue(false)
                        showEmptyDefault()
                        return@launchVmRequest
                    }
                    categoryList.setValue(it)
                    // Index 0 is safe here because the emptiness check above returned on an empty
                    // list.
                    childLevels = it.tab_list[0].children
                    showLoading()
                    pageLoadingStatus.setValue(true)
                }
            } else {
                // A non-zero code is shown as a load failure, the same outcome as a thrown error
                // in the catch block below.
                showLoadFailed()
                pageLoadingStatus.setValue(false)
            }
        }, catchBlock = {
            showLoadFailed()
            pageLoadingStatus.setValue(false)
            Logger.log("requireCategoryList.error = ${it.message}")
        }, statusData = statusData)
    }

    /**
     * The loader reads keyword and sortOrder on every page, so changing them affects the next
     * requested page. A missing location sends empty lat and lon strings. Loading, empty and error
     * states are switched off for this request.
     */
    val pagingManager = PagingManager(viewModelScope, { page, pageLimit ->
        val statusData = statusData
        requestPagedDataWithDefaults(request = {
            //以下实际的请求
            val gid = AppManager.bridge?.getGid() ?: ""
            val token = AppManager.bridge?.getToken() ?: ""
            val cityID = CityManager.instance.getSelectedCity()
            val lat = CityManager.currentLocation?.latStr ?: ""
            val lon = CityManager.currentLocation?.lonStr ?: ""

            val response = SearchRepo.getCategoryDetailsFeedList(gid, token, keyword, sortOrder, cityID, lat, lon, page, pageLimit)
            val dataList = Items()
            response.let {
                // The registry turns the response into feed items in dataList. That list then
                // replaces response.newList before the response is returned to the pager.
                CardRegistry.INSTANCE.addFeedCards(dataList, it)
            }
            response.newList = dataList.toList()
            return@requestPagedDataWithDefaults response
        }, statusData = statusData, tag = "categoryDetailsViewModel", showLoading = false, showEmpty = false, showError = false)
    }, 10)

    /**
     * This is set true only after a successful, non-empty category load, and false on every other
     * outcome of requireCategoryList.
     */
    val pageLoadingStatus by lazy { MutableLiveData<Boolean>() }

    val data = Items()
}
