package app.res.widget.base.paging.adapter

import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * A paging adapter that PagingManager binds to a refresh layout. Until paging data arrives it
 * reports no paging, so a subclass can show a list of its own instead.
 */
abstract class CustomPagingDataAdapter<VH : RecyclerView.ViewHolder>(
    diffCallback: DiffUtil.ItemCallback<Any> = EqualItems,
) : PagingDataAdapter<Any, VH>(diffCallback) {
    /** The layout whose refresh and load-more PagingManager drives; null when there is none. */
    var refreshLayout: SmartRefreshLayout? = null

    /** Set by each page load: true once the last page has come. */
    var finished: Boolean = false

    /** True while the first page (a refresh) is loading. */
    var isLoading: Boolean = false

    /** True once paging data has been submitted. */
    var paged: Boolean = false
        private set

    val isEndReached: Boolean
        get() = finished

    init {
        addLoadStateListener { paged = true }
    }

    public override fun getItem(position: Int): Any? = super.getItem(position)

    private object EqualItems : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
    }
}
