package app.res.widget.base.paging.adapter

import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener

/**
 * Pages load as the list is read; a pull at the bottom retries a failed page, or reports that
 * there is no more once the last page has come.
 */
class PagingRefreshLoadMoreListener(
    private val adapter: CustomPagingDataAdapter<*>,
    private val layout: SmartRefreshLayout?,
) : OnLoadMoreListener {
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        if (adapter.finished) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            adapter.retry()
            refreshLayout.finishLoadMore()
        }
    }
}
