/*
 * Draws a scrollable line chart of LineDataEntity values against a fixed 0 to 100 left axis, with
 * each point's timestamp written under it as a date line and a time line. The init block styles
 * the chart and its axes, installs the marker, and builds both label formatters. updateData then
 * fills the timestamp and value arrays from the list, maps each item to an Entry whose x is its
 * list index, and either sets a new data set or refreshes the existing one. Tapping a point
 * forwards that index to the registered ChannelHandler.
 */
package com.renvozo.youyanvirtualmirror.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import app.chart.marker.ReportMarkerView
import app.common.util2.CommonUtils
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
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.renvozo.youyanvirtualmirror.data.LineDataEntity
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Line chart of report values, labelled with date and time on the x axis.
 */
class YmyyReportLineChart @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : LineChart(context, attrs, defStyleAttr), OnChartValueSelectedListener {
    private lateinit var markerView:ReportMarkerView

    private var xAxisFormatter: ValueFormatter? = null
    private var yAxisFormatter: YAxisFormatter? = null

    //time
    private lateinit var xAxisTimeMills: Array<Long>

    //yAxis
    lateinit var mXAxisSelect: Array<Int>

    init {
        setBackgroundColor(Color.WHITE)

        description.isEnabled = false

        setTouchEnabled(true)

        setScaleEnabled(false)

        setDrawGridBackground(false)

        axisLeft.isEnabled = true
        axisRight.isEnabled = false

        markerView = ReportMarkerView(this.context, R.layout.ymyy_marker_report)
        markerView.chartView = this
        marker = markerView

        setOnChartValueSelectedListener(this)

        enableScroll()

        setExtraTopOffset(CommonUtils.dpToPxFromApp(10f).toFloat())
        extraBottomOffset = 32f


        val offsetColor = Color.parseColor("#E3CF57")

        // xAxis
        val xAxis: XAxis = xAxis
        // This 0 to 5 range with five labels is the starting layout; updateData replaces it when
        // there are fewer than five points.
        xAxis.setLabelCount(5,false)
        xAxis.mAxisMinimum = 0f
        xAxis.mAxisMaximum = 5f
        // A granularity of 1 keeps x labels on whole index positions, and those are the only
        // values the x formatter labels.
        xAxis.granularity = 1f
        xAxis.isGranularityEnabled = true

        val xColor = CommonUtils.getColorCompat(R.color.ymyy_core_color_aeafb7)

        //X轴字体
        xAxis.textSize = 11f
        xAxis.textColor =  xColor

        //X轴线
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        // xAxisFormatter is still null at this point because it is only created further down;
        // updateData assigns both formatters again after setting data.
        xAxis.valueFormatter = xAxisFormatter

        xAxis.setTextAlign(Paint.Align.LEFT)
        xAxis.yOffset =  8.25f

        xAxis.setLabelMultiLineSpace(CommonUtils.dpToPx(this.context, 2f).toFloat())

        val leftAxis: YAxis = axisLeft
        // A forced count of 5 over 0 to 100 puts the left labels at 0, 25, 50, 75 and 100.
        leftAxis.setLabelCount(5, true)

        val offColor = Color.parseColor("#F0F0F0")

        leftAxis.gridColor = offColor
        leftAxis.textColor = CommonUtils.getColorCompat(R.color.ymyy_core_color_aeafb7)

        leftAxis.textSize = 11f
        leftAxis.axisMinimum = 0f
        leftAxis.axisMaximum = 100f

        //字体偏移
        leftAxis.setLabelXOffset(-10f)
        leftAxis.zeroLineWidth = 1f
        leftAxis.zeroLineColor = offColor

        leftAxis.valueFormatter = yAxisFormatter

        leftAxis.setDrawAxisLine(false)

        // The right axis stays disabled but gets the same 0 to 100 range, and the visible y range
        // is pinned to it.
        val rightAxis = axisRight
        rightAxis.axisMinimum = 0f
        rightAxis.axisMaximum = 100f
        setVisibleYRange(0f, 100f, YAxis.AxisDependency.RIGHT)


        //图例
        val legend = legend
        legend.isEnabled = false



        xAxisFormatter = object : ValueFormatter() {
            // Both formats use the device locale, and each label formats the same timestamp twice.
            val dateFormat = SimpleDateFormat("MM/dd", Locale.getDefault()) // 格式化时间
            val timeFormat = SimpleDateFormat("HH:mm", Locale.getDefault()) // 格式化时间


            override fun getAxisLabel(value: Float, axis: AxisBase?): String {
                val index = value.toInt()

                // Only whole-number positions on the x axis that index into xAxisTimeMills get a
                // label. For example, with three timestamps, 2.0 gives the third one's date and
                // time on two lines, while 2.5, 3.0 or -1.0 give an empty string.
                return if (value.roundToInt().toFloat() == value && axis is XAxis && index >= 0 && index < xAxisTimeMills.size) {
                        "${dateFormat.format(xAxisTimeMills[index])}\n${timeFormat.format(xAxisTimeMills[index])}"
                } else ""
            }

        }
        yAxisFormatter = YAxisFormatter()
    }

