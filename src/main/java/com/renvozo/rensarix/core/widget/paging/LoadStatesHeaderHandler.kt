/*
 * Takes CombinedLoadStates as a function value and holds a header LoadStateAdapter passed in at
 * construction.
 */
package com.renvozo.rensarix.core.widget.paging

import app.paging.state.CombinedLoadStates
import androidx.paging.LoadStateAdapter

class LoadStatesHeaderHandler(private val header: LoadStateAdapter<*>) : (CombinedLoadStates) -> Unit {
    override fun invoke(loadStates: CombinedLoadStates) {
        throw java.lang.NullPointerException()
    }
}
