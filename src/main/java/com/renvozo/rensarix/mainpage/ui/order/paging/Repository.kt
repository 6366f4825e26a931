/*
 * Exposes the order API through a singleton that returns only the data payload of each order-list
 * response.
 */
package com.renvozo.rensarix.mainpage.ui.order.paging

import app.api.OrderApi
import com.renvozo.rensarix.common.data.OrderListMechanismEntity
import com.renvozo.rensarix.common.net.NetWorkFactory

object Repository {

    /**
     * Created once, on first access to Repository, then shared by every call.
     */
    private val apiService: OrderApi = NetWorkFactory.createService(OrderApi::class.java)

    suspend fun getOrderList(token: String, type: Int, page: Int, pageLimit: Int):
            OrderListMechanismEntity = apiService.getOrderList(token, type, page, pageLimit).data

}
