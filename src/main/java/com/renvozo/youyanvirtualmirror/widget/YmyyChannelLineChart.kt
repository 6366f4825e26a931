/*
 * Draws up to seven dated points per channel as smooth lines on a fixed 0–100 scale. The x axis is
 * labelled with two-digit days, and the month is added on the first point or where the year
 * changes. setChannelData rebuilds the chart and refills timeList and valueList, and the x-axis
 * formatter and selectPoint read those lists by x index. When values are shown, a tapped point or
 * selectPoint highlights a point, and onValueSelected passes its index to the registered
 * ChannelHandler.
 */
package com.renvozo.youyanvirtualmirror.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import app.common.DateUtils
import app.common.util.CommonUtils
import app.core.mirror.R
import app.chart.marker.TextMarkerView
import app.common.util2.CommonUtils as DisplayUtils
import app.log.Logger
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.ValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.renvozo.youyanvirtualmirror.data.ChannelLineDataEntity
import com.renvozo.youyanvirtualmirror.data.LineDataEntity
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * The chart registers itself as its own value-selected listener in init and relays events to a
 * ChannelHandler.
 */
class YmyyChannelLineChart : LineChart, OnChartValueSelectedListener {
    private var itemSelectedListener: ChannelHandler? = null
    /**
     * Holds the x of the last selected entry, truncated to an Int.
     */
    private var selectedIndex = 0
    private lateinit var mMakerView: TextMarkerView

    /**
     * Receives selection events relayed from onValueSelected and onNothingSelected.
     */
    interface ChannelHandler {
        fun onItemSelected(index: Int)
        fun onNothingSelected()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    /**
     * Holds point timestamps in insertion order for every line, one after another, so indexes 0 to
     * 6 belong to the first line's points.
     */
    private val timeList: ArrayList<Long> = ArrayList()
    /**
     * Parallel to timeList, holding each point's y value; selectPoint reads it with first-line
     * indexes.
     */
    private val valueList: ArrayList<Int> = ArrayList()

    private val xAxisFormatter = object : ValueFormatter() {
        // Labels only whole x values that index into timeList; fractional ticks such as the -0.8
        // axis edge get an empty label.
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            val xPointer: Int = value.toInt()
            val wholeNumber: Float = value.roundToInt().toFloat()
            // For 1.5, roundToInt gives 2 and 2.0 != 1.5, so no label is drawn between points.
            if (wholeNumber == value) {
                if (axis is XAxis) {
                    if (xPointer in 0 until timeList.size) {
                        val date = Date(timeList[xPointer])
                        val calendar: Calendar =
                            Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
                        calendar.time = date
                        val nowMonth = calendar.get(Calendar.MONTH) + 1 //月

                        val date2 = Date(timeList[xPointer])
                        val calendar2: Calendar =
                            Calendar.getInstance(TimeZone.getDefault(), Locale.getDefault())
                        calendar2.time = date2
                        val nowDay = calendar2.get(Calendar.DAY_OF_MONTH).toString() + ""
                        // Pads single-digit days, so day 5 becomes "05".
                        val nowDayFormat = if (nowDay.length != 1) {
                            nowDay
                        } else {
                            "0$nowDay"
                        }

                        // The first point always carries the month, for example "05\n3月" for 5
                        // March.
                        if (xPointer == 0) {
                            return "$nowDayFormat\n${nowMonth}月"
                        } else {
                            // A later point repeats the month only when its year differs from the
                            // previous point's year, such as across a New Year.
                            val currentYear = DateUtils.INSTANCE.getCalendarField(
                                Calendar.YEAR,
                                timeList[xPointer]
                            )
                            val lastYear = DateUtils.INSTANCE.getCalendarField(
                                Calendar.YEAR,
                                timeList[xPointer - 1]
                            )
                            return if (currentYear != lastYear) {
                                "$nowDayFormat\n${nowMonth}月"
                            } else {
                                nowDayFormat
                            }
                        }
                    } else {
                        return ""
                    }
                } else {
                    return ""
                }
            } else {
                return ""
            }
        }
    }
    private val yValueFormatter: ValueFormatter = RoundedAbsValueFormatter()

