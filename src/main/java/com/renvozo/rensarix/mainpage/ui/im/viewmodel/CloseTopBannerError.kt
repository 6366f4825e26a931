package com.renvozo.rensarix.mainpage.ui.im.viewmodel

//关闭顶部状态栏
fun IMActivityViewModel.closeTopBannerError(it: Throwable) {
   //ignored
}
