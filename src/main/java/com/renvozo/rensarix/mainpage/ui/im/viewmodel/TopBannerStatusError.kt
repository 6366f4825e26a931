/*
 * On any failure, posts the same banner value that the official organization path posts.
 */
package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import com.renvozo.rensarix.common.data.im.ImBannerEntity

//获取顶部banner状态
fun IMActivityViewModel.topBannerStatusError(it: Throwable) {
    displayTopBanner.setValue(ImBannerEntity("", 2))
}
