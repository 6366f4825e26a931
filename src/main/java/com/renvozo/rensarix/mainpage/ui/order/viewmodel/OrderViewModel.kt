/*
 * ViewModel for an order-confirmation and payment screen. getConfirmOrderListInfo sends the user
 * token, the SKU list as JSON, the remark and the coupon flag to the order service, then publishes
 * the preview to confirmOrderEntity and the empty state to dataIsEmpty. commitConfirmOrderListInfo
 * places the order using the coupon_id of the last loaded preview, so a preview should be loaded
 * first. requestPayInfo stores the pay data in payEntity and opens the cashier.
 */
package com.renvozo.rensarix.mainpage.ui.order.viewmodel

import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import app.account.UserSession
import app.common.NetworkTypeCache
import app.common.util.CommonUtils
import app.common.util2.launchVmRequest
import app.common.util2.CommonUtils.showToast
import app.common.util2.CommonUtils.showToastIfAlive
import com.blankj.utilcode.util.GsonUtils
import com.renvozo.pay.IAPConstans.PayMode
import com.renvozo.rensarix.common.data.CartConfirmOrderEntity
import com.renvozo.rensarix.common.data.ConfirmOrderEntity
import com.renvozo.rensarix.common.data.ConfirmOrderResultEntity
import com.renvozo.rensarix.common.data.PayEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.net.ApiException
import com.renvozo.rensarix.core.net.NoNetWorkException
import com.renvozo.rensarix.core.viewmodel.BaseViewModel

class OrderViewModel : BaseViewModel() {

    /**
     * Sent with every confirm request; cleared after a commit fails with code 5000.
     */
    private var remark = ""
    @JvmField
    var isCouponSelected = false
    @JvmField
    var skuList: List<CartConfirmOrderEntity>? = null

    /**
     * An empty string when skuList is null or empty, otherwise the list serialized by Gson.
     */
    val skuJson: String
        get() = if (skuList == null || skuList!!.isEmpty()) "" else GsonUtils.toJson(skuList)

    val orderResult: MutableLiveData<ConfirmOrderResultEntity> by lazy { MutableLiveData<ConfirmOrderResultEntity>() }

    /**
     * Lazy, so the token is read once on first use and later session changes are not seen here;
     * requestPayInfoBlock reads the token fresh instead.
     */
    private val uid: String by lazy { UserSession.instance.token }

    val confirmOrderEntity: MutableLiveData<ConfirmOrderEntity> by lazy { MutableLiveData<ConfirmOrderEntity>() }

    /**
     * 数据是否为空
     */
    val dataIsEmpty: MutableLiveData<Boolean> by lazy { MutableLiveData<Boolean>() }

    /**
     * 结算中心的初始化数据
     */
    val payEntity: MutableLiveData<PayEntity> by lazy { MutableLiveData<PayEntity>() }

    fun setRemarkValue(remark: String) {
        this.remark = remark
    }

    @JvmOverloads
    fun getConfirmOrderListInfo(isChangeNum: Boolean = false) {
        launchVmRequest({
            showMessageDefault()
            val data = APIServices.orderService.confirmOrder(uid, skuJson, remark, isCouponSelected).data
            // When isChangeNum is true, the returned toast text is blanked before it is published.
            if (isChangeNum) {
                data.toast = ""
            }
            confirmOrderEntity.value = data
            showLoading()
            // The `!!` cannot fail because the value was just assigned; an empty product_data list
            // marks the screen as empty.
            if (confirmOrderEntity.value!!.product_data.isEmpty()) {
                showEmptyDefault()
                dataIsEmpty.value = true
            } else {
                dataIsEmpty.value = false
            }
        }, { showLoadFailed() }, statusData)
    }

    /**
     * Commits the order with the phone and sku list; the result goes to [orderResult].
     */
    fun commitConfirmOrderListInfo(order_phone: String, sku_list: String, fromType: Int, context: Context) {
        // Failures go to commitConfirmOrderListInfoError with the same context, which is used to
        // show toasts.
        launchVmRequest({ commitConfirmOrderListInfoBlock(order_phone, sku_list, fromType) },
            { commitConfirmOrderListInfoError(it, context) }, null, false)
    }

    /**
     * Asks for the order's pay parameters and opens the cashier with them; a failure shows nothing.
     */
    fun requestPayInfo(payOrderId: String, context: FragmentActivity) {
        launchVmRequest({ requestPayInfoBlock(payOrderId, context) }, { RequestPayInfoError.invoke(it) }, statusData, false)
    }

    /**
     * commitConfirmOrderListInfo
     */
    private suspend fun commitConfirmOrderListInfoBlock(orderPhone: String, skuList: String, fromType: Int) {
        showErrorDefault()
        // Uses the coupon of the last loaded preview, or an empty string if no preview has loaded.
        val couponId = confirmOrderEntity.value?.coupon_id ?: ""
        orderResult.value = APIServices.orderService.commitOrder(orderPhone, uid, skuList, fromType, couponId).data
        showLoading()
    }

    private fun commitConfirmOrderListInfoError(it: Throwable, context: Context) {
        showLoading()
        when (it) {
            is ApiException -> {
                // A context that is not an Activity is passed as null.
                showToastIfAlive(context as? android.app.Activity, it.msg)
                // On code 5000 the remark and coupon choice are reset and the preview is reloaded
                // with isChangeNum false, so its toast text is kept.
                if (it.code == 5000) {
                    setRemarkValue("")
                    isCouponSelected = false
                    getConfirmOrderListInfo()
                }
            }
            is NoNetWorkException -> showToastIfAlive(context as? android.app.Activity, it.msg)
        }
    }

    /**
     * requestPayInfo
     */
    private suspend fun requestPayInfoBlock(payOrderId: String, context: FragmentActivity) {
        payEntity.value = APIServices.orderService.payOrder(UserSession.instance.token, payOrderId).data
        val cashierContent = payEntity.value?.pay_content ?: ""
        // An empty or missing pay_content shows a toast and stops before the cashier opens.
        if (TextUtils.isEmpty(cashierContent)) {
            showToast("订单异常")
            return
        }
        val activity = context
        // set before the cashier is started
        NetworkTypeCache.cachedNetworkType = 1
        val payMode = PayMode.PAY
        CommonUtils.initToast(activity.applicationContext)
        CommonUtils.startCashier(activity, cashierContent, false, payMode)
    }

    /**
     * Fixed failure handler for requestPayInfo; its invoke body is empty.
     */
    private object RequestPayInfoError : Function1<Throwable, Unit> {
        override fun invoke(it: Throwable) {

        }
    }
}
