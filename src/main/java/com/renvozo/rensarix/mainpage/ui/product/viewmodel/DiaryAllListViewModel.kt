/*
 * Keeps a paged list of diary entries for each tag tab and publishes it through LiveData.
 * requireDiaryTab loads the tags and, while selectedTabId is still -1, adopts the first tag id.
 * refreshDiaryData and loadMoreDiaryData use selectedTabId as both the request parameter and the
 * diaryListMap key, so tags should load first. Each response passes through mergeDiaryPage, which
 * grows the tab's list and sets hasMoreData. A short first page triggers
 * requireCompensationDiaryData, which tops it up from a general list.
 */
package com.renvozo.rensarix.mainpage.ui.product.viewmodel

import com.renvozo.rensarix.common.data.AllDiaryEntity
import com.renvozo.rensarix.common.data.AllDiaryListEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData
import common.tab.entity.CommonTabEntity
import app.load.state.LoadState
import app.load.state.RefreshType
import app.common.util2.CommonUtils

// 所有日记列表
class DiaryAllListViewModel : BaseViewModel() {
    // 分页
    @JvmField var page = 1
    /**
     * Also the threshold for compensation and for the hasMoreData check.
     */
    @JvmField val pageSize = 20
    /**
     * One accumulated list per tab id, so switching back to a tab can show its pages at once
     * before the network answers.
     */
    @JvmField val diaryListMap = mutableMapOf<Int, MutableList<AllDiaryListEntity>>()
    // 补偿数据
    private var isCompensating = false
    /**
     * Only appended to here, so later compensation passes reuse it without another request.
     */
    private val compensationCache = mutableListOf<AllDiaryListEntity>()

    /**
     * Sent unchanged with every request in this class.
     */
    @JvmField var requestKey = ""
    /**
     * -1 means no tab is chosen yet; requireDiaryTab replaces it with the first tag id.
     */
    @JvmField var selectedTabId = -1
    var currentTab: CommonTabEntity? = null

    val diaryData by lazy { MutableLiveData<AllDiaryEntity>() }
    val compensationDiaryData by lazy { MutableLiveData<List<AllDiaryListEntity>>() }
    // 是否还有下一页
    val hasMoreData by lazy { MutableLiveData<Boolean>() }
    // 标签列表
    val tabs by lazy { MutableLiveData<List<CommonTabEntity>>() }

    /**
     * 外界调用, 刷新日记数据
     * @param fetchNet 是否请求网络, false 仅展示缓存数据
     */
    fun refreshDiaryData(fetchNet: Boolean) {
        // Must be reset before the request, because mergeDiaryPage clears the tab's list only when
        // page is 1.
        page = 1
        // 启动协程请求
        CommonUtils.launchVmRequest(
            vm = this,
            tryBlock = {
                val diaryList = diaryListMap.getOrPut(selectedTabId) { mutableListOf() }
                if (diaryList.isEmpty()) {
                    // The default message shows only when this tab has nothing cached; otherwise
                    // the cached entries stay visible.
                    showMessageDefault()
                }
                // 1, 先展示缓存数据
                diaryData.setValue(AllDiaryEntity(
                    page,
                    diaryList.toList(),
                    diaryList.orEmpty().size,
                    pageSize,
                    pageSize,
                ))
                // 2, 请求网络数据
                if (fetchNet) {
                    // The network result replaces the cached snapshot published just above.
                    val res = APIServices.productService
                        .getDiaryList(requestKey, selectedTabId.toString(), page.toString(), pageSize.toString())
                    diaryData.setValue(res.data)
                }

                val entity = diaryData.getValue()!!
                // 结果数据为空
                if (entity.diary_book_list.isNullOrEmpty()) {
                    // The emptiness check runs on whichever value is current: the cache when
                    // fetchNet is false, otherwise the response.
                    showEmptyDefault()
                } else {
                    showLoading()
                }
                // 重置多状态的加载状态
                statusData.setValue(LoadState.RefreshState("", RefreshType.FirstPage.instance, false))

                // 第一页数据也做成分页格式存放, 方便后续取出来使用
                mergeDiaryPage(diaryData.getValue()!!)

                // 如果不满一页, 就再去请求补偿数据
                val localDiaryEntity = diaryData.getValue()
                localDiaryEntity?.let { local ->
                    if (!local.diary_book_list.isNullOrEmpty()) {
                        // For example, a first page of 12 entries with pageSize 20 asks for
                        // compensation. It is skipped when no tab is known or a fetch is already
                        // running.
                        if (pageSize > local.diary_book_list.size && currentTab != null && !isCompensating) {
                            requireCompensationDiaryData()
                        }
                    }
                }
            },
            catchBlock = {
                if (diaryListMap[selectedTabId].isNullOrEmpty()) {
                    // A failure turns into the failed state only when the tab has no cached
                    // entries to keep showing.
                    showLoadFailed()
                }
            },
            statusData = statusData,
        )
    }

