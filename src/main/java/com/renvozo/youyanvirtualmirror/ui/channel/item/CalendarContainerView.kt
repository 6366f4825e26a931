/*
 * Shows a chart of score timelines taken from a TimelineListInfo, with four tab selectors that
 * choose which series are drawn. A click on a tab goes through a CalendarItemClickListener built
 * with that tab's index. Assigning timelineListInfo calls refresh with index 0. refresh toggles
 * the shared selectedStates list, rebuilds the series with getChartData, pushes them to chartView
 * and updates the more button. The selection keeps one rule: either tab 0 is selected alone, or
 * one or more of tabs 1 to 3 are.
 */
package com.renvozo.youyanvirtualmirror.ui.channel.item

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.callback.ResultCallback
import app.common.util2.CommonUtils
import com.renvozo.youyanvirtualmirror.R
import app.channel.calendar.CalendarItemClickListener
import app.channel.calendar.ChartSelectListener
import app.log.Logger
import com.renvozo.rensarix.common.data.mirror.TimelineListInfo
import com.renvozo.youyanvirtualmirror.data.ChannelLineDataEntity
import com.renvozo.youyanvirtualmirror.data.LineDataEntity
import com.renvozo.youyanvirtualmirror.ui.report.view.DetectReportActivity
import kotlinx.android.synthetic.main.ymyy_view_calendar_container.view.*

class CalendarContainerView(context: Context, attr: AttributeSet) : FrameLayout(context, attr) {

    // One flag per tab, in the same order as selectors and tabTitles; all start false, so nothing
    // is selected until the first refresh.
    private val selectedStates = mutableListOf(false, false, false, false)
    // Read by clickIndex only to fill the parameter of the click tracking event.
    private val tabTitles = listOf("综合", "痘痘", "黑头", "皱纹")
    private val highlightColor = CommonUtils.getColorCompat(R.color.ymyy_core_color_ff6fd6)
    private val normalColor = CommonUtils.getColorCompat(R.color.ymyy_color_333333)
    private val selectedBackground: Drawable
    private lateinit var selectors: List<TextView>
    var onChartItemSelectListener: ResultCallback<Int>? = null
    // New data always resets the selection to tab 0 alone: refresh(0, false) turns tab 0 on and
    // clears the rest, or leaves it as is if tab 0 was already the only tab on.
    var timelineListInfo: TimelineListInfo? = null
        set(value) {
            field = value
            refresh(0, false)
            field?.let {
                // refresh has already selected dataIndex; when that is 0 it is replaced here by
                // lastDataIndex, so fresh data opens on its last point.
                if (dataIndex == 0) {
                    chartView.selectPoint(it.lastDataIndex)
                }
            }
        }

    init {
        inflate(context, R.layout.ymyy_view_calendar_container, this)
        selectedBackground = resources.getDrawable(R.drawable.ymyy_bg_fff1fb_radius11)
        // List order gives each tab its index, which must match selectedStates and the series
        // order in getChartData.
        selectors = listOf(totalSelector, smallpoxSelector, blackPointSelector, wrinkleSelector)
        selectors.forEachIndexed { index, textView ->
            textView.setOnClickListener(
                CalendarItemClickListener(
                    this,
                    index
                )
            )
        }

        chartView.setItemSelectedListener(ChartSelectListener(this))
    }

    var dataIndex = 0

    // Flips the tab at index while keeping at least one tab on, then restyles every selector.
    // Example: with tabs 1 and 2 on, clicking 1 leaves only 2; with only 1 on, clicking 1 turns 0
    // on and 1 off; with only 0 on, clicking 0 changes nothing.
    private fun toggleSelector(index: Int) {
        if (selectedStates.filter { it }.size == 1 && selectedStates[index]) {
            //只有一个被选中，禁止全为0.
            if (index == 0)
                return
            // Turning off the last non-zero tab falls back to tab 0, so the chart always keeps a
            // series.
            selectedStates[0] = true

        }
        selectedStates[index] = !selectedStates[index]
        // Turning a tab on keeps tab 0 exclusive: tab 0 clears tabs 1 to 3, and any other tab
        // clears tab 0.
        if (selectedStates[index]) {
            if (index == 0) {
                for (i in 1 until selectors.size) {
                    selectedStates[i] = false
                }
            } else {
                selectedStates[0] = false
            }
        }
        selectors.forEachIndexed { index, textView ->
            if (selectedStates[index]) {
                textView.background = selectedBackground
                textView.setTextColor(highlightColor)
            } else {
                textView.background = null
                textView.setTextColor(normalColor)
            }
        }
    }

