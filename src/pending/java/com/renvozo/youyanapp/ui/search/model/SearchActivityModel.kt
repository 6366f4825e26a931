/*
 * ViewModel for a search screen that fetches result tabs for a keyword, paged keyword suggestions
 * and search history, and publishes each result through LiveData for the UI to observe. Each fetch
 * runs through launchRequest in the model's scope. The block sets the LiveData on success, and the
 * error lambda sets a flag or falls back to local data.
 */
package com.renvozo.youyanapp.ui.search.model

import androidx.lifecycle.MutableLiveData
import app.shared.base.data.location.LocationCache
import app.shared.base.ext.request.launchRequest
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.SPUtils
import com.google.gson.reflect.TypeToken
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanapp.api.APIServicesHolder
import com.renvozo.youyanapp.ui.search.entity.AssociationalWordEntity
import com.renvozo.youyanapp.ui.search.entity.SearchHisEntity
import com.renvozo.youyanapp.ui.search.entity.SearchResultTabEntity

class SearchActivityModel : BaseViewModel() {

    /**
     * Sent as strings with every suggestion request; nothing shown here advances them.
     */
    var pageNum = 1
    var pageSize = 20
    /**
     * Holds history parsed from shared preferences; each getSearchHisInfo call appends to what the
     * list already contains.
     */
    var searchHistory = arrayListOf<String>()
    val mNetError by lazy { MutableLiveData<Boolean>() }
    val mSuggestError by lazy { MutableLiveData<Boolean>() }
    val mSearchHisEntityList by lazy {
        MutableLiveData<List<SearchHisEntity>>()
    }
    val mSearchResultTabEntity by lazy {
        MutableLiveData<List<SearchResultTabEntity>>()
    }

    val mAssociationalWordEntity by lazy {
        MutableLiveData<AssociationalWordEntity>()
    }

    fun getSearchTabInfo(keyword: String) {
        launchRequest(block = {
            val regionId = LocationCache.bdLocation?.regionId
            val cityId = LocationCache.bdLocation?.cityId
            val response = APIServicesHolder.api().searchTab(keyword, regionId.toString(), cityId.toString())
            mSearchResultTabEntity.value = response.data
            if (mSearchResultTabEntity.value.isNullOrEmpty()) {
                // Shown when the response data is null or an empty list; the LiveData is still set
                // first.
                showToast("暂时未找到匹配的结果哦～")
            }
        }, error = {
            showError()
        }, scope = scope())
    }

    /**
     * On success the error flag resets to false; on failure the previously published suggestion
     * list is cleared in place before the flag is set to true.
     */
    fun getAssociationalWords(keyword: String) {
        launchRequest(block = {
            val response = APIServicesHolder.api().associationalWords(keyword, pageNum.toString(), pageSize.toString())
            mAssociationalWordEntity.value = response.data
            mSuggestError.value = false
        }, error = {
            mAssociationalWordEntity.value?.list?.clear()
            mSuggestError.value = true
        }, scope = scope())
    }

    fun getSearchHisInfo() {
        launchRequest(block = {
            val response = APIServicesHolder.api().searchHistory()
            val searchInfo = SPUtils.getInstance("yyym_sp").getString("sp_search")
            if (searchInfo.isNotEmpty()) {
                // Local history is a JSON array of strings under "sp_search", parsed only when the
                // stored text is non-empty.
                val entity = GsonUtils.fromJson<List<String>>(
                    SPUtils.getInstance("yyym_sp").getString("sp_search"),
                    object : TypeToken<List<String>>() {}.type
                )
                searchHistory.addAll(entity)
            }
            mSearchHisEntityList.value = response.data
        }, error = {
            // still load the locally stored search history
            val searchInfo = SPUtils.getInstance("yyym_sp").getString("sp_search")
            if (searchInfo.isNotEmpty()) {
                // Even when the remote call fails, local history is still loaded, but no remote
                // list is published.
                val entity = GsonUtils.fromJson<List<String>>(
                    SPUtils.getInstance("yyym_sp").getString("sp_search"),
                    object : TypeToken<List<String>>() {}.type
                )
                searchHistory.addAll(entity)
            }
            mNetError.value = false
        }, scope = scope())
    }
}
