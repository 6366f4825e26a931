/*
 * Stand-in for androidx.paging 3 (see PagingSource.kt): loads the pages of one PagingSource
 * (refresh first, then append and prepend when a read comes near either end) and publishes the
 * loaded items with the load states.
 */
package androidx.paging

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

internal class PageFetcherSnapshot<Key : Any, Value : Any>(
    private val scope: CoroutineScope,
    val config: PagingConfig,
    val source: PagingSource<Key, Value>,
    private val initialKey: Key?,
) {
    class Snapshot(val items: List<Any>, val loadStates: LoadStates)

    private val pages = ArrayList<PagingSource.LoadResult.Page<Key, Value>>()
    private val jobs = ArrayList<Job>()
    private var refreshState: LoadState = LoadState.NotLoading(false)
    private var prependState: LoadState = LoadState.NotLoading(false)
    private var appendState: LoadState = LoadState.NotLoading(false)
    private var lastAccess: Int? = null
    private val _state = MutableStateFlow(Snapshot(emptyList(), states()))
    val state: StateFlow<Snapshot> = _state

    private fun states() = LoadStates(refreshState, prependState, appendState)

    private fun publish() {
        _state.value = Snapshot(pages.flatMap { it.data }, states())
    }

    fun start() {
        load(LoadType.REFRESH)
    }

    fun accessHint(position: Int, itemCount: Int) {
        lastAccess = position
        if (position >= itemCount - config.prefetchDistance) load(LoadType.APPEND)
        if (position < config.prefetchDistance) load(LoadType.PREPEND)
    }

    fun retry() {
        when {
            refreshState is LoadState.Error -> load(LoadType.REFRESH)
            else -> {
                if (appendState is LoadState.Error) load(LoadType.APPEND)
                if (prependState is LoadState.Error) load(LoadType.PREPEND)
            }
        }
    }

    fun close() {
        jobs.forEach { it.cancel() }
        jobs.clear()
    }

    fun pagingState(): PagingState<Key, Value> = PagingState(pages.toList(), lastAccess, config)

    private fun load(type: LoadType) {
        val params: PagingSource.LoadParams<Key> = when (type) {
            LoadType.REFRESH -> {
                if (refreshState is LoadState.Loading) return
                refreshState = LoadState.Loading
                PagingSource.LoadParams.Refresh(initialKey, config.initialLoadSize, config.enablePlaceholders)
            }
            LoadType.APPEND -> {
                val key = pages.lastOrNull()?.nextKey ?: return
                if (refreshState !is LoadState.NotLoading || appendState !is LoadState.NotLoading) return
                appendState = LoadState.Loading
                PagingSource.LoadParams.Append(key, config.pageSize, config.enablePlaceholders)
            }
            LoadType.PREPEND -> {
                val key = pages.firstOrNull()?.prevKey ?: return
                if (refreshState !is LoadState.NotLoading || prependState !is LoadState.NotLoading) return
                prependState = LoadState.Loading
                PagingSource.LoadParams.Prepend(key, config.pageSize, config.enablePlaceholders)
            }
        }
        publish()
        // Dispatchers.Main posts, so a read inside a bind never changes the list at once.
        jobs += scope.launch(Dispatchers.Main) {
            val result = try {
                source.load(params)
            } catch (e: Exception) {
                if (e is kotlinx.coroutines.CancellationException) throw e
                PagingSource.LoadResult.Error(e)
            }
            if (source.invalid) return@launch
            when (result) {
                is PagingSource.LoadResult.Error -> when (type) {
                    LoadType.REFRESH -> refreshState = LoadState.Error(result.throwable)
                    LoadType.APPEND -> appendState = LoadState.Error(result.throwable)
                    LoadType.PREPEND -> prependState = LoadState.Error(result.throwable)
                }
                is PagingSource.LoadResult.Page -> when (type) {
                    LoadType.REFRESH -> {
                        pages.clear()
                        pages.add(result)
                        refreshState = LoadState.NotLoading(false)
                        appendState = LoadState.NotLoading(result.nextKey == null)
                        prependState = LoadState.NotLoading(result.prevKey == null)
                    }
                    LoadType.APPEND -> {
                        pages.add(result)
                        appendState = LoadState.NotLoading(result.nextKey == null)
                    }
                    LoadType.PREPEND -> {
                        pages.add(0, result)
                        prependState = LoadState.NotLoading(result.prevKey == null)
                    }
                }
            }
            publish()
        }
    }
}
