/*
 * Loads one paged card list for whichever tab is set in currentTab, and turns each result into
 * list data, a load status and an end-of-list flag. requestData picks a request lambda from
 * requestsByTab by the tab id. Each lambda asks CardRepo for 20 items of the current page, stores
 * the response in cardListEntity and then runs handleListResult. handleListResult moves page
 * forward only when a non-empty list arrives. Callers should set currentTab, keyword or
 * requestParams before calling requestData, and calling it again fetches the next page.
 */
package com.renvozo.rensarix.common.ui.card.viewmodel

import android.text.TextUtils
import app.city.CityManager
import app.load.state.LoadState
import app.load.state.RefreshType
import app.account.UserSession
import app.common.util2.launchVmRequest
import com.renvozo.library.lotus.process.Lotus
import com.renvozo.rensarix.common.data.card.JsonCardListEntity
import com.renvozo.rensarix.common.data.card.CardTabEntity
import com.renvozo.rensarix.common.ui.card.CardRepo
import com.renvozo.rensarix.core.lotusimpl.CoreApiLotus
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope

class CardViewModel : BaseViewModel() {
    //当前 tab
    var currentTab: CardTabEntity? = null

    //已返回结果的请求次数
    var loadedPages = 0

    //博客列表请求的关键字
    var keyword = ""

    //记住必要的参数
    var requestParams: Map<String, String> = emptyMap()

    /**
     * Holds the latest page response; handleListResult reads it right after each request lambda
     * sets it.
     */
    val cardListEntity: MutableLiveData<JsonCardListEntity> by lazy { MutableLiveData<JsonCardListEntity>() }
    /**
     * Set to true only when a later page comes back empty and is marked finished, or carries no
     * finished flag.
     */
    val finished: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * One-based page number sent with every request; handleListResult raises it after each
     * non-empty list, and isFirstPage compares it with 1.
     */
    var page = 1

    /**
     * Sends keyword and page; requestData also falls back to this request when the tab id is null
     * or not found in requestsByTab.
     */
    private val blogRequest: suspend CoroutineScope.() -> Unit = {
        cardListEntity.setValue(
            CardRepo.getBlogList(keyword, page, 20)
        )
        handleListResult(this@CardViewModel)
    }

    /**
     * A null or empty gid from CoreApiLotus is sent as an empty string, and a missing current
     * location sends empty lat and lon.
     */
    private val appMainFeedRequest: suspend CoroutineScope.() -> Unit = {
        cardListEntity.setValue(
            CardRepo.getFeedList(
                Lotus.getInstance().invoke(CoreApiLotus::class.java).gid
                    .let { tmpGid -> if (TextUtils.isEmpty(tmpGid)) "" else tmpGid },
                page,
                20,
                cityId = CityManager.selectedCity,
                lat = CityManager.currentLocation?.latStr ?: "",
                lon = CityManager.currentLocation?.lonStr ?: ""
            )
        )
        handleListResult(this@CardViewModel)
    }

    /**
     * Reads rule, parts, effects and operations from requestParams. Rule defaults to "1" and the
     * others to empty strings, and origin comes from the current tab.
     */
    private val solutionRequest: suspend CoroutineScope.() -> Unit = {
        val token = UserSession.instance.token
        val rule = requestParams["rule"] ?: "1"
        val parts = requestParams["parts"] ?: ""
        val effects = requestParams["effects"] ?: ""
        val operations = requestParams["operations"] ?: ""
        val origin = currentTab?.origin?:""

        cardListEntity.setValue(
            CardRepo.getSolutionList(
                Lotus.getInstance().invoke(CoreApiLotus::class.java).gid
                    .let { tmpGid -> if (TextUtils.isEmpty(tmpGid)) "" else tmpGid },
                token,
                rule,
                parts,
                effects,
                operations,
                page,
                20,
                origin = origin
            )
        )

        handleListResult(this@CardViewModel)
    }

