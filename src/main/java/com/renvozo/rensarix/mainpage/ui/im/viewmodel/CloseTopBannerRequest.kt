/*
 * Sends a top banner status update for the current user and chat target; the reply is only logged
 * and no LiveData changes.
 */
package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import com.renvozo.rensarix.common.net.APIServices
import com.blankj.utilcode.util.LogUtils

//关闭顶部状态栏
suspend fun IMActivityViewModel.closeTopBannerRequest() {
    APIServices.imSessionService.updateTopBannerStatus(this@closeTopBannerRequest.user.getUserId(),
        targetId, 2).apply {
        LogUtils.d("closeTopBanner.required response.data = $data")
    }
}
