package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import app.core.ui.util.showToast
import com.renvozo.rensarix.common.net.APIServices
import g1.a0.g

suspend fun IMActivityViewModel.fictitiousPhoneRequest() {
    // If this check fails, no request is made and only a toast is shown.
    if (!g.i0()) {
        showToast("网络异常，请重试")
        return
    }
    this.mPhoneCallEntity.m(
        APIServices.getImSessionService().getFictitiousPhone(user.getUserId(), targetId).data
    )
}
