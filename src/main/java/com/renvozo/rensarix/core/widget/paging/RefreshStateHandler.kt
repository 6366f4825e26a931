package com.renvozo.rensarix.core.widget.paging

import androidx.paging.LoadState
import app.paging.state.CombinedLoadStates
import app.res.widget.base.paging.adapter.CustomPagingDataAdapter

class RefreshStateHandler(private val adapter: CustomPagingDataAdapter<*>) : (CombinedLoadStates) -> Unit {
    override fun invoke(it: CombinedLoadStates) {
        // Only Loading sets isLoading. Every other state clears it and finishes the load-more. After
        // NotLoading, the refresh finishes with no more data once isEndReached is set. A null
        // refreshLayout skips these calls.
        when (it.refresh) {
            is LoadState.Loading -> {
                adapter.isLoading = true
            }
            is LoadState.Error -> {
                adapter.isLoading = false
                adapter.refreshLayout?.finishLoadMore()
                adapter.refreshLayout?.finishRefresh()
            }
            is LoadState.NotLoading -> {
                adapter.isLoading = false
                adapter.refreshLayout?.finishLoadMore()
                if (adapter.isEndReached) {
                    adapter.refreshLayout?.finishRefresh(0, true, true)
                } else {
                    adapter.refreshLayout?.finishRefresh()
                }
            }
            else -> {
                adapter.isLoading = false
                adapter.refreshLayout?.finishLoadMore()
                adapter.refreshLayout?.finishRefresh()
            }
        }
    }
}
