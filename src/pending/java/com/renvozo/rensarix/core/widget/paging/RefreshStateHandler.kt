package com.renvozo.rensarix.core.widget.paging

import androidx.paging.LoadState
import app.paging.state.CombinedLoadStates
import app.res.widget.base.paging.adapter.CustomPagingDataAdapter

class RefreshStateHandler(private val adapter: CustomPagingDataAdapter<*>) : (CombinedLoadStates) -> Unit {
    override fun invoke(it: CombinedLoadStates) {
        // Only Loading sets isLoading. Every other state clears it and calls m(). After NotLoading, l()
        // replaces h() once isEndReached is set. A null refreshLayout skips these calls.
        when (it.refresh) {
            is LoadState.Loading -> {
                adapter.isLoading = true
            }
            is LoadState.Error -> {
                adapter.isLoading = false
                adapter.refreshLayout?.m()
                adapter.refreshLayout?.h()
            }
            is LoadState.NotLoading -> {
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
