package com.renvozo.rensarix.mainpage.ui.im.viewmodel

//快捷提问文案
fun IMActivityViewModel.quickConsultInfoError(it: Throwable) {
}
