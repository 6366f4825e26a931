/*
 * Loads a paged order list and starts payment for one order. getOrderListInfo resets to the first
 * page and replaces the list, while loadMoreOrderListInfo appends the next page to that same list
 * object, so the first must run before load-more has anything to append to. pageNum is the state
 * shared between these two methods. All three requests run through launchVmRequest with a success
 * block and a failure block, and set page state through the show methods and statusData.
 */
package com.renvozo.rensarix.mainpage.ui.order.viewmodel

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import app.R
import app.common.NetworkTypeCache
import app.load.state.LoadState
import app.load.state.RefreshType
import app.account.UserSession
import app.event2.OrderStateModifyEvent
import app.common.util.CommonUtils.initToast
import app.common.util.CommonUtils.startCashier
import app.common.util2.CommonUtils.getLocalizedString
import app.common.util2.launchVmRequest
import app.common.util2.CommonUtils.refreshLiveData
import app.common.util2.CommonUtils.showToast
import com.renvozo.pay.IAPConstans
import com.renvozo.rensarix.common.data.OrderListMechanismEntity
import com.renvozo.rensarix.common.data.PayEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.net.ApiException
import com.renvozo.rensarix.core.net.NoNetWorkException
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import androidx.lifecycle.MutableLiveData
import org.greenrobot.eventbus.EventBus

class OrderListViewModel : BaseViewModel() {

    @JvmField
    var pageNum = 1

    private val pageSize = 20

    /**
     * Set to false when a load-more page has rows, and to true when an empty page arrives while
     * the list already holds items.
     */
    val mNoData: MutableLiveData<Boolean> by lazy {
        MutableLiveData<Boolean>()
    }

    val orderListEntity: MutableLiveData<OrderListMechanismEntity> by lazy { MutableLiveData<OrderListMechanismEntity>() }

    val payEntity: MutableLiveData<PayEntity> by lazy { MutableLiveData<PayEntity>() }

    companion object {
        @JvmStatic
        private fun isListEmpty(model: OrderListViewModel): Boolean = model.orderListEntity.getValue() ?.list ?.isNotEmpty() != true
    }

    /**
     * 订单列表请求
     * @param uid
     * @param mType 状态
     */
    fun getOrderListInfo(uid: String, mType: Int) {
        pageNum = 1
        launchVmRequest({
            if (isListEmpty(this@OrderListViewModel)) {
                showMessageDefault()
            }
            // The first request always asks for page 1 with 20 rows.
            val result = APIServices.orderService.getOrderList(uid, mType, pageNum, pageSize).data
            statusData.setValue(LoadState.RefreshState("", RefreshType.FirstPage.instance, false))
            orderListEntity.setValue(result)
            showLoading()
            // Checked after the new result is stored, so an empty first page shows the empty view
            // rather than stale rows.
            if (isListEmpty(this@OrderListViewModel)) {
                showEmptyDefault(getLocalizedString(R.string.ymyy_empty_and_go_order))
            } else {
                showContent()
            }
        }, {
            // With nothing on screen, a failure shows the failed view. With rows already shown,
            // those rows stay and only a no-network error is toasted.
            if (isListEmpty(this@OrderListViewModel)) {
                showLoadFailed()
            } else {
                if (it is NoNetWorkException) {
                    showToast(it.msg)
                }
            }
        }, this.statusData)
    }

    /**
     * 加载更多
     * @param uid
     * @param mType
     */
    fun loadMoreOrderListInfo(uid: String, mType: Int) {
        launchVmRequest({
            if (isListEmpty(this@OrderListViewModel)) {
                showMessageDefault()
            }
            // The page number advances only once the request succeeds.
            val nextPage = pageNum + 1
            // With pageNum 2 this asks for page 3. If the call throws, pageNum stays 2, so a retry
            // asks for page 3 again.
            val result = APIServices.orderService.getOrderList(uid, mType, nextPage, pageSize).data
            pageNum = nextPage
            statusData.setValue(LoadState.RefreshState("", RefreshType.NextPage.instance, false))
            if (result.list.isNotEmpty()) {
                mNoData.setValue(false)
                // addAll changes the existing list in place, so the LiveData value itself does not
                // change, which is why refreshLiveData follows. If there is no current value or
                // list, the safe calls skip the append and the rows are dropped.
                orderListEntity.getValue() ?.list ?.addAll(result.list)
                refreshLiveData(orderListEntity)
                showLoading()
            } else {
                // An empty page with an empty list shows the empty view. An empty page after
                // earlier rows marks the end of the list instead.
                if (isListEmpty(this@OrderListViewModel)) {
                    showEmptyDefault(getLocalizedString(R.string.ymyy_empty_and_go_order))
                } else {
                    mNoData.setValue(true)
                }
            }
        }, {
            if (isListEmpty(this@OrderListViewModel)) {
                showLoadFailed()
            }
        }, this.statusData)
    }

    /**
     * 点支付
     * @param payOrderId
     */
    fun requestPayInfo(payOrderId: String, context: FragmentActivity) {
        launchVmRequest({
            showErrorDefault()
            this@OrderListViewModel.payEntity.setValue(APIServices.orderService.payOrder(UserSession.instance.token, payOrderId).data)
            val payContent = this@OrderListViewModel.payEntity.getValue() ?.pay_content
            // Null or empty pay content shows a toast and returns before the cashier opens.
            if (TextUtils.isEmpty(payContent)) {
                showToast("\u8ba2\u5355\u5f02\u5e38")
                showLoading()
                return@launchVmRequest
            }
            NetworkTypeCache.cachedNetworkType = 2
            initToast(context.applicationContext)
            // The `!!` relies on the isEmpty check above having returned on null.
            startCashier(context, payContent!!, false, IAPConstans.PayMode.PAY)
            showLoading()
        }, {
            // Only ApiException failures are posted on EventBus. Unlike the list requests,
            // statusData is not passed here.
            if (it is ApiException) {
                EventBus.getDefault().post(OrderStateModifyEvent(true, false))
            }
            if (it is NoNetWorkException) {
                showToast(it.msg)
            }
            showLoading()
        })
    }

}
