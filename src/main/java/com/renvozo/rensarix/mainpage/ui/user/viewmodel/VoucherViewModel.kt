/*
 * Loads a paged voucher list from UserRepo for the current voucherType and searchKey, 20 items per
 * page, and publishes each page through voucherList. refresh resets paging and fetches page 1.
 * requestData fetches the current page, re-selects the item whose coupon_id matches
 * selectedCouponId, and advances page after a non-empty result. statusData carries the first-page
 * or next-page state along with the finished flag. gainVoucher publishes its outcome to
 * isGainSuccess. requestHasTobeGainedVoucher queries type 0, page 1, and reports whether any
 * entries exist through hasTobeGainedVoucher.
 */
package com.renvozo.rensarix.mainpage.ui.user.viewmodel

import app.common.util2.launchVmRequest
import app.load.state.LoadState
import app.load.state.RefreshType
import com.renvozo.rensarix.common.account.UserRepo
import com.renvozo.rensarix.common.data.activity.VoucherListEntity
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData

class VoucherViewModel : com.renvozo.rensarix.core.viewmodel.BaseViewModel() {
    var voucherType = 1
    var page: Int = 1
    var finished = false
    var searchKey = ""

    var pendingRefresh = false
    /**
     * Counts successful loads. The failure handler shows the full-page error only when page is 1
     * and nothing has loaded yet, so a failed reload keeps the list already shown.
     */
    var loadCount = 0
    val voucherList: MutableLiveData<VoucherListEntity> by lazy {
        MutableLiveData<VoucherListEntity>()
    }
    val isGainSuccess: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    val hasTobeGainedVoucher: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }
    var selectedCouponId = ""

    fun refresh(showDialog: Boolean) {
        if (showDialog) {
            showMessageDefault()
        }
        pendingRefresh = true
        finished = false
        page = 1
        requestData()
    }

    fun requestData() {
        launchVmRequest({
            val voucherEntity =
                UserRepo.getVoucherList(voucherType, page, 20, searchKey)
            voucherEntity.list?.let { list ->
                if (list.isEmpty()) return@let
                list.forEachIndexed { index, item ->
                    if (item.coupon_id == selectedCouponId) {
                        voucherEntity.selectItem(index)
                    }
                }
            }

            voucherList.setValue(voucherEntity)
            loadCount++
            showLoading()
            val dataList = voucherEntity.dataList ?: emptyList()
            finished = voucherEntity.isFinished
            statusData.setValue(LoadState.RefreshState(
                "",
                if (page <= 1) RefreshType.FirstPage.instance else RefreshType.NextPage.instance, finished
            ))
            // An empty first page shows the empty state and leaves page at 1. Otherwise page
            // advances: after page 1 loads with items, the next requestData call fetches page 2.
            if (page <= 1 && dataList.isEmpty()) {
                showContent()
                showEmptyDefault("暂无优惠券哦~")
            } else {
                page++
            }
        }, {
            if (page == 1 && loadCount == 0) {
                showLoadFailed("网络错误~")
            }
        }, statusData)

    }


    fun gainVoucher(voucherId: String) {
        launchVmRequest({
            isGainSuccess.setValue(UserRepo.gainVoucher(voucherId))
        }, {
            showLoading()
        }, statusData)

    }

    fun requestHasTobeGainedVoucher() {
        launchVmRequest({
            val voucherEntity =
                UserRepo.getVoucherList(0, 1, 20, searchKey)
            hasTobeGainedVoucher.setValue(voucherEntity.list?.isNotEmpty() ?: false)

        }, {

        }, statusData)
    }


}
