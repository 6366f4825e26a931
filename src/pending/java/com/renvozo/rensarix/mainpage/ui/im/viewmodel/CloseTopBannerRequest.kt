package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import com.renvozo.rensarix.common.net.APIServices
import i.g.a.a.e

//关闭顶部状态栏
suspend fun IMActivityViewModel.closeTopBannerRequest() {
    // The response is only logged; nothing on the view model changes.
    APIServices.getImSessionService().closeTopBanner(this@closeTopBannerRequest.user.getUserId(),
        targetId, 2).apply {
        e.a("closeTopBanner.required response.data = $data")
    }
}