    /**
     * yAxis value Format
     */
    class YAxisFormatter : ValueFormatter() {
        override fun getAxisLabel(value: Float, axis: AxisBase?): String {
            // Labels show the magnitude rounded half to even: -12.6 gives "13" and 12.5 gives
            // "12".
            return Math.rint(abs(value).toDouble()).toFloat().toInt().toString()
        }
    }

    /**
     * 设置新数据
     *
     * @param dataSet
     */
    private fun setNewData(dataSet: List<Entry>) {
        // Builds the single data set the chart holds; later updates reach it as data set index 0.
        val set1 = LineDataSet(dataSet, "").apply {

            mode = LineDataSet.Mode.CUBIC_BEZIER

            setDrawValues(false)
            // The built-in highlight lines are turned off, so a selected point is shown only
            // through the marker set in init.
            setDrawHorizontalHighlightIndicator(false)
            setDrawVerticalHighlightIndicator(false)
            disableDashedHighlightLine()


            val lineColor =
                Color.parseColor(CommonUtils.getString(R.color.ymyy_core_color_ff6fd6))
            val circleColor = Color.parseColor("#ffffff")

            highLightColor = lineColor
            highlightLineWidth = 5f

            setDrawCircles(true)
            color = lineColor
            setCircleColor(circleColor)
            circleRadius = 4f

            setDrawCircleHole(true)
            circleHoleRadius = 2f
            circleHoleColor = lineColor

            //线宽
            lineWidth = 2f

            valueTextSize = 9f

            disableDashedLine()
            setDrawFilled(true)
            fillDrawable = CommonUtils.getDrawable(R.drawable.ymyy_chart_fade_red)

            isHighlightEnabled = true
        }

        val data = LineData(set1)

        setData(data)

    }

    fun updateData(datas: ArrayList<LineDataEntity>) {
        // Existing data is cleared before the empty check, so an empty list leaves the chart
        // blank.
        if (data != null && (data as LineData).dataSetCount > 0) {
            clear()
        }

        if (datas.isEmpty()) return

        // Both arrays are rebuilt at the list's size on every call; the x formatter reads
        // xAxisTimeMills by entry index.
        xAxisTimeMills = Array(datas.size) { 0L }
        mXAxisSelect = Array(datas.size) { 0 }


        val y = datas.mapIndexed { index, o ->
            xAxisTimeMills[index] = o.dateTime

            // Both arrays have datas.size elements, so this check holds for every index.
            if (mXAxisSelect.size > index){
                mXAxisSelect[index] = o.yAxis
            }

            // The entry's x is the list index, which the x formatter and onValueSelected turn back
            // into a position.
            Entry(index.toFloat(), o.yAxis.toFloat())

        }


        // When a data set is still present, its values are replaced in place and the chart is
        // refreshed, skipping the formatter and axis setup below.
        if (data != null && (data as LineData).dataSetCount > 0) {
            //有新数据更新图表
            (data!!.getDataSetByIndex(0) as LineDataSet).apply {
                values = y
                notifyDataSetChanged()
            }
            (data as LineData).notifyDataChanged()
            notifyDataSetChanged()
            invalidate()
            return
        }

        setNewData(y)

        // The formatters are set again here because they were null when init first assigned them.
        xAxis.valueFormatter = xAxisFormatter
        axisLeft.valueFormatter = yAxisFormatter

        // A single point sits at x 0, so a range of -1 to 1 with three labels centres it; only 0
        // gets text, since the formatter blanks -1 and 1.
        if (datas.size == 1){
            xAxis.mAxisMinimum = -1f
            xAxis.mAxisMaximum = 1f
            xAxis.setLabelCount(3,false)

        }else if (datas.size < 5){
            // Two to four points use a range of 0 to size with one label per point; for example,
            // three points give 0 to 3, and any label at 3 is blank because there is no fourth
            // timestamp.
            xAxis.mAxisMinimum = 0f
            xAxis.mAxisMaximum = datas.size.toFloat()
            xAxis.setLabelCount(datas.size,false)
        }else{
            // With five or more points, at most five x units show at a time, and the rest is
            // reached by scrolling.
            setVisibleXRangeMaximum(5f)
        }


        invalidate()
    }

    override fun onNothingSelected() {
        itemSelectedListener?.onNothingSelected()

    }

    override fun onValueSelected(e: Entry, h: Highlight) {
        Logger.d("YmyyLineChart","makerView = onValueSelected() called entry[${e.x}, ${e.y}]")

        Logger.log(
            "onValueSelected ---entry--x-->${e.x}--y->${e.y}--" +
                    "highlight-->${h.dataIndex}"
        )

        // Entry x is the list index, so the handler receives the tapped item's position in the
        // list passed to updateData.
        itemSelectedListener?.onItemSelected(e.x.toInt())

        setLastHighlighted(arrayOf(h))
    }

    /**
     * Callback for taps: onItemSelected gets the list index of the tapped point, and
     * onNothingSelected is called when the chart reports that nothing is selected.
     */
    interface ChannelHandler {
        fun onItemSelected(pos: Int)
        fun onNothingSelected()
    }

    /**
     * While this is null, selections are logged but not forwarded.
     */
    private var itemSelectedListener: ChannelHandler? = null

    fun setItemSelectedListener(itemSelectedListener: ChannelHandler?) {
        this.itemSelectedListener = itemSelectedListener
    }

}
