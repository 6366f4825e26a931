/*
 * Reports each adapter position at most once to an OnItemExposureListener as its item view becomes
 * visible. An ExposureScrollListener is built with this view in init, and the static trackExposure
 * reads the visible position range from the layout manager and passes each position to
 * sendExposure. In collapse mode the first trackExposure call records a per-row offset, and
 * sendExposure then skips rows whose offset exceeds virtualListHeight. Setting virtualListHeight
 * retries rows up to collapseRows. Reported positions stay in exposedPositions, so later calls
 * skip them.
 */
package com.renvozo.rensarix.core.widget.list

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.recycler.grouped.ExposureScrollListener
import com.renvozo.rensarix.core.R
import com.blankj.utilcode.util.LogUtils

/**
 *  探店列表页面曝光事件 View
 *  {@link YmyyExploreRecyclerView#setCollapse(boolean)} 控制CollapsePresent逻辑
 *  {@link YmyyExploreRecyclerView#setVirtualListHeight(int)} 控制CollapsePresent逻辑
 */
class YmyyExploreRecyclerView : RecyclerView {

    /**
     * Positions already reported. Each position is reported at most once until the list is cleared
     * (CardFragment's reload does).
     */
    val exposedPositions: MutableList<Int> = mutableListOf()
    /**
     * Row of the last visible item when heights were recorded; for example, a grid with span 2 and
     * last item 5 gives 5 / 2 = 2.
     */
    private var collapseRows = 0
    /**
     * Row index mapped to the summed height of earlier rows plus a third of this row's first item
     * height.
     */
    private val itemHeights: MutableMap<Int, Int> = mutableMapOf()
    /**
     * Set after the first computeItemHeights call even when not collapsing, so offsets are
     * recorded only once; isCollapse must be true before that call.
     */
    private var isHeightsComputed = false
    var isCollapse = false
    var virtualListHeight = 0
        set(value) {
            field = value
            // Only in collapse mode and only when the value differs from this view's own height.
            // It retries the positions in rows 0..collapseRows inclusive, and only after the heights
            // have been recorded.
            if (isCollapse && value != height) {
                // With no offsets recorded, nothing is retried here.
                if (itemHeights.isNotEmpty()) {
                    for (i in 0 until (adapter?.itemCount ?: 0)) {
                        // Rows never decrease as the position grows, so the first row past
                        // collapseRows ends the loop.
                        if (getRowPosition(i) > collapseRows) break
                        sendExposure(i)
                    }
                }
            }
        }
    /**
     * Only null-ness is checked: a header hides position 0 and shifts reported positions down by
     * one.
     */
    var headerView: View? = null
    /**
     * A non-null footer hides the last adapter position.
     */
    var footerView: View? = null

    var onItemExposureListener: OnItemExposureListener? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    init {
        addOnScrollListener(ExposureScrollListener(this))
    }

    interface OnItemExposureListener {
        /**
         * data is the item view's tag under R.id.ymyy_id_exposure_data_binder.
         */
        fun onItemExposed(data: Any?, position: Int)
    }

    companion object {
        @JvmStatic
        fun trackExposure(view: YmyyExploreRecyclerView) {
            with(view) {
                val range = getVisibleRange()
                var firstItem = range[0]
                var lastItem = range[1]
                // A (0, 0) range comes from an unknown layout manager or a failed staggered
                // lookup. It is then replaced by 0..childCount, e.g. 0..3 for three children.
                if (firstItem == 0 && lastItem == 0) {
                    if (childCount == 0) {
                        return
                    } else {
                        lastItem = childCount
                    }
                }
                // Only the two ends are checked; positions between them are filtered inside
                // sendExposure.
                if (exposedPositions.contains(firstItem) && exposedPositions.contains(lastItem))
                    return
                if (!isHeightsComputed) {
                    computeItemHeights(lastItem)
                }
                try {
                    // findFirstVisibleItemPosition gives -1 when nothing is visible, which ends
                    // the pass here.
                    if (firstItem < 0 || layoutManager == null || firstItem > lastItem) return
                    for (p in firstItem..lastItem) {
                        sendExposure(p)
                    }
                } catch (ex: Exception) {
                    // Failures are logged and the pass ends; positions already sent stay recorded.
                    LogUtils.e("sendExposureTrack.error = $ex")
                }
            }
        }
    }

