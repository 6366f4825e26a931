/*
 * Fetches quick reply texts for the user and consultId and posts the data unchanged to
 * mQuickConsultListEntity.
 */
package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import app.core.AppManager
import com.renvozo.rensarix.common.net.APIServices

//快捷提问文案
suspend fun IMActivityViewModel.quickConsultInfoRequest() {
    // A missing bridge sends an empty version string.
    APIServices.imSessionService.getQuickReplyList(user.getUserId(), consultId,
        AppManager.bridge?.getVersion() ?: "").apply {
        mQuickConsultListEntity.setValue(data)
    }
}
