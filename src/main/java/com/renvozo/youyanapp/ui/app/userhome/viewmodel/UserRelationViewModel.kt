/*
 * Loads a user's issued or liked card lists one page at a time, on each call publishing that page
 * to dataList, a refresh state to statusData and an end-of-list flag to isFinished. Both request
 * paths read and advance the same pageIndex, which starts at 1 and moves forward one step after
 * each page is published. launchIssue and launchLike run the suspend requests through
 * CommonUtils.launchVmRequest. They route any thrown error to the nested handlers, which log it
 * and show the load-failed view.
 */
package com.renvozo.youyanapp.ui.app.userhome.viewmodel

import app.account.UserSession
import app.common.util2.CommonUtils
import app.load.state.LoadState
import app.load.state.RefreshType
import com.renvozo.rensarix.common.data.card.CardEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.youyanapp.ui.app.UserRepo
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils

class UserRelationViewModel : BaseViewModel() {
    /**
     * 1-based page number sent with the next request; it is advanced only at the end of a request,
     * so a request that throws earlier leaves it unchanged and the same page is asked for again.
     */
    private var pageIndex = 1
    private val pageSize = 10

    /**
     * Each load replaces the value with just that page, so it never holds the accumulated list.
     */
    val dataList by lazy { MutableLiveData<List<CardEntity>>() }

    val isFinished by lazy { MutableLiveData<Boolean>() }

    /**
     * True only before the first completed load; after it pageIndex is 2.
     */
    fun isFirstPage() = 1 == pageIndex

    suspend fun requestIssue() {
        val token = UserSession.instance.token
        val issueList = UserRepo.getUserIssueList(token, pageIndex, pageSize)

        val list = issueList.list
        dataList.value = list

        // Read before pageIndex advances, so the load of page 1 reports FirstPage and later loads
        // report NextPage.
        statusData.value = LoadState.RefreshState("", if (isFirstPage()) RefreshType.FirstPage.instance else RefreshType.NextPage.instance, false)

        if (isFirstPage() && list.isNullOrEmpty()) {
            //空界面
            showEmptyDefault("这里空空如也，什么都没有～", gravity = 12)
        }

        // With pageSize 10, a page of 7 items sets true; a full page of 10 leaves false, so one
        // more request is made even if it then comes back empty.
        isFinished.value = if (list.isNullOrEmpty()) {
            true
        } else {
            list.size < pageSize
        }

        // Runs even for an empty page, so the counter still moves past it.
        pageIndex += 1
    }

    /**
     * Uses gravity 12, the same value passed to showEmptyDefault.
     */
    class RequestIssueError(private val model: UserRelationViewModel) : (Throwable) -> Unit {
        /**
         * pageIndex is not changed here.
         */
        override fun invoke(it: Throwable) {
            LogUtils.e("it = $it")
            model.showLoadFailed(gravity = 12)
        }
    }

    /**
     * Same steps as requestIssue but fetches the liked list, and it shares pageIndex with it.
     */
    suspend fun requestLike() {
        val token = UserSession.instance.token
        val issueList = UserRepo.getUserLikeList(token, pageIndex, pageSize)

        val list = issueList.list
        dataList.value = list

        statusData.value = LoadState.RefreshState("", if (isFirstPage()) RefreshType.FirstPage.instance else RefreshType.NextPage.instance, false)

        if (isFirstPage() && list.isNullOrEmpty()) {
            //空界面
            showEmptyDefault("这里空空如也，什么都没有～", gravity = 12)
        }

        isFinished.value = if (list.isNullOrEmpty()) {
            true
        } else {
            list.size < pageSize
        }

        pageIndex += 1
    }

    /** Loads the next page of the issued list (UserRelationFragment, page type 12), load state into statusData. */
    fun launchIssue() = CommonUtils.launchVmRequest(this, { requestIssue() }, { RequestIssueError(this@UserRelationViewModel)(it) }, statusData, false)

    /** Loads the next page of the liked list (UserRelationFragment, page type 11), load state into statusData. */
    fun launchLike() = CommonUtils.launchVmRequest(this, { requestLike() }, { RequestLikeError(this@UserRelationViewModel)(it) }, statusData, false)

    class RequestLikeError(private val model: UserRelationViewModel) : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            LogUtils.e("it = $it")
            model.showLoadFailed(gravity = 12)
        }
    }
}
