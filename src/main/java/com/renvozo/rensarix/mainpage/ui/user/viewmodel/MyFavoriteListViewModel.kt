/*
 * Pages through the signed-in user's favorites of one kind, chosen by listType, and publishes each
 * fetched page through LiveData. refresh restarts from page 1 and rebuilds the gathered list,
 * while loadMore asks for the next page and appends to it. Kinds "1" to "4" share the cards list
 * and cardList, and kind "5" uses posts and postCardList. After every success, hasMoreData is
 * recomputed from the gathered count. listType must be set before either call, because a value
 * outside "1" to "5" matches no branch and nothing is requested.
 */
package com.renvozo.rensarix.mainpage.ui.user.viewmodel

import app.ids.drawable.StringIds
import app.account.UserSession
import app.load.state.LoadState
import app.load.state.RefreshType
import app.common.util2.CommonUtils.getLocalizedString
import app.common.util2.launchVmRequest
import com.google.gson.JsonObject
import com.renvozo.rensarix.common.data.card.CardEntity
import com.renvozo.rensarix.common.data.card.CardFeedEntity
import com.renvozo.rensarix.common.data.card.CardListEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData

class MyFavoriteListViewModel : BaseViewModel() {
    // "1" products, "2" diaries, "3" organizations, "4" doctors, "5" posts
    var listType: String? = null
    /**
     * Lazy, so the token is read once on first use and kept for the life of this view model; a
     * later session change is not picked up.
     */
    private val mtUid by lazy { UserSession.instance.token }

    /**
     * One-based number of the last page asked for; every request sends it as a string.
     */
    private var page = 1
    private val pageSize = 8
    /**
     * Card pages gathered so far for kinds "1" to "4"; whether it is empty decides which
     * placeholder or failure state is shown.
     */
    private val cards = mutableListOf<CardEntity>()
    /**
     * Gathered pages for kind "5", held as raw JSON objects rather than card entities.
     */
    private val posts = mutableListOf<JsonObject>()
    /**
     * Holds only the most recent page response, not the gathered list, so observers get one page
     * per success.
     */
    val cardList by lazy { MutableLiveData<CardListEntity>() }
    val postCardList by lazy { MutableLiveData<CardFeedEntity>() }
    val hasMoreData by lazy { MutableLiveData<Boolean>() }

    /**
     * True when every page so far came back full. With page 2 and 16 cards it is true; with 13
     * cards it is false. An exact multiple also reads as true, so the next load may return an
     * empty page.
     */
    private fun updateCardHasMore() {
        hasMoreData.setValue((cards.size >= pageSize * page))
    }

    /**
     * Same rule as updateCardHasMore, counted over posts.
     */
    private fun updatePostHasMore() {
        hasMoreData.setValue((posts.size >= pageSize * page))
    }

    fun isCardListEmpty() = cards.isEmpty()
    fun isPostListEmpty() = posts.isEmpty()

