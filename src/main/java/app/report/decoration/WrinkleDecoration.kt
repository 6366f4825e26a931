/*
 * Traces nasolabial fold lines as dashed white curves and can also show a wrinkle-level label
 * card. The constructor prepares the paint, a reusable Path and the label text. render draws the
 * label first. It then passes every point list from the left and right fold paths to drawFoldLine,
 * which maps the points through the view and smooths them into one curve.
 */
package app.report.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTWrinkleLYHPort
import com.renvozo.youyanvirtualmirror.data.report.SkinProfileBean

import app.skin.decoration.DecorationView
import app.animres.DrawableIds
import app.animres.LayoutRes
import app.animres.ViewIds
import app.common.util.CommonUtils

/**
 * 皱纹类装饰图渲染器（法令纹）
 */
class WrinkleDecoration(context: Context, private val wrinkle: MTWrinkleLYHPort?, private val showLabel: Boolean, private val lordaZo: SkinProfileBean?) : DecorationView.DecorationRenderer {
    private val point = FloatArray(2)
    private val paint = Paint()
    /**
     * Shared by every drawFoldLine call and reset at the start of each, so each fold is stroked as
     * its own path.
     */
    private val path: Path

    private var labelView: View? = null
    private var labelOffsetX = 0f
    private var labelOffsetY = 0f
    private var labelText = ""

    init {
        paint.strokeWidth = CommonUtils.dpToPixelFloatWithContext(context, 0.5f)
        paint.style = Paint.Style.STROKE
        paint.color = Color.WHITE
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.ROUND
        paint.pathEffect = DashPathEffect(floatArrayOf(CommonUtils.dpToPixelFloatWithContext(context, 1f), CommonUtils.dpToPixelFloatWithContext(context, 2.5f)), 0f)

        path = Path()

        if (lordaZo != null) {
            labelText = when (lordaZo.getXwLevel()) {
                1 -> "轻度"
                2 -> "中度"
                3 -> "重度"
                else -> "无"
            } + "皱纹"
        }
    }

    override fun render(deco: DecorationView, canvas: Canvas) {
        if (showLabel) {
            // Built once and kept at the bottom-right offset taken from the first canvas.
            if (labelView == null){
                labelView = LayoutInflater.from(deco.context).inflate(LayoutRes.ymyy_layout_display_decoration, deco.parent as ViewGroup, false)
                labelView!!.findViewById<ImageView>(ViewIds.iv_decoration_icon)!!.setImageResource(DrawableIds.ymyy_ic_zw)
                labelView!!.findViewById<TextView>(ViewIds.tv_decoration_content)!!.text = labelText

                val labelLayoutParams = labelView!!.layoutParams
                labelView!!.measure(MeasureSpec.makeMeasureSpec(labelLayoutParams.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(labelLayoutParams.height, MeasureSpec.EXACTLY))
                labelView!!.layout(0, 0, labelLayoutParams.width, labelLayoutParams.height)

                val width = labelLayoutParams.width
                val height = labelLayoutParams.height

                labelOffsetX = (canvas.width - width).toFloat()
                labelOffsetY = (canvas.height - height).toFloat()
            }

            canvas.save()
            canvas.translate(labelOffsetX, labelOffsetY)
            labelView!!.draw(canvas)
            canvas.restore()
        }

        if (wrinkle == null) return

        // A null wrinkle or a level of 0 skips the fold lines; the label has already been drawn.
        if (lordaZo == null || (lordaZo.xwLevel != null && lordaZo.xwLevel == 0)) return

        // Either side's list may be null and is then skipped; each inner list is one fold.
        wrinkle.nasolabial_left_path?.let { for (wrinkle in it) { drawFoldLine(deco, canvas, wrinkle) } }
        wrinkle.nasolabial_right_path?.let { for (wrinkle in it) { drawFoldLine(deco, canvas, wrinkle) } }
    }

    private fun drawFoldLine(deco: DecorationView, canvas: Canvas, wrinkle: ArrayList<PointF>) {
        path.reset()
        var yMax = 0f
        for (pointF in wrinkle) { if (pointF.y > yMax) yMax = pointF.y }

        var preX = 0f
        var preY = 0f
        // Each step curves to the midpoint of the latest segment, using the previous point as
        // control. For mapped points (0,0), (10,0) and (10,10), this gives moveTo(0,0),
        // quadTo(0,0, 5,0), then quadTo(10,0, 10,5). So the path stops at the last segment's
        // midpoint, and the final point appears only as a dot.
        for ((index, pointF) in wrinkle.withIndex()) {
            point[0] = pointF.x
            point[1] = pointF.y
            deco.mapPoint(point)
            val x = point[0]
            val y = point[1]
            if (index == 0) {
                path.moveTo(x, y)
            }else {
                path.quadTo(preX, preY, (x + preX)/2, (y + preY)/2)
            }

            // Every mapped point also gets its own dot, drawn before the path.
            canvas.drawPoint(x, y, paint)
            preX = x
            preY = y
        }
        // A single point yields only moveTo, so just its dot shows; an empty list draws nothing.
        canvas.drawPath(path, paint)
    }
}
