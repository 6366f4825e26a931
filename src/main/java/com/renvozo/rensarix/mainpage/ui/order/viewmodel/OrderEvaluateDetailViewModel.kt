/*
 * The caller sets isCustomer and one group of ids before calling loadDetail. isCustomer picks both
 * the endpoint and the ids it uses: spu, sku, tab and remark ids without a token, or the session
 * token with the pay order and sku order ids. The other group is not read. The response data is
 * posted to detailData, and a failure calls showLoadFailed, with statusData passed to the request.
 */
package com.renvozo.rensarix.mainpage.ui.order.viewmodel

import androidx.lifecycle.MutableLiveData
import app.account.UserSession
import app.common.util2.launchVmRequest
import com.renvozo.rensarix.common.data.OrderEvaluateDetailEntity
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.viewmodel.BaseViewModel

/**
 * 评价详情viewModel: a customer's review is looked up by spu/sku/tab/remark ids, the user's own
 * order review by the pay order and sku order ids.
 */
class OrderEvaluateDetailViewModel : BaseViewModel() {

    @JvmField
    var isCustomer = false
    @JvmField
    var spuId = ""
    @JvmField
    var skuId = ""
    @JvmField
    var tabId = ""
    @JvmField
    var remarkId = ""
    @JvmField
    var orderSkuId = ""
    @JvmField
    var payOrderId = ""

    val detailData: MutableLiveData<OrderEvaluateDetailEntity> by lazy { MutableLiveData<OrderEvaluateDetailEntity>() }

    fun loadDetail() {
        launchVmRequest({
            val response = if (isCustomer) {
                APIServices.orderService.getSpuRemarkInfo(spuId, skuId, tabId, remarkId)
            } else {
                APIServices.orderService.getRemarkInfo(UserSession.instance.getToken(), payOrderId, orderSkuId)
            }
            detailData.setValue(response.data)
        }, {
            showLoadFailed()
        }, statusData)
    }
}
