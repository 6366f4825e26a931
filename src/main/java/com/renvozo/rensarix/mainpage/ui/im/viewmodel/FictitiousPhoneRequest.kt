/*
 * Loads binding call data for the current user and chat target into mPhoneCallEntity; when offline
 * it only shows a toast and leaves the value as it was.
 */
package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import app.common.util2.CommonUtils.showToast
import com.renvozo.rensarix.common.net.APIServices
import com.blankj.utilcode.util.NetworkUtils

suspend fun IMActivityViewModel.fictitiousPhoneRequest() {
    if (!NetworkUtils.isConnected()) {
        showToast("网络异常，请重试")
        return
    }
    this.mPhoneCallEntity.setValue(
        APIServices.imSessionService.getBindingCalls(user.getUserId(), targetId).data
    )
}