    init {
        // -0x1 is 0xFFFFFFFF, opaque white.
        setBackgroundColor(-0x1)
        val description = description
        description.isEnabled = false

        setTouchEnabled(true)
        setScaleEnabled(false)
        setDrawGridBackground(false)
        val yAxisLeft = axisLeft
        yAxisLeft.isEnabled = true
        val yAxisRight = axisRight
        yAxisRight.isEnabled = false
        // mMakerView must be assigned here, before any highlight draws the marker.
        mMakerView = TextMarkerView(getContext(), R.layout.ymyy_marker_channel)
        mMakerView.setChartView(this)
        this.marker = mMakerView
        setOnChartValueSelectedListener(this)
        disableScroll()
        extraTopOffset = DisplayUtils.dpToPxFromApp(10f).toFloat()
        extraBottomOffset = 22f

        //x轴刻度
        val xAxis = this.xAxis
        // Together with the range -0.8 to 6.8, this gives seven slots at x = 0..6 with 0.8 of
        // padding on each side.
        xAxis.setLabelCount(7, false)
        xAxis.axisMinimum = -0.8f
        xAxis.axisMaximum = 6.8f
        xAxis.granularity = 1.0f
        xAxis.isGranularityEnabled = true
        val axisColor = Color.parseColor("#999999")
        xAxis.textSize = 11f
        xAxis.textColor = axisColor
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // the formatters are declared below and are not assigned yet at this point
        xAxis.valueFormatter = xAxisFormatter
        xAxis.textAlign = Paint.Align.LEFT
        xAxis.yOffset = 8.25f
        xAxis.labelMultiLineSpace = 2f

        //y轴刻度
        val leftAxis = axisLeft
        // Forcing three labels on 0–100 places them at 0, 50 and 100.
        leftAxis.setLabelCount(3, true)
        val gridColor = Color.parseColor("#F0F0F0")
        leftAxis.gridColor = gridColor
        leftAxis.textColor = Color.parseColor("#999999")
        leftAxis.textSize = 11f
        leftAxis.axisMinimum = 0f
        leftAxis.axisMaximum = 100f
        leftAxis.setLabelXOffset(-10f)
        leftAxis.zeroLineWidth = 1f
        leftAxis.zeroLineColor = gridColor
        leftAxis.valueFormatter = yValueFormatter
        leftAxis.setDrawAxisLine(false)

        //右轴
        val rightAxis = axisRight
        rightAxis.axisMinimum = 0f
        rightAxis.axisMaximum = 100f
        //设置Y轴显示的最大最小值，其余的值自动算出等比例的值
        setVisibleYRange(0f, 100f, YAxis.AxisDependency.RIGHT)
        isDragEnabled = false
        val l = legend
        l.isEnabled = false
    }