    /**
     * 加载下一页日记
     */
    fun loadMoreDiaryData() {
        // Incremented before the request so it carries the new page number; catchBlock undoes it
        // on failure.
        page++
        CommonUtils.launchVmRequest(
            vm = this,
            tryBlock = {
                val res = APIServices.productService
                    .getDiaryList(requestKey, selectedTabId.toString(), page.toString(), pageSize.toString())
                diaryData.setValue(res.data)

                val entity = diaryData.getValue()!!
                // 结果数据为空
                if (entity.diary_book_list.isNullOrEmpty()) {
                    // An empty next page keeps the content state when entries are already shown,
                    // and is treated as empty only if the tab has none.
                    if (!diaryListMap[selectedTabId].isNullOrEmpty()) {
                        showLoading()
                    } else {
                        showEmptyDefault()
                    }
                } else {
                    showLoading()
                }
                // 重置多状态的加载状态
                statusData.setValue(LoadState.RefreshState("", RefreshType.NextPage.instance, false))

                // 分页数据合并
                mergeDiaryPage(diaryData.getValue()!!)
            },
            // 加载下一页数据失败
            catchBlock = {
                --page

                if (!diaryListMap[selectedTabId].isNullOrEmpty()) {
                    // Keeps the entries already shown instead of replacing them with the failed
                    // state.
                    return@launchVmRequest
                }
                showLoadFailed()
            },
            statusData = statusData,
        )
    }

    /**
     * 分页处理: 补偿数据
     */
    private fun requireCompensationDiaryData() {
        CommonUtils.launchVmRequest(
            vm = this,
            tryBlock = {
                // 补充缓存
                if (compensationCache.isEmpty()) {
                    // Set only when a fetch is needed, and cleared again after the cache is
                    // consulted or on failure.
                    isCompensating = true
                    val res = APIServices.productService.getCommonDiaryList(requestKey, pageSize.toString())
                    val data = res.data
                    if (!data.diary_book_list.isNullOrEmpty()) {
                        compensationCache.addAll(data.diary_book_list)
                    }
                }
                // 做分页
                isCompensating = false
                diaryListMap[selectedTabId]?.let { diaryList ->
                    val need = pageSize - diaryList.size
                    // For example, 12 entries give need = 8, and a 20-entry cache publishes its
                    // first 8 as a view of the cache, not a copy.
                    if (compensationCache.size >= need) {
                        compensationDiaryData.setValue(compensationCache.subList(0, need))
                    } else {
                        // With fewer cached entries than needed, the whole cache is published.
                        compensationDiaryData.setValue(compensationCache)
                    }
                }
                hasMoreData.setValue(false)
            },
            catchBlock = {
                isCompensating = false
                hasMoreData.setValue(false)
            },
            statusData = statusData,
        )
    }

    /**
     * 数据分页处理: 合并, 同时判断是否还有下一页
     */
    private fun mergeDiaryPage(localDiaryEntity: AllDiaryEntity) {
        // Creates the tab's list on first use so the merge never sees a missing key.
        val diaryList = diaryListMap.getOrPut(selectedTabId) { mutableListOf() }
        if (page == 1) {
            diaryList.clear()
        }
        // hasMoreData compares the total with cur_page * pageSize. On page 2, 40 entries give
        // true, while 35 give false because the last page was short.
        if (!localDiaryEntity.diary_book_list.isNullOrEmpty()) {
            diaryList.addAll(localDiaryEntity.diary_book_list)
        }
        // 判断是否还有下一页
        hasMoreData.setValue(
            diaryList.size >= localDiaryEntity.cur_page * pageSize
        )
    }

    /**
     * 申请标签数据
     */
    fun requireDiaryTab() {
        CommonUtils.launchVmRequest(
            vm = this,
            tryBlock = {
                showErrorDefault()
                val httpResponse = APIServices.productService.getDiaryTagList(requestKey)
                // 重新设置数据
                val sdkDiaryTabEntity = httpResponse.data
                val mainDiaryTabList = sdkDiaryTabEntity.tag_list.map {
                    // Only the first tag is adopted when nothing is selected yet; an earlier
                    // selection is kept.
                    if (selectedTabId == -1) {
                        selectedTabId = it.tag_id
                    }
                    // currentTab is set to the first entry even when selectedTabId points to
                    // another tag.
                    CommonTabEntity(
                        it.tag_title,
                        it.tag_id,
                        it.tag_count,
                    )
                }
                currentTab = mainDiaryTabList.firstOrNull()
                tabs.setValue(mainDiaryTabList)
                // 根据标签数据, 显示界面
                if (tabs.getValue()!!.isEmpty()) {
                    // An empty tag list shows the empty state; otherwise the view switches to
                    // loading while diaries are fetched.
                    showEmptyDefault()
                } else {
                    showLoading()
                }
            },
            catchBlock = {
                showLoadFailed()
            },
            statusData = statusData,
        )
    }

}
