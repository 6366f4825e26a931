/*
 * Holds the LiveData for a solution-selection screen. requestSelectInfo fetches select info from
 * ProductRepo, marks the first sort rule selected and publishes it. getBannerInfo fetches banners
 * for an app id and platform chosen from AppManager.productName. Both run through
 * CommonUtils.launchRequest, and failures of the select request go to
 * RequestSelectInfoErrorHandler, which reads hasSelectInfo to decide whether to toast.
 */
package com.renvozo.rensarix.mainpage.ui.product.viewmodel

import app.load.state.LoadState
import app.load.state.RefreshType
import app.core.AppManager
import com.renvozo.rensarix.common.commonrepo.ActivityRepo
import com.renvozo.rensarix.common.data.BannerListEntity
import com.renvozo.rensarix.common.data.SolutionSelectEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.mainpage.ui.product.ProductRepo
import androidx.lifecycle.MutableLiveData
import app.common.util2.CommonUtils

class SolutionViewModel : BaseViewModel() {
    val selectInfo by lazy { MutableLiveData<SolutionSelectEntity>() }
    /**
     * Set true after the first successful select-info response and not reset in this class, so
     * later failures only update statusData and show no toast.
     */
    var hasSelectInfo = false
    val isFinished by lazy { MutableLiveData<Boolean>() }
    val bannerData by lazy { MutableLiveData<BannerListEntity>() }

    fun requestSelectInfo() {
        CommonUtils.launchRequest(this, {
            val entity = ProductRepo.getSolutionSelectInfo()
            // Set before the empty-rules check, so a response with no sort rules still counts as
            // loaded for the error handler.
            hasSelectInfo = true
            statusData.setValue(LoadState.RefreshState("", RefreshType(), false))
            // With no sort rules, selectInfo is never posted and isFinished is not set, though the
            // status is already Success.
            if (entity.sort_rule.isNullOrEmpty()) return@launchRequest
            // Preselects the first rule before observers see the entity; for example, rules [A, B]
            // are published with A.isSelect = true.
            entity.sort_rule?.get(0)?.isSelect = true
            selectInfo.setValue(entity)
            isFinished.setValue(true)
        }, { RequestSelectInfoErrorHandler()(it) })
    }

    fun getBannerInfo() {
        CommonUtils.launchRequest(this, {
            // A productName of "app" gives appId 300001 and platform 3; any other name gives
            // 200001 and 2.
            val appId = if (AppManager.productName == "app") {
                300001
            } else {
                200001
            }
            val platForm = if (AppManager.productName == "app") {
                3
            } else {
                2
            }
            val result = ActivityRepo.getBanner(platForm, appId)
            bannerData.setValue(result)
        })
    }

    /**
     * Declared as an inner class so it can write the view model's statusData and read
     * hasSelectInfo; a new instance handles each failure.
     */
    private inner class RequestSelectInfoErrorHandler : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            statusData.setValue(LoadState.FailureState(""))
            if (!hasSelectInfo) {
                CommonUtils.showToast("\u7f51\u7edc\u9519\u8bef~")
            }
        }
    }
}
