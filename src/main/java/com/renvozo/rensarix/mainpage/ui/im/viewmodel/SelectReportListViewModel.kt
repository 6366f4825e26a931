/*
 * Loads pages of skin reports and publishes them through LiveData. getSkinList fills dataList from
 * the current pageNumber and pageSize, while getMoreSkinList appends later pages to that same
 * list, so it must run only after dataList holds a value. Neither method changes pageNumber, so
 * the caller advances it between calls.
 */
package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import com.renvozo.rensarix.common.data.im.SelectSkinListEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData
import app.core.AppManager
import app.common.util2.CommonUtils
import app.common.util2.launchVmRequest
import app.log.Logger

class SelectReportListViewModel : BaseViewModel() {

    val dataList: MutableLiveData<ArrayList<SelectSkinListEntity>> by lazy {
        MutableLiveData<ArrayList<SelectSkinListEntity>>()
    }

    val sendEnable by lazy {
        MutableLiveData(false)
    }

    val showSendIcon by lazy {
        MutableLiveData(false)
    }

    val hasMoreData by lazy {
        MutableLiveData(true)
    }

    var isLoading = false

    var pageNumber = 1
    var pageSize = 10

    fun getSkinList() = launchVmRequest({
        isLoading = true
        // A missing bridge does not stop the request; the token falls back to an empty string.
        val token = AppManager.bridge?.getToken() ?: ""
        val resWrapperEntity =
            APIServices.imSessionService.getSkinList(token, pageNumber, pageSize)
        Logger.log("getSkinList-->$resWrapperEntity")
        val selectSkinEntity = resWrapperEntity.data
        val list = selectSkinEntity.list
        // A null or empty page only shows a toast, leaving dataList and showSendIcon as they were.
        if (list.isNullOrEmpty()) {
            CommonUtils.showToast("哎呀，你还没有测肤报告哦～")
            return@launchVmRequest
        }
        dataList.setValue(list)
        showSendIcon.setValue(!dataList.getValue().isNullOrEmpty())
    }, {
        // on failure, fall back to an empty list
        dataList.setValue(ArrayList())
    }, statusData, false)

    fun getMoreSkinList() = launchVmRequest({
        isLoading = false
        val token = AppManager.bridge?.getToken() ?: ""
        val resWrapperEntity =
            APIServices.imSessionService.getSkinList(token, pageNumber, pageSize)
        Logger.log("getMoreSkinList-->$resWrapperEntity")
        val selectSkinEntity = resWrapperEntity.data
        val list = selectSkinEntity.list
        // An empty page marks the end of paging through hasMoreData without touching dataList.
        if (list.isNullOrEmpty()) {
            hasMoreData.setValue(false)
            return@launchVmRequest
        }
        // Adding in place does not notify observers, hence the refresh after it; a null value here
        // throws.
        dataList.getValue()!!.addAll(list)
        CommonUtils.refreshLiveData(dataList)
    }, {
        // on failure, fall back to an empty list
        dataList.setValue(ArrayList())
    }, statusData, false)

}
