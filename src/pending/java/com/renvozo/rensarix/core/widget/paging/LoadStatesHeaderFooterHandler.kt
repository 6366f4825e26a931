package com.renvozo.rensarix.core.widget.paging

import app.paging.state.e
import app.paging.state.p

class LoadStatesHeaderFooterHandler(private val header: p, private val footer: p) : (e) -> Unit {
    override fun invoke(loadStates: e) {
        throw NullPointerException()
    }
}