    // Builds one series per selected tab, in tab order, each point made from an item's created_at
    // and score with 0 as its third value. Returns an empty list when timelineListInfo is null or
    // isDataEmpty is true.
    private fun getChartData(): ArrayList<ChannelLineDataEntity> {
        val data = ArrayList<ChannelLineDataEntity>()
        timelineListInfo?.let {
            if (it.isDataEmpty()) {
                return data
            }
            if (selectedStates[0]) {
                data.add(
                    ChannelLineDataEntity(
                        it.overall_score.map { item ->
                            LineDataEntity(
                                item.created_at,
                                item.score,
                                0
                            )
                        },
                        R.color.ymyy_mirror_color_ff85dc,
                        R.color.ymyy_mirror_color_ffb7ea
                    )
                )
            }
            if (selectedStates[1]) {
                data.add(
                    ChannelLineDataEntity(
                        it.dd.map { item ->
                            LineDataEntity(
                                item.created_at,
                                item.score,
                                0
                            )
                        },
                        R.color.ymyy_mirror_color_b094ff,
                        R.color.ymyy_mirror_color_ffb7ea
                    )
                )

            }

            if (selectedStates[2]) {
                data.add(
                    ChannelLineDataEntity(
                        it.ht.map { item ->
                            LineDataEntity(
                                item.created_at,
                                item.score,
                                0
                            )
                        },
                        R.color.ymyy_mirror_color_63c7ff,
                        R.color.ymyy_mirror_color_ffb7ea
                    )
                )

            }

            if (selectedStates[3]) {
                data.add(
                    ChannelLineDataEntity(
                        it.xw.map { item ->
                            LineDataEntity(
                                item.created_at,
                                item.score,
                                0
                            )
                        },
                        R.color.ymyy_mirror_color_ffb6a1,
                        R.color.ymyy_mirror_color_ffb7ea
                    )
                )

            }
        }
        return data
    }

    // When fromClick is false, as when new data arrives, no tracking event is sent.
    fun refresh(clickIndex: Int, fromClick: Boolean) {

        try {
            if (fromClick) {
                CommonUtils.trackEventParams(
                    "calendar_dimension_click",
                    mapOf("点击文案" to tabTitles[clickIndex])
                )
            }
            toggleSelector(clickIndex)
            val data = getChartData()
            // The second argument tells the chart whether tab 0 is the tab shown.
            chartView.setChannelData(data, selectedStates[0])
            //只有一条数据时再次绘制
            if (data.size > 0 && data[0].dataList.size == 1) {
                chartView.setChannelData(data, selectedStates[0])
            }

            // Visibility and listener are set again on every refresh, so they follow the current
            // isShowMore.
            val moreView = findViewById<ImageView>(R.id.calendarMoreView)
            if (timelineListInfo?.isShowMore == true) {
                moreView.visibility = View.VISIBLE
                moreView.setOnClickListener {
                    CommonUtils.trackEvent("calendar_more_click")
                    var activity = context as Activity
                    DetectReportActivity.start(activity, 0)
                }
            } else {
                moreView.visibility = View.GONE
            }


            // && binds tighter than ||, so this reads (data not empty and clickIndex is 0) or tab
            // 0 selected.
            if (data.isNotEmpty() && clickIndex == 0 || selectedStates[0]) {
                chartView.selectPoint(dataIndex)
            }
        } catch (e: Exception) {
            Logger.error(e)
        }
    }

}
