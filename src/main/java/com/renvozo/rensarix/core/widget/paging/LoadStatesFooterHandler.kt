/*
 * Takes CombinedLoadStates as a function value and holds a footer LoadStateAdapter passed in at
 * construction.
 */
package com.renvozo.rensarix.core.widget.paging

import app.paging.state.CombinedLoadStates
import androidx.paging.LoadStateAdapter

class LoadStatesFooterHandler(private val footer: LoadStateAdapter<*>) : (CombinedLoadStates) -> Unit {
    override fun invoke(loadStates: CombinedLoadStates) {
        throw java.lang.NullPointerException()
    }
}
