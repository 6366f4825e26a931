package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import com.blankj.utilcode.util.LogUtils

/**
 * The failure is only logged; initRensarixUser gets no value.
 */
fun IMActivityViewModel.initAccountError(it: Throwable) {
    LogUtils.d("joined initAccountToRensarix.require.failed")
}
