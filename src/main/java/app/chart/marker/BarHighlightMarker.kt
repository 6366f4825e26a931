/*
 * Draws a selection marker for a bar chart: on top of the base marker, it repaints the selected
 * bar as a rounded rectangle filled with a diagonal gradient, and shows a title taken from
 * yAxisData. Callers must set yAxisData, and the bar via setBarEntry, before the chart refreshes
 * the marker, because refreshContent reads both. getOffset places the marker above, left of or
 * right of the point, depending on the resource type.
 */
package app.chart.marker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.widget.TextView
import app.chart.R
import app.common.util2.CommonUtils.dpToPx
import app.log.Logger
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF

/**
 * 选中点marker视图
 *
 * 扩展展示adapter类型 [resType]
 * 0：顶部显示 1：左边显示 ...
 */
@SuppressLint("ViewConstructor")
internal class BarHighlightMarker(context: Context, layoutId: Int, resType: Int, size: Int) : ChartMarker(context, layoutId, resType, size) {
    /**
     * Labels indexed by the Int stored in the selected entry's data field.
     */
    lateinit var yAxisData: Array<String>
    private var barEntry: BarEntry? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var roundRectFCor = 0.0f
    /**
     * Holds a dp count at first; setRoundRectFCor replaces it with its pixel value.
     */
    private var offsetDp = 1.5f
    private val barBounds = RectF()

    /**
     * 获取标题textView
     */
    private val titleTextView: TextView?
        get() = mCurrentView?.findViewById(R.id.tv_first_content)

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        super.draw(canvas, posX, posY)
        if (barEntry != null) {
            val start = Color.parseColor("#F864DA")
            val end = Color.parseColor("#FFAAEE")
            (chartView as BarChart?)?.apply {
                // Fills barBounds with the selected bar's on-screen rectangle, so the gradient
                // runs from the bar's top-left to its bottom-right corner.
                getBarBounds(barEntry, barBounds)
                val gradient = LinearGradient(barBounds.left, barBounds.top, barBounds.right, barBounds.bottom, start, end, Shader.TileMode.MIRROR)
                paint.shader = gradient
                canvas.drawRoundRect(barBounds, roundRectFCor, roundRectFCor, paint)
            }
        }
    }

    override fun getOffset(): MPPointF {
        return when (mCurrentResType) {
            // Type 0 centers the marker horizontally and puts its bottom edge at the point: a
            // 100×40 view gets offset (-50, -40).
            0 -> MPPointF(-(width / 2).toFloat(), -height.toFloat())
            // Type 1 puts the marker left of the point with a gap of five offsetDp, centered
            // vertically; every other type puts it six offsetDp to the right.
            1 -> MPPointF(-width - offsetDp * 5, (-height / 2).toFloat())
            else -> MPPointF(offsetDp + 5 * offsetDp, (-height / 2).toFloat())
        }
    }

    override fun refreshContent(e: Entry, highlight: Highlight) {
        updateLayoutForHighlight(highlight)
        val yAxisLabel = barEntry?.data as Int
        // An index at or past the end falls back to the first label: with 5 labels, data 7 shows
        // yAxisData[0].
        titleTextView?.text = yAxisData.run { this[if (yAxisLabel < size) yAxisLabel else 0] }
        super.refreshContent(e, highlight)
    }

    fun setBarEntry(barEntry: BarEntry?) {
        Logger.d("dev_maker", "setBarEntry() called with: entry = [" + barEntry?.y + "]")
        this.barEntry = barEntry
    }

    fun setRoundRectFCor(corner: Float) {
        roundRectFCor = corner
        offsetDp = dpToPx(context, offsetDp)
    }
}
