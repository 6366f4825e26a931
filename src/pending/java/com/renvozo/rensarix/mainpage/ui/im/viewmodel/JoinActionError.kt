package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import i.g.a.a.e

/**
 * On failure, zzPageLoaded stays unchanged and zzPageResponse gets nothing.
 */
fun IMActivityViewModel.joinActionError(it: Throwable) {
    e.c("joinActionFromZZPage.error = $it")
}
