/*
 * Shows a score marker on a chart, with a vertical highlight strip that runs from the marker down
 * toward the chart's bottom edge. It has two alternative layouts. refreshContent picks the lower
 * one when the value is above 90 and the upper one otherwise, writes the whole-number score
 * followed by 分, and resizes the matching strip from the highlight's drawY. getOffset then returns
 * the offset for whichever layout was picked, so it relies on refreshContent having run first,
 * which MPAndroidChart does before it draws each marker.
 */
package app.chart.marker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.chart.R
import app.common.util2.CommonUtils.dpToPx
import app.common.util2.CommonUtils.dpToPxFromApp
import app.log.Logger
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

@SuppressLint("ViewConstructor")
internal class ReportMarkerView(context: Context, layoutResource: Int) : MarkerView(context, layoutResource) {
    private val markerText: TextView?
    private val highlightView: View?
    private val lowerLayout: View?
    private val markerTextUpper: TextView?
    private val highlightViewUpper: View?
    private val upperLayout: View?
    private val mOffset: MPPointF
    private val mOffsetUpper: MPPointF

    /**
     * Stays true until the first refresh, so the lower offset is used by default.
     */
    private var isLowerLayout = false

    init {
        markerText = findViewById(R.id.tv_marker_text_report)
        highlightView = findViewById(R.id.view_marker_hl_report)
        lowerLayout = findViewById(R.id.rl_marker_lower)
        markerTextUpper = findViewById(R.id.tv_marker_text_report_upper)
        highlightViewUpper = findViewById(R.id.view_marker_hl_report_upper)
        upperLayout = findViewById(R.id.rl_marker_upper)
        // Both offsets shift the marker 18 dp left; the upper one lifts it 24 dp more than the
        // lower one.
        mOffset = MPPointF(-dpToPx(context, 18f),
            -dpToPx(context, 6f))
        mOffsetUpper = MPPointF(-dpToPx(context, 18f),
            -dpToPx(context, 30f))
        isLowerLayout = true
    }

    override fun draw(canvas: Canvas?, posx: Float, posy: Float) {
        Logger.debug("draw ---posX--x-->$posx--posY->$posy")
        super.draw(canvas, posx, posy)
    }

    override fun getOffset(): MPPointF {
        Logger.debug("getOffset")
        return if (isLowerLayout) mOffset else mOffsetUpper
    }

    override fun refreshContent(e: Entry, highlight: Highlight?) {
        Logger.debug("refreshContent---entry--x-->" + e.x + "--y->" + e.y + "--highlight-->" + highlight?.dataIndex)
        // A value of exactly 90 selects the upper layout. toInt truncates, so 89.9 is shown as
        // 89分.
        isLowerLayout = e.y > 90f
        if (isLowerLayout) {
            lowerLayout?.visibility = View.VISIBLE
            upperLayout?.visibility = View.GONE
            markerText?.text = e.y.toInt().toString() + "分"
        } else {
            upperLayout?.visibility = View.VISIBLE
            lowerLayout?.visibility = View.GONE
            markerTextUpper?.text = e.y.toInt().toString() + "分"
        }
        // The values read and logged in this branch are for debugging only. The strip height
        // depends only on the chart height, drawY, mOffset.y and a fixed dp allowance.
        if (isLowerLayout) {
            val parent = chartView
            val y = parent.y
            val yMax = parent.yMax
            val yMin = parent.yMin
            val translationY = parent.translationY
            val pivotY = parent.pivotY
            val height = parent.height
            val measuredHeight = parent.measuredHeight
            // highlight must not be null here, or the !! throws.
            val formatStr = "chartView-->" + y + "---height-->" + height + "--yMax-->" + yMax + "--yMin->" + yMin + "---translationY->" + translationY + "--pivotY-->" + pivotY +
                    "---measuredHeight->" + measuredHeight + "--mOffsety->" + mOffset.y + "---highlight!!.drawY---->" + highlight!!.drawY + "--dip2px 5-->" + dpToPx(context, 5f)
            Logger.debug(formatStr)
            val width = dpToPxFromApp(20f)
            // Strip height is chart height minus drawY, plus mOffset.y, minus 48 dp. At density 2
            // with height 600 and drawY 200, that is 600 - 200 - 12 - 96 = 292 px.
            val h = parent.height - highlight.drawY
            val hh = h + mOffset.y
            val result = hh - dpToPx(context, 48f)
            Logger.debug("count height result-->$result")
            val height2 = result.toInt()
            val layoutParams = highlightView?.layoutParams
            layoutParams?.width = width
            layoutParams?.height = height2
            highlightView?.layoutParams = layoutParams
        } else {
            val parent = chartView
            val y = parent.y
            val yMax = parent.yMax
            val yMin = parent.yMin
            val translationY = parent.translationY
            val pivotY = parent.pivotY
            val height = parent.height
            val measuredHeight = parent.measuredHeight
            val formatStr = "chartView-->" + y + "---height-->" + height + "--yMax-->" + yMax + "--yMin->" + yMin + "---translationY->" + translationY + "--pivotY-->" + pivotY +
                    "---measuredHeight->" + measuredHeight + "--mOffsety->" + mOffset.y + "---highlight!!.drawY---->" + highlight!!.drawY + "--dip2px 5-->" + dpToPx(context, 5f)
            Logger.debug(formatStr)
            val width = dpToPxFromApp(20f)
            val h = parent.height - highlight.drawY
            val hh = h + mOffset.y
            // Same formula with a 47 dp allowance; this strip also gets a fixed 35 dp top margin.
            val result = hh - dpToPx(context, 47f)
            Logger.debug("count height result-->$result")
            val height2 = result.toInt()
            // highlightViewUpper must exist and sit inside a RelativeLayout, or this cast throws.
            val layoutParams = highlightViewUpper?.layoutParams as RelativeLayout.LayoutParams
            layoutParams.width = width
            layoutParams.height = height2
            layoutParams.topMargin = dpToPxFromApp(35f)
            highlightViewUpper?.layoutParams = layoutParams
        }
        super.refreshContent(e, highlight)
    }
}
