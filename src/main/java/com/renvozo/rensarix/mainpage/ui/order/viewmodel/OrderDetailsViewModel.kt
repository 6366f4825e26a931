/*
 * Backs an order details screen by running order-service calls through launchVmRequest and
 * publishing each response's data into its own lazily created MutableLiveData for the screen to
 * observe. The methods share only statusData and these fields, and each takes its identifiers as
 * parameters, so no call order is needed. Loading details calls showEmptyDefault when the order or
 * its product list is empty. Paying fetches a pay entity and passes its pay_content to the
 * cashier, while an ApiException with code 1802 posts an order-state event and signals a refresh.
 */
package com.renvozo.rensarix.mainpage.ui.order.viewmodel

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.account.UserSession
import app.event2.OrderStateModifyEvent
import app.common.NetworkTypeCache
import app.common.util.CommonUtils
import app.common.util2.launchVmRequest
import app.common.util2.CommonUtils.showToast
import com.renvozo.pay.IAPConstans.PayMode
import com.renvozo.rensarix.common.data.OrderDetailsEntity
import com.renvozo.rensarix.common.data.PayEntity
import com.renvozo.rensarix.common.data.im.ImPhoneCallEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.net.ApiException
import com.renvozo.rensarix.core.net.NoNetWorkException
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData
import org.greenrobot.eventbus.EventBus

class OrderDetailsViewModel : BaseViewModel() {
    val orderDetailsEntity by lazy { MutableLiveData<OrderDetailsEntity>() }
    val cancelOrderEntity by lazy { MutableLiveData<Any>() }
    val payEntity by lazy { MutableLiveData<PayEntity>() }
    val refreshEntity by lazy { MutableLiveData<Int>() }
    val mPhoneCallEntity by lazy { MutableLiveData<ImPhoneCallEntity>() }

    fun getOrderDetailsInfo(mt_uid: String, pay_order_id: String, sku_order_id: String) {
        launchVmRequest({
            showMessageDefault()
            orderDetailsEntity.setValue(APIServices.orderService.getOrderDetail(mt_uid, pay_order_id, sku_order_id).data)
            showLoading()
            // The order is read back from the LiveData just set, so a null data field and an empty
            // org_product_list both end in showEmptyDefault.
            orderDetailsEntity.getValue()?.let {
                if (it.org_product_list.isEmpty()) {
                    showEmptyDefault()
                }
            } ?: showEmptyDefault()
        }, {
            showLoadFailed()
        }, statusData)
    }

    fun cancelOrder(mt_uid: String, pay_order_id: String) {
        launchVmRequest({
            showErrorDefault()
            cancelOrderEntity.setValue(APIServices.orderService.cancelOrder(mt_uid, pay_order_id).data)
            showLoading()
        }, {
            // Only a NoNetWorkException is surfaced, as a toast; any other failure gets no
            // handling in this lambda.
            if (it is NoNetWorkException) {
                showToast(it.msg)
            }
        }, statusData)
    }

    fun getFictitiousPhone(mt_uid: String, org_id: String) {
        launchVmRequest({
            mPhoneCallEntity.setValue(APIServices.orderService.getBindingCalls(mt_uid, org_id).data)
        }, {
        }, statusData)
    }

    fun requestPayInfo(payOrderId: String, context: FragmentActivity) {
        launchVmRequest({
            payEntity.setValue(APIServices.orderService.payOrder(UserSession.instance.token, payOrderId).data)
            val payContent = payEntity.getValue()?.pay_content
            // TextUtils.isEmpty is true for null as well as empty, so returning here keeps the !!
            // below from throwing.
            if (TextUtils.isEmpty(payContent)) {
                showToast("订单异常")
                return@launchVmRequest
            }
            NetworkTypeCache.cachedNetworkType = 3
            CommonUtils.initToast(context.applicationContext)
            CommonUtils.startCashier(context, payContent!!, false, PayMode.PAY)
        }, {
            if (it is ApiException && it.code == 1802) {
                EventBus.getDefault().post(OrderStateModifyEvent(true, true))
                // The value 1 carries no data; it only tells observers to reload.
                refreshEntity.setValue(1)
            }
            if (it is NoNetWorkException) {
                showToast(it.msg)
            }
        }, statusData)
    }
}
