/*
 * Stand-in for androidx.paging 3 (paging-runtime; see PagingSource.kt): a RecyclerView adapter
 * that shows the items of the PagingData it is given, applies each change through DiffUtil with
 * the given item callback, asks for the next page when an item near the end is read, and reports
 * load states to its listeners.
 */
package androidx.paging

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.paging.state.CombinedLoadStates
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import java.util.concurrent.CopyOnWriteArrayList

abstract class PagingDataAdapter<T : Any, VH : RecyclerView.ViewHolder>(
    private val diffCallback: DiffUtil.ItemCallback<T>,
) : RecyclerView.Adapter<VH>() {
    private var items: List<T> = emptyList()
    private var fetcher: PageFetcherSnapshot<*, *>? = null
    private val listeners = CopyOnWriteArrayList<(CombinedLoadStates) -> Unit>()
    private val _loadStateFlow = MutableStateFlow<CombinedLoadStates?>(null)
    val loadStateFlow: StateFlow<CombinedLoadStates?> = _loadStateFlow

    /** Shows [pagingData] until the next call replaces it (the call is suspended until then). */
    suspend fun submitData(pagingData: PagingData<T>) {
        withContext(Dispatchers.Main) { // posted, as the library's default main dispatcher does: never inside a layout pass
            fetcher = pagingData.fetcher
            val source = pagingData.fetcher
            if (source == null) {
                val idle = LoadStates(LoadState.NotLoading(false), LoadState.NotLoading(true), LoadState.NotLoading(true))
                show(pagingData.transform(pagingData.staticItems), idle)
                awaitCancellation()
            }
            source.state.collect { show(pagingData.transform(it.items), it.loadStates) }
        }
    }

    private fun show(newItems: List<T>, states: LoadStates) {
        val old = items
        if (old !== newItems) {
            val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = old.size
                override fun getNewListSize() = newItems.size
                override fun areItemsTheSame(o: Int, n: Int) = diffCallback.areItemsTheSame(old[o], newItems[n])
                override fun areContentsTheSame(o: Int, n: Int) = diffCallback.areContentsTheSame(old[o], newItems[n])
            })
            items = newItems
            diff.dispatchUpdatesTo(this)
        }
        val combined = CombinedLoadStates(states.refresh, states.prepend, states.append, states)
        if (combined != _loadStateFlow.value) {
            _loadStateFlow.value = combined
            listeners.forEach { it(combined) }
        }
    }

    /** The item at [position]; reading near an end asks for the next page there. */
    protected open fun getItem(position: Int): T? {
        fetcher?.accessHint(position, items.size)
        return items[position]
    }

    /** The item at [index], without asking for more pages. */
    fun peek(index: Int): T? = items[index]

    fun snapshot(): List<T> = items.toList()

    override fun getItemCount(): Int = items.size

    /** Reloads from a new PagingSource. */
    fun refresh() {
        fetcher?.source?.invalidate()
    }

    /** Repeats the loads that failed. */
    fun retry() {
        fetcher?.retry()
    }

    fun addLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        listeners.add(listener)
        _loadStateFlow.value?.let(listener)
    }

    fun removeLoadStateListener(listener: (CombinedLoadStates) -> Unit) {
        listeners.remove(listener)
    }
}