    /**
     * Appends the next page for the current listType; each branch rolls page back if its request
     * fails.
     */
    fun loadMore() {
        when (listType) {
            "1" -> {
                // Advanced before the launch so the request asks for the following page.
                page += 1
                launchVmRequest({
                    // The default placeholder appears only when nothing is on screen yet, so
                    // appending to a visible list does not cover it.
                    if (isCardListEmpty()) {
                        showMessageDefault()
                    }
                    val result = APIServices.userService.getProductCardList(mtUid, page.toString(), pageSize.toString())
                    // The next line reads the value straight back; the `!!` throws if the response
                    // held no data.
                    cardList.setValue(result.data)
                    cards.addAll(cardList.getValue()!!.list)
                    updateCardHasMore()
                    // Marks a next-page load as finished, as opposed to the FirstPage state that
                    // refresh sends.
                    statusData.setValue(LoadState.RefreshState("", RefreshType.NextPage.instance, false))
                    // Runs before the empty check below, so when nothing has been gathered the
                    // empty placeholder is set last and is the one left showing.
                    showLoading()
                    // Shows "no favorites" only if no card was gathered across all pages loaded so
                    // far.
                    if (isCardListEmpty() && cards.size == 0) {
                        showEmptyDefault(getLocalizedString(StringIds.ymyy_text_not_favorite))
                    }
                }, {
                    // Undoes the increment above, so a retry asks for the same page again instead
                    // of skipping it.
                    page -= 1
                    // The failure screen appears only when there is nothing to show; otherwise the
                    // list already shown stays as it is.
                    if (isCardListEmpty()) {
                        showLoadFailed()
                    }
                }, statusData)
            }
            "2" -> {
                page += 1
                launchVmRequest({
                    if (isCardListEmpty()) {
                        showMessageDefault()
                    }
                    val result = APIServices.userService.getDiaryBookCardList(mtUid, page.toString(), pageSize.toString())
                    cardList.setValue(result.data)
                    cards.addAll(cardList.getValue()!!.list)
                    updateCardHasMore()
                    statusData.setValue(LoadState.RefreshState("", RefreshType.NextPage.instance, false))
                    showLoading()
                    if (isCardListEmpty() && cards.size == 0) {
                        showEmptyDefault(getLocalizedString(StringIds.ymyy_text_not_favorite))
                    }
                }, {
                    page -= 1
                    if (isCardListEmpty()) {
                        showLoadFailed()
                    }
                }, statusData)
            }
            "3" -> {
                page += 1
                launchVmRequest({
                    if (isCardListEmpty()) {
                        showMessageDefault()
                    }
                    val result = APIServices.userService.getOrgCardList(mtUid, page.toString(), pageSize.toString())
                    cardList.setValue(result.data)
                    cards.addAll(cardList.getValue()!!.list)
                    updateCardHasMore()
                    statusData.setValue(LoadState.RefreshState("", RefreshType.NextPage.instance, false))
                    showLoading()
                    if (isCardListEmpty() && cards.size == 0) {
                        showEmptyDefault(getLocalizedString(StringIds.ymyy_text_not_favorite))
                    }
                }, {
                    page -= 1
                    if (isCardListEmpty()) {
                        showLoadFailed()
                    }
                }, statusData)
            }
            "4" -> {
                page += 1
                launchVmRequest({
                    if (isCardListEmpty()) {
                        showMessageDefault()
                    }
                    val result = APIServices.userService.getDoctorCardList(mtUid, page.toString(), pageSize.toString())
                    cardList.setValue(result.data)
                    cards.addAll(cardList.getValue()!!.list)
                    updateCardHasMore()
                    statusData.setValue(LoadState.RefreshState("", RefreshType.NextPage.instance, false))
                    // Unlike kinds "1" to "3", this branch picks exactly one of the empty
                    // placeholder or showLoading rather than calling both.
                    if (isCardListEmpty()) {
                        showEmptyDefault(getLocalizedString(StringIds.ymyy_text_not_favorite))
                    } else {
                        showLoading()
                    }
                }, {
                    page -= 1
                    if (isCardListEmpty()) {
                        showLoadFailed()
                    }
                }, statusData)
            }
            "5" -> {
                // Kind "5" follows the same steps but works on posts, postCardList and
                // updatePostHasMore.
                page += 1
                launchVmRequest({
                    if (isPostListEmpty()) {
                        showMessageDefault()
                    }
                    val result = APIServices.userService.getCaseCardList(mtUid, page.toString(), pageSize.toString())
                    postCardList.setValue(result.data)
                    posts.addAll(postCardList.getValue()!!.list)
                    updatePostHasMore()
                    statusData.setValue(LoadState.RefreshState("", RefreshType.NextPage.instance, false))
                    if (isPostListEmpty()) {
                        showEmptyDefault(getLocalizedString(StringIds.ymyy_text_not_favorite))
                    } else {
                        showLoading()
                    }
                }, {
                    page -= 1
                    if (isPostListEmpty()) {
                        showLoadFailed()
                    }
                }, statusData)
            }
        }
    }

