/*
 * Keeps a tab layout and a RecyclerView in step in both directions. A tab tap stops scrolling,
 * jumps the list so that item sits at the top, sends an analytics event when the tap selects the
 * tab, and posts an AlgorithmUpdateEvent. A user scroll selects the tab that matches the visible
 * item and posts the same event. The constructor registers the listener on both views, and the
 * RecyclerView must use a LinearLayoutManager or the cast fails.
 */
package app.report.popup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.util2.CommonUtils
import app.mirror.listener.OnValueChangeListener
import event.AlgorithmUpdateEvent
import com.renvozo.youyanvirtualmirror.ui.report.controller.SkinTab
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel
import com.renvozo.youyanvirtualmirror.ui.report.weight.CanUnSelectTabLayout
import org.greenrobot.eventbus.EventBus

class ReportTabSyncListener(
    private val tabLayout: CanUnSelectTabLayout,
    private val recyclerView: RecyclerView
) : RecyclerView.OnScrollListener(), OnValueChangeListener {
    private val layoutManager: LinearLayoutManager = recyclerView.layoutManager as LinearLayoutManager

    /**
     * onScrolled calls that arrive while idle, such as after the jump in onValueChanged, are
     * ignored so they cannot overwrite the tapped tab.
     */
    private var scrollState: Int = RecyclerView.SCROLL_STATE_IDLE
    private var selectedPosition: Int = 0

    init {
        recyclerView.addOnScrollListener(this)
        tabLayout.tabListener = this
    }

    override fun onValueChanged(position: Int, javaCurrentSelected: Boolean) {
        // Stopping a fling first keeps its remaining scroll from moving the selection away from
        // the tapped tab.
        recyclerView.stopScroll()
        selectedPosition = position
        (recyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(selectedPosition, 0)

        if (javaCurrentSelected) {
            val skinTab: SkinTab = tabLayout.tabs[position]
            // A reportId of zero or less is sent as an empty string.
            CommonUtils.onEventWithValue(
                "report_page_navigation_bar_click",
                hashMapOf(
                    "报告ID" to (DetectReportViewModel.reportId.takeIf { it > 0 }?.toString() ?: ""),
                    "pic_id" to DetectReportViewModel.picId,
                    "标签内容" to skinTab.titleId
                )
            )
        }

        EventBus.getDefault().post(AlgorithmUpdateEvent(selectedPosition))
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        scrollState = newState
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (scrollState == RecyclerView.SCROLL_STATE_IDLE) return

        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        // When the last item is visible it wins over the first: with 6 items and items 4–5
        // showing, the current item is 5, so a short final section can still be selected.
        var current = if (lastVisibleItem == (recyclerView.adapter?.itemCount ?: 0) - 1) {
            lastVisibleItem
        } else {
            firstVisibleItem
        }

        // If the list has more items than there are tabs, the position is clamped to the last tab.
        if (current >= tabLayout.itemCount) {
            current = tabLayout.itemCount - 1
        }

        // Only a change posts an event, so repeated scroll callbacks on the same item stay silent.
        if (current != selectedPosition) {
            selectedPosition = current
            tabLayout.adapter.selectTab(selectedPosition, false)
            EventBus.getDefault().post(AlgorithmUpdateEvent(selectedPosition))
        }
    }
}
