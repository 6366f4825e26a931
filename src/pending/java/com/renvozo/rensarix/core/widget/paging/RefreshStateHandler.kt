package com.renvozo.rensarix.core.widget.paging

import app.paging.state.e
import app.paging.state.o

class RefreshStateHandler(private val adapter: CustomPagingDataAdapter<*>) : (e) -> Unit {
    override fun invoke(it: e) {
        // Only o.b sets isLoading. Every other state clears it and calls m(). After o.c, l()
        // replaces h() once isEndReached is set. A null refreshLayout skips these calls.
        when (it.a) {
            is o.b -> {
                adapter.isLoading = true
            }
            is o.a -> {
                adapter.isLoading = false
                adapter.refreshLayout?.m()
                adapter.refreshLayout?.h()
            }
            is o.c -> {
                adapter.isLoading = false
                adapter.refreshLayout?.m()
                if (adapter.isEndReached) {
                    adapter.refreshLayout?.l()
                } else {
                    adapter.refreshLayout?.h()
                }
            }
            else -> {
                adapter.isLoading = false
                adapter.refreshLayout?.m()
                adapter.refreshLayout?.h()
            }
        }
    }
}
