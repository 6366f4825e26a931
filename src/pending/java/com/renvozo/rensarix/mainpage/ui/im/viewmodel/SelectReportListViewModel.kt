package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import com.renvozo.rensarix.common.data.im.SelectSkinListEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import g1.p.x
import app.core.AppManager
import app.common.util2.CommonUtils
import lib.tools.util.log.Logger

class SelectReportListViewModel : BaseViewModel() {

    private val dataList: x<ArrayList<SelectSkinListEntity>> by lazy {
        x<ArrayList<SelectSkinListEntity>>()
    }

    val sendEnable by lazy {
        x(false)
    }

    val showSendIcon by lazy {
        x(false)
    }

    val hasMoreData by lazy {
        x(true)
    }

    var isLoading = false

    var pageNumber = 1
    var pageSize = 10

    fun getDataList() = dataList

    fun getSkinList() = launch({
        isLoading = true
        // With no bridge or no token, the request goes out with an empty token.
        val token = AppManager.bridge?.getToken() ?: ""
        val resWrapperEntity =
            APIServices.getImSessionService().getSkinList(token, pageNumber, pageSize)
        Logger.log("getSkinList-->$resWrapperEntity")
        val selectSkinEntity = resWrapperEntity.data
        val list = selectSkinEntity.list
        // A null or empty first page only shows the toast, leaving dataList and showSendIcon
        // unchanged.
        if (list.isNullOrEmpty()) {
            showToast("哎呀，你还没有测肤报告哦～")
            return@launch
        }
        dataList.m(list)
        showSendIcon.m(!dataList.d().isNullOrEmpty())
    }, {
        // on failure, fall back to an empty list
        dataList.m(ArrayList())
    })

    fun getMoreSkinList() = launch({
        isLoading = false
        val token = AppManager.bridge?.getToken() ?: ""
        val resWrapperEntity =
            APIServices.getImSessionService().getSkinList(token, pageNumber, pageSize)
        Logger.log("getMoreSkinList-->$resWrapperEntity")
        val selectSkinEntity = resWrapperEntity.data
        val list = selectSkinEntity.list
        // A null or empty page ends paging by clearing hasMoreData, and the items already loaded
        // stay as they are.
        if (list.isNullOrEmpty()) {
            hasMoreData.m(false)
            return@launch
        }
        // The !! throws if no list has been stored yet, so this needs an earlier getSkinList call
        // that got a non-empty list.
        dataList.d()!!.addAll(list)
        CommonUtils.refreshLiveData(dataList)
    }, {
        // on failure, fall back to an empty list
        dataList.m(ArrayList())
    })

}
