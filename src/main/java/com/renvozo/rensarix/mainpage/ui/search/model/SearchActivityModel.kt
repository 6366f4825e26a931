/*
 * Backs the search screen with remote data, each piece published through its own LiveData: result
 * tabs for a keyword, suggestions while typing, and the list loaded when the page opens. Every
 * request runs through CommonUtils.launchVmRequest with a success block, a failure block,
 * statusData and false. In the tab and suggestion requests, success posts the data and clears the
 * matching error flag, while failure raises it. Saved search words are read from the "sp_search"
 * key of the "yyym_sp" preferences as a JSON string list and appended to searchHistory.
 */
package com.renvozo.rensarix.mainpage.ui.search.model

import app.city.CityManager
import app.common.util2.CommonUtils
import com.google.gson.reflect.TypeToken
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.mainpage.api.APIMainServices
import com.renvozo.rensarix.mainpage.ui.search.entity.AssociationalWordEntity
import com.renvozo.rensarix.mainpage.ui.search.entity.SearchHisEntity
import com.renvozo.rensarix.mainpage.ui.search.entity.SearchResultTabEntity
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils

class SearchActivityModel : BaseViewModel() {
    //    搜索结果
    private val mSearchError by lazy {
        MutableLiveData<Boolean>()
    }

    val searchError: MutableLiveData<Boolean>
        get() = mSearchError

    //    输入过程联想下拉列表
    private val mSuggestError by lazy {
        MutableLiveData<Boolean>()
    }
    val suggestError: MutableLiveData<Boolean>
        get() = mSuggestError

    /**
     * 页面启动时加载
     * 用于页面的异常展示，以及历史搜索词的列表加载
     */
    private val mNetError by lazy {
        MutableLiveData<Boolean>()
    }
    val netError: MutableLiveData<Boolean>
        get() = mNetError
    val mSearchHisEntityList by lazy {
        MutableLiveData<List<SearchHisEntity>>()
    }


    /**
     * 在搜索结果页展示
     */
    private val mSearchResultTabEntity by lazy {
        MutableLiveData<List<SearchResultTabEntity>>()
    }
    val searchResultTab: MutableLiveData<List<SearchResultTabEntity>>
        get() = mSearchResultTabEntity
    /**
     * 在搜索输入过程中展示
     *
     */
    var pageNum: Int = 1
    var pageSize: Int = 20


    private val mAssociationalWordEntity by lazy {
        MutableLiveData<AssociationalWordEntity>()
    }


    val associationalWordEntity: MutableLiveData<AssociationalWordEntity>
        get() = mAssociationalWordEntity

    /**
     * Plain list, not LiveData, so observers are not told when getSearchHisInfo appends to it.
     */
    var searchHistory = ArrayList<String>()
    var intList = ArrayList<Int>()
    fun getSearchTabInfo(keyword: String) {
        CommonUtils.launchVmRequest(this, {
            val result = APIMainServices.searchService.getSearchNav(
                keyword,
                CityManager.currentLocation?.latStr.toString(),
                CityManager.currentLocation?.lonStr.toString(),
                CityManager.currentLocation?.city ?: "",
                CityManager.instance.getSelectedCity()
            ).data
            mSearchResultTabEntity.setValue(result)
            mSearchError.setValue(false)
        }, {
            mSearchError.setValue(true)
            showLoadFailed()
        }, statusData, false)
    }

    /**
     * True both before any tab request has succeeded and when the returned data was null or an
     * empty list.
     */
    fun isSearchResultEmpty(): Boolean {
        return mSearchResultTabEntity.getValue().isNullOrEmpty()
    }

    fun getAssociationalWords(keyword: String) {
        CommonUtils.launchVmRequest(this, {
            // Paging values go as strings, by default "1" and "20".
            val result = APIMainServices.searchService.getSearchSuggest(keyword, pageNum.toString(), pageSize.toString())
                    .data
            mAssociationalWordEntity.setValue(result)
            mSuggestError.setValue(false)
        }, {
            // Empties the previous suggestion list in place without setting a new value, so only
            // the suggestError change notifies observers.
            mAssociationalWordEntity.getValue()?.list?.clear()
            mSuggestError.setValue(true)
        }, statusData, false)
    }

    fun getSearchHisInfo() {
        CommonUtils.launchVmRequest(this, {
            val result = APIMainServices.searchService.getSearchSquare().data
            // Read only after getSearchSquare returns; if that call throws, the failure block
            // reads the same key, so saved words load either way.
            val historyString = SPUtils.getInstance("yyym_sp").getString("sp_search", "")
            if (historyString.isNotEmpty()) {
                searchHistory.addAll(
                    GsonUtils.fromJson<MutableList<String>>(SPUtils.getInstance("yyym_sp").getString("sp_search", ""), object : TypeToken<List<String>>() {}.type)
                )
            }
            // Holds the server response only; the saved words stay in searchHistory.
            mSearchHisEntityList.setValue(result)
        }, {
            // 网络异常的时候调用，从本地去读取
            if (SPUtils.getInstance("yyym_sp").getString("sp_search", "").isNotEmpty()) {
                searchHistory.addAll(
                    GsonUtils.fromJson<MutableList<String>>(SPUtils.getInstance("yyym_sp").getString("sp_search", ""), object : TypeToken<List<String>>() {}.type)
                )
            }
            mNetError.setValue(false)
        }, statusData, false)
    }
}
