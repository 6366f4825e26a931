/*
 * Pages through diary book lists fetched for an organisation or a doctor and gathers them in
 * diaryList. A refresh restarts at page 1 and replaces the list, while a load-more advances
 * pageNum before its request and rolls it back on failure. Each success stores the fetched page in
 * currentPageEntityData, recomputes hasMoreData, posts a RefreshState and switches between the
 * empty and loading views.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.viewmodel

import com.renvozo.rensarix.common.data.ImmortalDiaryEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.multitype.Items
import androidx.lifecycle.MutableLiveData
import app.common.util2.CommonUtils
import app.load.state.LoadState
import app.load.state.RefreshType

class ImmortalDiaryListViewModel : BaseViewModel() {
    var pageNum = 1
    var pageSize = 10
    val diaryList = Items()
    /**
     * An empty orgId or docId means that endpoint is not queried.
     */
    @JvmField var orgId = ""
    @JvmField var docId = ""
    val currentPageEntityData: MutableLiveData<ImmortalDiaryEntity> by lazy { MutableLiveData<ImmortalDiaryEntity>() }
    val hasMoreData: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    // True when neither the current page nor the accumulated list holds any diary
    private val isListEmpty: Boolean
        get() {
            return currentPageEntityData.getValue()?.diary_book_list?.isNotEmpty() != true && diaryList.size == 0
        }

    private fun updateHasMoreData() {
        // More data is assumed while every page came back full: on page 2 with size 10 this needs
        // 20 items, so a short second page giving 17 yields false.
        hasMoreData.setValue(diaryList.size >= pageNum * pageSize)
    }

    fun loadMoreDiaryList() {
        // Advanced before the request so it asks for the next page.
        pageNum++
        CommonUtils.launchVmRequest(this, {
            if (isListEmpty) {
                // Shown only while nothing is displayed, so existing items stay visible during
                // paging.
                showMessageDefault()
            }
            if (orgId.isNotEmpty()) {
                currentPageEntityData.setValue(APIServices.mechanismService
                        .getOrgDiaryBookList(orgId, pageNum.toString(), pageSize.toString()).data)
            }
            // When both orgId and docId are set, the doctor's list replaces the organisation's.
            if (docId.isNotEmpty()) {
                currentPageEntityData.setValue(APIServices.mechanismService
                        .getDiaryBookListByDoctor(docId, pageNum.toString(), pageSize.toString()).data)
            }
            // Appends rather than replaces, keeping earlier pages.
            diaryList.addAll(currentPageEntityData.getValue()!!.diary_book_list)
            updateHasMoreData()
            statusData.setValue(LoadState.RefreshState("", RefreshType.NextPage.instance, false))
            if (isListEmpty) {
                showEmptyDefault()
            } else {
                showLoading()
            }
        }, {
            // Roll back the page advanced for this request
            pageNum--
            if (isListEmpty) {
                showLoadFailed()
            }
        })
    }

    fun refreshDiaryList() {
        pageNum = 1
        CommonUtils.launchVmRequest(this, {
            // Checks for no fetched page at all, so this view appears only before the first
            // successful load.
            if (currentPageEntityData.getValue() == null) {
                showMessageDefault()
            }
            if (orgId.isNotEmpty()) {
                currentPageEntityData.setValue(APIServices.mechanismService
                        .getOrgDiaryBookList(orgId, pageNum.toString(), pageSize.toString()).data)
            }
            if (docId.isNotEmpty()) {
                currentPageEntityData.setValue(APIServices.mechanismService
                        .getDiaryBookListByDoctor(docId, pageNum.toString(), pageSize.toString()).data)
            }
            // Cleared only after the request succeeds, so a failed refresh keeps the old items.
            diaryList.clear()
            diaryList.addAll(currentPageEntityData.getValue()!!.diary_book_list)
            updateHasMoreData()
            statusData.setValue(LoadState.RefreshState("", RefreshType.FirstPage.instance, false))
            if (isListEmpty) {
                showEmptyDefault()
            } else {
                showLoading()
            }
        }, {
            // pageNum is already 1 here, so nothing is rolled back.
            if (isListEmpty) {
                showLoadFailed()
            }
        })
    }

}
