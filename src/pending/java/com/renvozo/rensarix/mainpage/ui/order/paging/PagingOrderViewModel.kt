package com.renvozo.rensarix.mainpage.ui.order.paging

import androidx.lifecycle.viewModelScope
import app.account.UserSession
import app.base.extension.request.requestPagedDataWithDefaults
import com.renvozo.rensarix.core.viewmodel.BaseViewModel
import com.renvozo.rensarix.core.widget.paging.PagingManager

class PagingOrderViewModel: BaseViewModel() {

    /**
     * Loads run in viewModelScope and are cancelled when this ViewModel is cleared; the session
     * token is re-read for every page, not captured once.
     */
    val pagingManager = PagingManager(
        viewModelScope,
        dataSourceFactory = { page, pageLimit ->
          requestPagedDataWithDefaults(
              {
                  //这里是数据的请求
                  Repository.getOrderList(UserSession.instance.getToken(), 0, page, pageLimit)
              },
              statusTransformation = statusData,
              apiName = "default",
              isUpdateEventAfterRequest = true,
              isShowLoading = true,
              isShowErrorToast = true)
        },
        10
    )


}
