package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import app.common.util2.CommonUtils.showToast
import com.renvozo.rensarix.common.net.APIServices
import com.blankj.utilcode.util.BarUtils

suspend fun IMActivityViewModel.fictitiousPhoneRequest() {
    // If this check fails, no request is made and only a toast is shown.
    if (!g.i0()) {
        showToast("网络异常，请重试")
        return
    }
    this.mPhoneCallEntity.m(
        APIServices.imSessionService.getFictitiousPhone(user.getUserId(), targetId).data
    )
}
