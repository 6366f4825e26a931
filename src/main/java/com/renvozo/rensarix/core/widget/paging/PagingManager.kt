/*
 * Shows a paged list in a RecyclerView adapter. Pages come from the supplied pageRequest function,
 * keyed by page number, and are turned into Paging 3 results. Those results are filtered against
 * removedItems and submitted to the adapter. bindPaging must run first: it attaches refresh and
 * load-more listeners to the optional SmartRefreshLayout, stores the adapter and starts a Pager
 * collection in scope. The inner page source shares that stored adapter and sets its finished flag
 * after each load.
 */
package com.renvozo.rensarix.core.widget.paging

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.recyclerview.widget.RecyclerView
import app.res.widget.base.paging.adapter.CustomPagingDataAdapter
import app.res.widget.base.paging.adapter.PagingRefreshFooter
import app.res.widget.base.paging.adapter.PagingRefreshLoadMoreListener
import com.renvozo.rensarix.core.data.PageEntity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

class PagingManager(
    private val scope: CoroutineScope,
    private val pageRequest: suspend (key: Int, pageSize: Int) -> PageEntity?,
    val pageSize: Int,
) {
    /**
     * Set after the first bindPaging; any later call returns at once, so only one Pager collection
     * runs per manager.
     */
    private var bound = false
    private var loadedPages: Int = 0
    /**
     * Null until bindPaging stores it; load reaches it through safe calls, so a load before
     * binding sets no flag.
     */
    private var adapter: CustomPagingDataAdapter<RecyclerView.ViewHolder>? = null
    // Items in this list are filtered out of the paging data shown by the adapter.
    val removedItems = MutableStateFlow(mutableListOf<Any>())

    fun bindPaging(
        adapter: CustomPagingDataAdapter<RecyclerView.ViewHolder>,
        refreshLayout: SmartRefreshLayout?,
    ) {
        if (bound) {
            return
        }
        adapter.refreshLayout = refreshLayout
        refreshLayout?.setOnRefreshListener(PagingRefreshFooter(adapter))
        refreshLayout?.setOnLoadMoreListener(PagingRefreshLoadMoreListener(adapter, refreshLayout))
        adapter.addLoadStateListener(RefreshStateHandler(adapter))
        this.adapter = adapter
        scope.launch {
            // cachedIn comes before combine, so a new removedItems value re-filters the cached
            // pages instead of calling pageRequest again.
            Pager(
                config = PagingConfig(
                    pageSize = pageSize,
                    initialLoadSize = pageSize,
                )
            ) {
                MyPageSource()
            }.flow.cachedIn(scope)
                .combine(removedItems) { pagingData, removedItemList ->
                    pagingData.filter { !removedItemList.contains(it) }
                }.collectLatest {
                    // collectLatest cancels a pending submitData when a newer filtered PagingData
                    // arrives.
                    adapter.submitData(it)
                }
        }
        bound = true
    }

    inner class MyPageSource : PagingSource<Int, Any>() {

        override fun getRefreshKey(state: PagingState<Int, Any>): Int? {
            // Returning null makes every refresh start from key null, which load turns into page
            // 1.
            return null
        }

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, Any> {
            // Start refresh at page 1 if undefined.
            return try {
                val nextPageNumber = params.key ?: 1
                // Because initialLoadSize equals pageSize, both the first load and later appends
                // pass pageSize here.
                val offset = params.loadSize
                val entity = pageRequest.invoke(nextPageNumber, offset)
                if (entity?.exception != null) {
                    // A page that reports an exception sets finished to false before the error is
                    // handed to Paging.
                    adapter?.finished = false
                    return LoadResult.Error(entity.exception!!)
                }
                adapter?.finished = entity?.isFinished ?: false
                // For key 3, prevKey is 2 and nextKey is 4 unless the entity is null or finished;
                // key 1 has no prevKey.
                LoadResult.Page(
                    // The last page still shows its items; only the next key ends paging.
                    data = entity?.dataList ?: emptyList(),
                    prevKey = if (nextPageNumber > 1) nextPageNumber - 1 else null,
                    nextKey = if (entity == null || entity.isFinished == true) null else nextPageNumber + 1
                ).also {
                    loadedPages++
                }
            } catch (e: Exception) {
                // Any exception thrown by pageRequest becomes an Error result instead of escaping
                // the coroutine.
                LoadResult.Error(e)
            }
        }
    }

}