    private fun computeItemHeights(lastItem: Int) {
        if (isCollapse) {
            var totalHeight = 0
            if (lastItem != 0) {
                // GridLayoutManager extends LinearLayoutManager, so it must be matched first.
                collapseRows = when (layoutManager) {
                    is GridLayoutManager -> {
                        lastItem / (layoutManager as GridLayoutManager).spanCount
                    }
                    is LinearLayoutManager -> {
                        lastItem
                    }
                    is StaggeredGridLayoutManager -> {
                        lastItem / (layoutManager as StaggeredGridLayoutManager).spanCount
                    }
                    else -> {
                        1
                    }
                }
            }

            if (lastItem != 0 && lastItem >= 0) {
                // Only the first position met in each row adds to totalHeight.
                for (i in 0..lastItem) {
                    val rowIndex = getRowPosition(i)
                    if (!itemHeights.containsKey(rowIndex)) {
                        val childView = layoutManager!!.findViewByPosition(i)
                        // A position with no laid-out view counts as height 0.
                        val childHeight = childView?.height ?: 0
                        // Rows of 300 px give offsets 0 + 100 = 100 for row 0 and 300 + 100 = 400
                        // for row 1.
                        itemHeights[rowIndex] = totalHeight + childHeight / 3
                        totalHeight += childHeight
                    }
                }
            }
        }
        isHeightsComputed = true
    }

    /**
     * Maps a position to its row. Any unrecognised layout manager puts every position in row 1.
     */
    fun getRowPosition(index: Int): Int {
        return when (layoutManager) {
            is GridLayoutManager -> index / (layoutManager as GridLayoutManager).spanCount
            is LinearLayoutManager -> index
            is StaggeredGridLayoutManager -> {
                index / (layoutManager as StaggeredGridLayoutManager).spanCount
            }
            else -> {
                1
            }
        }
    }

    /**
     * Returns [first, last] visible positions. For staggered grids it takes the smallest first and
     * the largest last across spans, e.g. firsts [3, 2] and lasts [7, 8] give [2, 8].
     */
    private fun getVisibleRange(): IntArray {
        return when (layoutManager) {
            is GridLayoutManager -> {
                val manager = layoutManager as GridLayoutManager?
                intArrayOf(manager!!.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition())
            }
            is LinearLayoutManager -> {
                val manager = layoutManager as LinearLayoutManager?
                intArrayOf(manager!!.findFirstVisibleItemPosition(), manager.findLastVisibleItemPosition())
            }
            is StaggeredGridLayoutManager -> {
                val manager = layoutManager as StaggeredGridLayoutManager?
                val spanCount = manager!!.spanCount
                val firstVisibleItems = IntArray(spanCount)
                val lastVisibleItems = IntArray(spanCount)
                // Both arrays start zero-filled, so a failure below leaves (0, 0).
                var firstItem = firstVisibleItems.get(0)
                var lastItem = lastVisibleItems.get(0)
                try {
                    manager.findFirstVisibleItemPositions(firstVisibleItems)
                    manager.findLastVisibleItemPositions(lastVisibleItems)
                    firstItem = firstVisibleItems[0]
                    lastItem = lastVisibleItems[0]
                    for (i in 1 until spanCount) if (firstItem > firstVisibleItems[i]) firstItem =
                        firstVisibleItems[i]
                    for (i in 1 until spanCount) if (lastItem < lastVisibleItems[i]) lastItem =
                        lastVisibleItems[i]
                } catch (e: Exception) {
                }
                intArrayOf(firstItem, lastItem)
            }
            else -> {
                intArrayOf(0, 0)
            }
        }
    }

    /**
     * Checks run in order: already reported, collapse offset, header, footer, then laid-out view.
     * A position rejected at any step is not recorded and can be sent on a later call.
     */
    fun sendExposure(i: Int) {
        if (exposedPositions.contains(i))
            return
        var show = true
        if (isCollapse) {
            val rowIndex = getRowPosition(i)
            // Rows with no recorded offset pass.
            if (itemHeights.containsKey(rowIndex)) {
                val itemHeight = itemHeights[rowIndex]!!
                //子列表顶部距离页面顶部的距离 < 子列表的高度 / 3，子列表展示在用户可视区域中并只展示了一部分，做曝光
                show = itemHeight <= virtualListHeight
            }
        }
        if (!show) return
        if (headerView != null && i == 0) return
        if (footerView != null && i == (adapter?.itemCount ?: 0) - 1) return
        // No view means the item isn't laid out, so the position stays unreported.
        val view = layoutManager!!.findViewByPosition(i)
        if (view != null) {
            val dataBinder: Any? =
                view.getTag(R.id.ymyy_id_exposure_data_binder)
            // Recorded before the listener runs, so a listener that triggers tracking again cannot
            // report the same position twice.
            exposedPositions.add(i)
            var position: Int = i
            if (headerView != null && i > 0) position = i - 1
            if (onItemExposureListener != null) {
                onItemExposureListener!!.onItemExposed(dataBinder, position)
            }
            LogUtils.i("sendExposureTrackSingle -> $position")
        }

    }
}
