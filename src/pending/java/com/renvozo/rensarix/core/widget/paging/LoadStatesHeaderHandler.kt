package com.renvozo.rensarix.core.widget.paging

import app.paging.state.e
import app.paging.state.p

class LoadStatesHeaderHandler(private val header: p) : (e) -> Unit {
    override fun invoke(loadStates: e) {
        throw java.lang.NullPointerException()
    }
}
