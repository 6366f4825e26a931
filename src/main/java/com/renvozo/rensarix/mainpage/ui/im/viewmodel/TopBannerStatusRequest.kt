/*
 * Posts the top banner for the current chat target into displayTopBanner.
 */
package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import com.renvozo.rensarix.common.data.im.ImBannerEntity
import com.renvozo.rensarix.common.net.APIServices

//获取顶部banner状态
suspend fun IMActivityViewModel.topBannerStatusRequest() {
    // Official organizations skip the request and get the fixed value that topBannerStatusError
    // also posts.
    if (orgUser.isOfficialOrg()) {
        displayTopBanner.setValue(ImBannerEntity("", 2))
        return
    }
    APIServices.imSessionService.getTopBannerContent(user.getUserId(), targetId).apply {
        this@topBannerStatusRequest.displayTopBanner.setValue(data)
    }
}
