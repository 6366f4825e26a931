package com.renvozo.rensarix.mainpage.ui.im.viewmodel

//获取电话
fun IMActivityViewModel.fictitiousPhoneError(it: Throwable) {
}
