package com.renvozo.rensarix.mainpage.ui.im.viewmodel

import i.g.a.a.e

/**
 * The failure is only logged; initRensarixUser gets no value.
 */
fun IMActivityViewModel.initAccountError(it: Throwable) {
    e.a("joined initAccountToRensarix.require.failed")
}