    fun setChannelData(
        dataList: ArrayList<ChannelLineDataEntity>,
        showValues: Boolean
    ) {
        // Clears any previous data before the lists are reset, so stale entries are not drawn
        // against new timestamps.
        if (data != null && data.dataSetCount > 0) {
            clear()
        }
        timeList.clear()
        valueList.clear()
        // An empty list leaves the chart cleared and both lists empty, so selectPoint then rejects
        // every index.
        if (dataList.isEmpty()) {
            return
        }
        val sets: ArrayList<ILineDataSet> = ArrayList()
        for (data in dataList) {
            val values = ArrayList<Entry>()
            // keep at most 7 points per line
            if (data.dataList.size > 7) {
                // Trims the entity's own list in place and keeps its first seven entries, so the
                // caller's list is shortened too.
                val mutableList = data.dataList as MutableList<LineDataEntity>
                while (mutableList.size > 7) {
                    mutableList.removeAt(mutableList.size - 1)
                }
            }
            for ((index, entity) in data.dataList.withIndex()) {
                timeList.add(entity.dateTime)
                valueList.add(entity.yAxis)
                // Each point's x is its position in its line, so all lines share the slots 0..6.
                values.add(Entry(index * 1f, entity.yAxis * 1f))
            }
            val lineSet: LineDataSet = LineDataSet(values, "")
            lineSet.mode = LineDataSet.Mode.CUBIC_BEZIER
            lineSet.setDrawValues(showValues)
            lineSet.valueTextSize = 11f
            lineSet.valueTextColor = Color.parseColor("#ffb7ea")
            lineSet.valueFormatter = yValueFormatter

            lineSet.setDrawHorizontalHighlightIndicator(false)
            lineSet.setDrawVerticalHighlightIndicator(false)
            lineSet.disableDashedHighlightLine()
            lineSet.highlightLineWidth = 5f
            // With values hidden, circles are drawn only for a single-point line, which has no
            // segment and would otherwise not appear.
            if (showValues) {
                lineSet.setDrawCircles(true)
            } else {
                lineSet.setDrawCircles(
                    if (data.dataList.size == 1) {
                        true
                    } else {
                        false
                    }
                )
            }
            // Color.parseColor throws IllegalArgumentException if the string is not a recognized
            // color.
            val lineColor = Color.parseColor(CommonUtils.getString2(data.color))
            val circleColor = Color.parseColor(CommonUtils.getString2(data.unSelectPointColor))
            lineSet.color = lineColor //折线颜色
            lineSet.setDrawFilled(false)
            // With values shown, each point is a white ring of radius 5 around a hole of radius 3
            // in the unselected point color.
            if (showValues) {
                lineSet.setCircleColor(-0x1) //圆圈颜色
                lineSet.circleRadius = 5f
                lineSet.circleHoleRadius = 3f
                lineSet.circleHoleColor = circleColor
            } else {
                lineSet.setCircleColor(lineColor) //圆圈颜色
                lineSet.circleRadius = 4f
                lineSet.circleHoleColor = -0x1
            }

            // 线宽
            lineSet.lineWidth = 0.5f
            // 虚线
            lineSet.disableDashedLine()

            // 填充色
            lineSet.fillDrawable = CommonUtils.getDrawable2(R.drawable.ymyy_chart_fade_red)
            // Points can be tapped and highlighted only when values are shown.
            lineSet.isHighlightEnabled = showValues
            sets.add(lineSet)
        }
        val lineData = LineData(sets)

        setData(lineData)
        xAxis.valueFormatter = xAxisFormatter
        axisLeft.valueFormatter = yValueFormatter
        // The x range follows the first line's size n, after trimming: n below 7 gives -0.8 to
        // n-1+0.8, so n = 4 spans -0.8 to 3.8. Seven points use the full -0.8 to 6.8.
        if (dataList[0].dataList.size == 1) {
            xAxis.axisMinimum = -0.8f
            xAxis.axisMaximum = dataList[0].dataList.size - 1 + 0.8f
            setVisibleXRangeMaximum(7f)
        } else {
            if (dataList[0].dataList.size < 7) {
                xAxis.axisMinimum = -0.8f
                xAxis.axisMaximum = dataList[0].dataList.size - 1 + 0.8f
                setVisibleXRangeMaximum(7f)
            } else {
                xAxis.axisMinimum = -0.8f
                xAxis.axisMaximum = 6.8f
                setVisibleXRangeMaximum(7f)
            }
        }
        invalidate()
    }

    fun selectPoint(index: Int) {
        // Bounds are checked against the first data set's entry count, which is 0 when there is no
        // data.
        if (index < 0 || index >= (data?.getDataSetByIndex(0)?.entryCount ?: 0)) {
            return
        }
        // Highlights the point on data set 0 and calls the listener, so
        // ChannelHandler.onItemSelected also fires for programmatic selection.
        highlightValue(index.toFloat(), valueList[index].toFloat(), 0, 0, true)
    }

    override fun highlightValue(h: Highlight?, callListener: Boolean) {
        // A null highlight returns early, so passing null neither clears the current highlight nor
        // reaches the listener through this method.
        if (h == null) {
            return
        }
        super.highlightValue(h, callListener)
    }

    override fun onNothingSelected() {
        itemSelectedListener?.onNothingSelected()
    }

    override fun onValueSelected(e: Entry, h: Highlight) {
        Logger.log(
            "YmyyLineChart", "makerView = onValueSelected() called entry[" +
                    e.x.toString() + ", " + e.y.toString() + "]"
        )
        // Entry x equals the point's position, so this is the index within its line.
        selectedIndex = e.x.toInt()
        Logger.log(
            "onValueSelected ---entry--x-->" + e.x + "--y->" + e.y + "--highlight-->" +
                    h.dataIndex
        )

        itemSelectedListener?.onItemSelected(selectedIndex)
    }

    fun setItemSelectedListener(selectedListener: ChannelHandler) {
        // Replaces any earlier handler; only one is held at a time.
        itemSelectedListener = selectedListener
    }

}
