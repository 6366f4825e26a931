package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import app.core.base.common.bridge.DependencyHolder
import com.renvozo.rensarix.common.net.APIServices

//快捷提问文案
suspend fun IMActivityViewModel.quickConsultInfoRequest() {
    // If the bridge is missing, an empty version string is sent instead.
    APIServices.imSessionService.getQuickConsultInfo(user.getUserId(), consultId,
        DependencyHolder.bridge?.getVersion() ?: "").apply {
        mQuickConsultListEntity.m(data)
    }
}