    /**
     * Reloads the current kind from its first page and replaces everything gathered before.
     */
    fun refresh() {
        when (listType) {
            "1" -> {
                // Reset before the launch, and not restored on failure, since page 1 is already
                // the starting point.
                page = 1
                launchVmRequest({
                    // Checked before the clear below, so the placeholder appears only if the
                    // screen was empty before the refresh.
                    if (isCardListEmpty()) {
                        showMessageDefault()
                    }
                    // Cleared inside the request before the network call; if the call then fails,
                    // the list is empty and the failure branch shows the load-failed state.
                    cards.clear()
                    val result = APIServices.userService.getProductCardList(mtUid, page.toString(), pageSize.toString())
                    cardList.setValue(result.data)
                    cards.addAll(cardList.getValue()!!.list)
                    updateCardHasMore()
                    // The FirstPage type lets observers replace their list instead of appending to
                    // it.
                    statusData.setValue(LoadState.RefreshState("", RefreshType.FirstPage.instance, false))
                    showLoading()
                    if (isCardListEmpty()) {
                        showEmptyDefault(getLocalizedString(StringIds.ymyy_text_not_favorite))
                    }
                }, {
                    // No page rollback is needed here, because page stays at 1.
                    if (isCardListEmpty()) {
                        showLoadFailed()
                    }
                }, statusData)
            }
            "2" -> {
                page = 1
                launchVmRequest({
                    if (isCardListEmpty()) {
                        showMessageDefault()
                    }
                    cards.clear()
                    val result = APIServices.userService.getDiaryBookCardList(mtUid, page.toString(), pageSize.toString())
                    cardList.setValue(result.data)
                    cards.addAll(cardList.getValue()!!.list)
                    updateCardHasMore()
                    statusData.setValue(LoadState.RefreshState("", RefreshType.FirstPage.instance, false))
                    showLoading()
                    if (isCardListEmpty()) {
                        showEmptyDefault(getLocalizedString(StringIds.ymyy_text_not_favorite))
                    }
                }, {
                    if (isCardListEmpty()) {
                        showLoadFailed()
                    }
                }, statusData)
            }
            "3" -> {
                page = 1
                launchVmRequest({
                    if (isCardListEmpty()) {
                        showMessageDefault()
                    }
                    cards.clear()
                    val result = APIServices.userService.getOrgCardList(mtUid, page.toString(), pageSize.toString())
                    cardList.setValue(result.data)
                    cards.addAll(cardList.getValue()!!.list)
                    updateCardHasMore()
                    statusData.setValue(LoadState.RefreshState("", RefreshType.FirstPage.instance, false))
                    showLoading()
                    if (isCardListEmpty()) {
                        showEmptyDefault(getLocalizedString(StringIds.ymyy_text_not_favorite))
                    }
                }, {
                    if (isCardListEmpty()) {
                        showLoadFailed()
                    }
                }, statusData)
            }
            "4" -> {
                page = 1
                launchVmRequest({
                    if (isCardListEmpty()) {
                        showMessageDefault()
                    }
                    // Same clear-then-fetch order as the other card kinds, so a failed doctor
                    // refresh also leaves the list empty.
                    cards.clear()
                    val result = APIServices.userService.getDoctorCardList(mtUid, page.toString(), pageSize.toString())
                    cardList.setValue(result.data)
                    cards.addAll(cardList.getValue()!!.list)
                    updateCardHasMore()
                    statusData.setValue(LoadState.RefreshState("", RefreshType.FirstPage.instance, false))
                    // As in loadMore, kind "4" shows either the empty placeholder or showLoading,
                    // never both.
                    if (isCardListEmpty()) {
                        showEmptyDefault(getLocalizedString(StringIds.ymyy_text_not_favorite))
                    } else {
                        showLoading()
                    }
                }, {
                    if (isCardListEmpty()) {
                        showLoadFailed()
                    }
                }, statusData)
            }
            "5" -> {
                page = 1
                launchVmRequest({
                    if (isPostListEmpty()) {
                        showMessageDefault()
                    }
                    // Only posts is cleared; the cards gathered for another kind are left as they
                    // are.
                    posts.clear()
                    val result = APIServices.userService.getCaseCardList(mtUid, page.toString(), pageSize.toString())
                    postCardList.setValue(result.data)
                    posts.addAll(postCardList.getValue()!!.list)
                    updatePostHasMore()
                    statusData.setValue(LoadState.RefreshState("", RefreshType.FirstPage.instance, false))
                    // An empty first page of posts shows the same "no favorites" text that the
                    // card kinds use.
                    if (isPostListEmpty()) {
                        showEmptyDefault(getLocalizedString(StringIds.ymyy_text_not_favorite))
                    } else {
                        showLoading()
                    }
                }, {
                    if (isPostListEmpty()) {
                        showLoadFailed()
                    }
                }, statusData)
            }
        }
    }
}
