/*
 * Loads a paged feed and handles "dislike" feedback on feed items. The paging manager calls its
 * lambda with a page number and a page size of 10. The lambda records the page, reads the selected
 * city, location, token and gid, and fetches that page with the current tab, channel and sort. It
 * then turns the response into card items. The dislike methods post their outcomes to LiveData for
 * observers. feedTab, feedChannel and feedSort are read at request time, so they should be set
 * before paging starts.
 */
package com.renvozo.rensarix.common.feed.viewmodel

import androidx.lifecycle.viewModelScope
import app.city.CityManager
import app.core.AppManager
import card.factory.CardRegistry
import app.common.util2.requestPagedDataWithDefaults
import app.common.util2.tryCatch
import com.renvozo.rensarix.common.data.card.DislikeReasonEntity
import com.renvozo.rensarix.common.feed.FeedRepo
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.multitype.Items
import com.renvozo.rensarix.core.widget.paging.PagingManager
import androidx.lifecycle.MutableLiveData

class FeedViewModel : BaseViewModel() {

    // 反馈提交结果
    val mCommitEntity: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    // 不喜欢原因列表
    val mReasonEntity: MutableLiveData<ArrayList<DislikeReasonEntity>> by lazy {
        MutableLiveData<ArrayList<DislikeReasonEntity>>()
    }

    // 不喜欢原因
    var dislikeReasons: ArrayList<DislikeReasonEntity> = ArrayList()

    // 数据Items
    var items = Items()

    var feedTab: String = ""
    var feedChannel: String = ""
    var feedSort: String = ""
    var currentPage: Int = 1

    // 分页管理器
    val pagingManager = PagingManager(viewModelScope, { page, pageLimit ->
            currentPage = page
            // Loading, error and empty states are not shown for these page requests.
            requestPagedDataWithDefaults({
                val cityId = CityManager.selectedCity
                // If there is no current location, lat and lon are sent as empty strings.
                val lat = CityManager.currentLocation?.latStr ?: ""
                val lon = CityManager.currentLocation?.lonStr ?: ""
                val token = AppManager.bridge?.token ?: ""
                val gid = AppManager.bridge?.gid ?: ""
                FeedRepo.getFeedList(
                    accessToken = token,
                    gid = gid,
                    tab = feedTab,
                    configuration = feedChannel,
                    orderType = feedSort,
                    iconGroupId = "",
                    page = page,
                    size = pageLimit,
                    locationCityId = cityId,
                    mLat = lat,
                    mLon = lon)?.also {
                        // Cards are built into a fresh Items, so the response's newList holds only
                        // this page's cards.
                        val tempItem = Items()
                        // 加载Feed卡片
                        CardRegistry.INSTANCE.addFeedCards(tempItem, it)
                        it.newList = tempItem.toList()
                    }
            }, statusData = statusData, tag = "default", showLoading = false, showError = false, showEmpty = false)
        }, 10)

    /**
     * Posts true once the request returns, or false if it throws.
     */
    suspend fun commitDislike(reason_id: String, content_id: String, content_type: String) {
        tryCatch({
            val token = AppManager.bridge?.token ?: ""
            val gid = AppManager.bridge?.gid ?: ""
            FeedRepo.commitDislike(token, gid, reason_id, content_id, content_type)
            mCommitEntity.setValue(true)
        }, { mCommitEntity.setValue(false) })
    }

    /**
     * Failures are ignored, so mReasonEntity keeps its previous value.
     */
    suspend fun getDislikeReason() = tryCatch({
        mReasonEntity.setValue(FeedRepo.getDislikeReason())
    }, { })
}
