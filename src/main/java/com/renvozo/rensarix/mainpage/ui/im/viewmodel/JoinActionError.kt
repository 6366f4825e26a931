/*
 * Logs a failed enter request; zzPageResponse and zzPageLoaded stay unchanged.
 */
package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import com.blankj.utilcode.util.LogUtils

fun IMActivityViewModel.joinActionError(it: Throwable) {
    LogUtils.e("joinActionFromZZPage.error = $it")
}