    /**
     * Unlike solutionRequest, effects and schemeId come from the current tab's param map, not from
     * requestParams.
     */
    private val solutionExperienceRequest: suspend CoroutineScope.() -> Unit = {
        val token = UserSession.instance.token
        val effects = currentTab?.param?.get("effects")?:""
        val schemeId = currentTab?.param?.get("schemeId")?:""

        cardListEntity.setValue(
            CardRepo.getSolutionExpList(
                Lotus.getInstance().invoke(CoreApiLotus::class.java).gid
                    .let { tmpGid -> if (TextUtils.isEmpty(tmpGid)) "" else tmpGid },
                token,
                effects,
                schemeId,
                cityId = CityManager.selectedCity,
                lat = CityManager.currentLocation?.latStr ?: "",
                lon = CityManager.currentLocation?.lonStr ?: "",
                page,
                20
            )
        )
        handleListResult(this@CardViewModel)
    }

    /**
     * Takes the same inputs as solutionExperienceRequest but calls CardRepo.getSolutionEffectList.
     */
    private val solutionEffectRequest: suspend CoroutineScope.() -> Unit = {
        val token = UserSession.instance.token
        val effects = currentTab?.param?.get("effects")?:""
        val schemeId = currentTab?.param?.get("schemeId")?:""

        cardListEntity.setValue(
            CardRepo.getSolutionEffectList(
                Lotus.getInstance().invoke(CoreApiLotus::class.java).gid
                    .let { tmpGid -> if (TextUtils.isEmpty(tmpGid)) "" else tmpGid },
                token,
                effects,
                schemeId,
                cityId = CityManager.selectedCity,
                lat = CityManager.currentLocation?.latStr ?: "",
                lon = CityManager.currentLocation?.lonStr ?: "",
                page,
                20
            )
        )
        handleListResult(this@CardViewModel)
    }

    /**
     * Keys are tab ids; requestData looks up currentTab's id here.
     */
    val requestsByTab: Map<String, suspend CoroutineScope.() -> Unit> = mapOf(
        "1" to blogRequest,
        "2" to appMainFeedRequest,
        "3" to solutionRequest,
        "4" to solutionExperienceRequest,
        "5" to solutionEffectRequest
    )


    /**
     * 处理结果
     *
     * @param it
     */
    private fun handleListResult(it: CardViewModel) {
        // Counted even when the list is null, so requestData's failure screen stops appearing once
        // any result has been handled.
        it.loadedPages++
        it.showLoading()
        // When the response or its list is null, no refresh state is posted and page stays the
        // same.
        it.cardListEntity.value?.let { data ->
            data.list?.let { list ->
                it.statusData.setValue(
                    LoadState.RefreshState(
                        "",
                        if (it.page <= 1) RefreshType.FirstPage.instance else RefreshType.NextPage.instance,
                        false
                    )
                )
                // Example: page 1 with 0 items shows the empty view and leaves page at 1, so the
                // next request asks for page 1 again.
                if (it.page <= 1 && list.isEmpty()) {
                    // The tab's own emptyText wins; otherwise the default text is shown.
                    val emptyText = it.currentTab?.emptyText ?: "数据为空~"
                    it.showEmptyDefault(emptyText)
                } else {
                    if (list.isNotEmpty()) {
                        // Example: page 2 returning 20 items makes page 3, so the next requestData
                        // fetches page 3.
                        it.page++ //非空才++
                    } else {
                        // A null isFinished counts as finished, so an empty later page without the
                        // flag still ends the list.
                        var finished = cardListEntity.value?.isFinished ?: true

                        //页面不是第一页时,才通知已全部加载
                        if (it.page != 1 && finished) {
                            // The local finished shadows the field, so this. is needed to reach
                            // the LiveData.
                            this.finished.setValue(finished)
                        }
                    }
                }
            }
        }
    }

    fun isFirstPage(): Boolean {
        return page == 1
    }

    fun requestData(){
        // The lambda passed second shows the failure screen under the conditions below; statusData
        // is handed over as the status target.
        launchVmRequest(
            requestsByTab[currentTab?.id ?: ""] ?: blogRequest,
            {
                showLoading()
                if (currentTab?.showError == true) {
                    if (isFirstPage()) {//如果当前为第一页,那么展示加载失败
                        // Shows the failure only on page 1, only for tabs with showError, and only
                        // before any response has been handled, so a later failure keeps what is
                        // already shown.
                        if (loadedPages==0){
                            showLoadFailed("网络错误~")
                        }
                    }
                }
            },
            statusData
        )
    }
}
