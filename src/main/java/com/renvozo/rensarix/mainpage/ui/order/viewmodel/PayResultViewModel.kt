/*
 * Requests payment content for one order and opens the cashier with it. The caller sets orderId,
 * then calls requestPayInfo with an activity. Inside launchVmRequest, the payOrder response is
 * stored in the lazily created payEntity LiveData and its pay_content is read back. An empty value
 * ends the call with a toast; otherwise the toast helper is set up and the cashier starts in PAY
 * mode.
 */
package com.renvozo.rensarix.mainpage.ui.order.viewmodel

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.account.UserSession
import app.common.util.CommonUtils as PayHelper
import app.common.util2.launchVmRequest
import app.common.util2.CommonUtils.showToast
import com.renvozo.pay.IAPConstans
import com.renvozo.rensarix.common.data.PayEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData

/**
 * 支付结果页viewModel
 */
class PayResultViewModel : BaseViewModel() {

    private val payEntity: Lazy<MutableLiveData<PayEntity>> = lazy { MutableLiveData<PayEntity>() }
    @JvmField
    var isFirstLoad = true
    @JvmField
    var payAmount = 0.0//支付金额
    @JvmField
    var extraInfo = ""
    @JvmField
    var orderId = ""//订单id
    /**
     * 获取支付信息并拉起收银台
     */
    fun requestPayInfo(context: FragmentActivity) {
        launchVmRequest({
            // orderId must be set before this call; the default empty string is sent unchanged.
            payEntity.value.setValue(APIServices.orderService.payOrder(UserSession.instance.getToken(), orderId).data)
            val data = payEntity.value.getValue()?.pay_content
            // isEmpty is true for both null and "", so reaching the !! below means data is
            // non-null.
            if(TextUtils.isEmpty(data)){
                showToast("订单异常")
                return@launchVmRequest
            }
            PayHelper.initToast(context.applicationContext)
            PayHelper.startCashier(
                context,
                data!!,
                false,
                IAPConstans.PayMode.PAY
            )
        }, {}, statusData)
    }
}
