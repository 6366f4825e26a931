/*
 * Supplies order screens with a paging manager that asks the repository for successive order
 * pages. It passes the view model's own statusData and a fixed 10 to PagingManager, and the fetch
 * lambda runs in viewModelScope.
 */
package com.renvozo.rensarix.mainpage.ui.order.paging

import androidx.lifecycle.viewModelScope
import app.account.UserSession
import app.common.util2.requestPagedDataWithDefaults
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.paging.PagingManager

class PagingOrderViewModel: BaseViewModel() {

    /**
     * PagingManager supplies page and pageLimit to the lambda. Each request uses the current
     * session token and order type 0, with the loading and error flags set.
     */
    val pagingManager = PagingManager(
        viewModelScope,
        { page, pageLimit ->
          requestPagedDataWithDefaults(
              {
                  //这里是数据的请求
                  Repository.getOrderList(UserSession.instance.token, 0, page, pageLimit)
              },
              statusData = statusData,
              tag = "default",
              showLoading = true,
              showError = true)
        },
        10
    )


}
