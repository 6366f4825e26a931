/*
 * Runs keyword searches for the search screen and publishes the results as LiveData.
 * getSearchResultInfo always fetches page 1, replaces the list and sets page to the server's
 * cur_page. loadMoreSearchResultInfo then requests page + 1 and appends those items into the same
 * list. Both send the current location, city, selected city and the bridge token, or an empty
 * string when no bridge exists. Because page is the state shared by the two methods, a first
 * search must come before any load-more call.
 */
package com.renvozo.rensarix.mainpage.ui.search.model

import app.city.CityManager
import app.core.AppManager
import app.common.util2.launchVmRequest
import app.common.util2.CommonUtils.refreshLiveData
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.mainpage.api.APIMainServices
import com.renvozo.rensarix.mainpage.ui.search.entity.SearchResultListEntity
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils

class SearchFragmentModel : BaseViewModel() {

    //分页搜索
    private var page = 1
    /**
     * Used as the page size on every request; if the last cur_page was 2, the next load-more asks
     * for page 3.
     */
    private var pageSize = 20

    /**
     * 搜搜结果集合
     */
    val mSearchResultListEntity: MutableLiveData<SearchResultListEntity> by lazy { MutableLiveData<SearchResultListEntity>() }

    /**
     * 是否没有更多数据
     */
    val mIsNoData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    /**
     * 获取搜索结果信息
     */
    fun getSearchResultInfo(keyword: String, type: Int) {
        launchVmRequest(
            {
                // With no current location, lat and lon are null, and toString sends the text
                // "null" to the server.
                val lat = CityManager.currentLocation?.latStr
                val lon = CityManager.currentLocation?.lonStr
                val cityStr = CityManager.currentLocation?.city
                val cityId = CityManager.selectedCity
                val app = AppManager.bridge
                val tag = app?.token ?: ""
                val searchResult = APIMainServices.searchService.getSearchList(
                    keyword,
                    tag,
                    type,
                    1,
                    pageSize,
                    lat.toString(),
                    lon.toString(),
                    cityStr.orEmpty(),
                    cityId
                )
                val searchResultListEntity = searchResult.data as SearchResultListEntity
                page = searchResultListEntity.cur_page
                mSearchResultListEntity.setValue(searchResultListEntity)
                // An empty items list shows the empty state and returns early, so mIsNoData and
                // showContent are not called.
                if (mSearchResultListEntity.getValue() != null && mSearchResultListEntity.getValue()!!.items.isNotEmpty()) {
                } else {
                    showEmptyDefault("暂时未找到匹配的结果哦～")
                    return@launchVmRequest
                }
                //有数据，显示内容
                mIsNoData.setValue(false)
                showContent()
            },
            {
                LogUtils.e(it)
                // The failure screen appears only when no earlier result exists; a failed search
                // over a list already shown is only logged.
                if (mSearchResultListEntity.getValue() == null) {
                    showLoadFailed()
                }
            },
            statusData
        )
    }

    /**
     * 加载更多数据
     */
    fun loadMoreSearchResultInfo(keyword: String, type: Int) {
        launchVmRequest({
            val lat = CityManager.currentLocation?.latStr
            val lon = CityManager.currentLocation?.lonStr
            val cityStr = CityManager.currentLocation?.city
            val cityId = CityManager.selectedCity
            // The page advances only once the request returns (cur_page replaces it when items
            // come back), so a failed load asks for the same page again.
            val app = AppManager.bridge
            val tag = app?.token ?: ""
            val searchResult = APIMainServices.searchService.getSearchList(
                keyword,
                tag,
                type,
                page + 1,
                pageSize,
                lat.toString(),
                lon.toString(),
                cityStr.orEmpty(),
                cityId
            )
            // If the returned page is empty, page keeps this increment, because cur_page is copied
            // only in the non-empty branch below.
            page++
            val searchResultListEntity = searchResult.data as SearchResultListEntity
            if (searchResultListEntity.items.isEmpty()) {
                //触底
                mIsNoData.setValue(true)
            } else {
                //正常
                mIsNoData.setValue(false)
                // Adding items to the list already held does not notify observers by itself, so
                // refreshLiveData follows. If no first search has set a value, the new items are
                // dropped.
                mSearchResultListEntity.getValue()?.items?.addAll(searchResultListEntity.items)
                refreshLiveData(mSearchResultListEntity)
                page = searchResultListEntity.cur_page
            }
        }, {
            // A failed load-more is only logged, and the list and mIsNoData stay as they were.
            LogUtils.e(it)
        }, statusData)
    }
}
