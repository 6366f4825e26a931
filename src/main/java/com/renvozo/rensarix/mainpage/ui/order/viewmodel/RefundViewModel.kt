/*
 * Loads refund amount details for an order and submits the refund. Callers set orderId,
 * refundReason and refundType first. getRefundInfo stores its result in the LiveData returned by
 * getEvaluateEntity, and submit stores its result in submitEntity. Both run through
 * launchVmRequest with statusData, calling showErrorDefault before the request and showLoading
 * once the result is stored.
 */
package com.renvozo.rensarix.mainpage.ui.order.viewmodel

import app.account.UserSession
import app.common.util2.launchVmRequest
import app.common.util2.CommonUtils.showToast
import com.renvozo.rensarix.common.data.RefundMoneyEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.net.NoNetWorkException
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData

/**
 * 提交退款信息viewModel
 */
class RefundViewModel : BaseViewModel() {

    /**
     * Both string fields default to "0" and are sent as-is if never set.
     */
    @JvmField
    var orderId: String? = "0"
    @JvmField
    var refundReason: String? = "0"
    @JvmField
    var refundType = -1
    private val evaluateEntity: Lazy<MutableLiveData<RefundMoneyEntity>> = lazy { MutableLiveData<RefundMoneyEntity>() }
    @JvmField
    val submitEntity: Lazy<MutableLiveData<Any>> = lazy { MutableLiveData<Any>() }
    /**
     * 获取退款额信息
     */
    fun getRefundInfo() {
        val uid = UserSession.instance.getToken()
        launchVmRequest({
            showErrorDefault()
            getEvaluateEntity().setValue(APIServices.orderService.getRefundOrderInfo(uid, orderId, refundReason).data)
            showLoading()
        }, {
            showLoadFailed()
        }, statusData)
    }

    /**
     * 提交退款信息
     */
    fun submit() {
        val uid = UserSession.instance.getToken()
        launchVmRequest({
            showErrorDefault()
            // The !! throws if orderId or refundReason was set to null.
            submitEntity.value.setValue(APIServices.orderService.refundOrder(uid, orderId!!, refundReason!!, refundType).data)
            showLoading()
        }, {
            // Only a NoNetWorkException shows its message; any failure then calls showLoading.
            if (it is NoNetWorkException) showToast(it.msg)
            showLoading()
        }, statusData)
    }

    /**
     * Reading value creates the LiveData on first call, so every caller gets one shared instance.
     */
    fun getEvaluateEntity(): MutableLiveData<RefundMoneyEntity> {
        return evaluateEntity.value
    }

}
