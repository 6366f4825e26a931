package app.res.widget.base.paging.adapter

import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener

/** A pull to refresh reloads the paging list from its first page. */
class PagingRefreshFooter(private val adapter: CustomPagingDataAdapter<*>) : OnRefreshListener {
    override fun onRefresh(refreshLayout: RefreshLayout) {
        adapter.refresh()
    }
}
