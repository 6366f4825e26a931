/*
 * When invoked, switches the adapter's restoration policy from PREVENT to ALLOW, unless
 * isRestoreDeferred is set; any other policy is left as it is.
 */
package com.renvozo.rensarix.core.widget.paging

import androidx.recyclerview.widget.RecyclerView

class PagingAdapterRestorer(private val adapter: CustomPagingDataAdapter<*>) : () -> Unit {
    override fun invoke() {
        if (adapter.stateRestorationPolicy == RecyclerView.Adapter.StateRestorationPolicy.PREVENT && !adapter.isRestoreDeferred)
            adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.ALLOW
    }
}
