/*
 * Draws acne results over a DecorationView: an optional severity badge pinned to the canvas's
 * bottom-right corner, then small outlined circles at the centres of acne boxes and acne-mark
 * rectangles. The badge text is built once in init from ddLevel. render inflates, measures and
 * positions the badge on its first call and then reuses that view and offset, so the canvas size
 * at that first call fixes where the badge sits. Circles are mapped into view coordinates through
 * the DecorationView for each rectangle on every render.
 */
package app.report.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.common.util.CommonUtils
import app.mirror.R
import app.skin.decoration.DecorationView
import app.skin.decoration.DecorationView.DecorationRenderer
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTAcneMark
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTAcneSeg
import com.renvozo.youyanvirtualmirror.data.report.SkinProfileBean

class AcneDecoration(
    context: Context,
    private val acneSeg: MTAcneSeg?,
    private val acneMark: MTAcneMark?,
    color: Int,
    private val showDecoration: Boolean,
    private val lordaZoData: SkinProfileBean?
) : DecorationRenderer {
    /**
     * One scratch rectangle is reused for every acne rectangle, so drawing allocates no RectF per
     * frame.
     */
    private val tempRect = RectF()
    private val paint = Paint()
    /**
     * Circles are drawn with radius / 2, so each one is 5dp across.
     */
    private val radius: Float = CommonUtils.dp2pxFloat(context, 5f)
    private var contentView: View? = null
    private var offsetX = 0f
    private var offsetY = 0f
    private var description: String = ""

    init {
        paint.strokeWidth = CommonUtils.dp2pxFloat(context, 0.5f)
        paint.style = Paint.Style.STROKE
        paint.color = color
        paint.isAntiAlias = true

        // With no profile the description stays empty; ddLevel 2 gives "中度痘痘", and any level
        // outside 1..3 gives "无痘痘".
        lordaZoData?.let {
            description = "${
                when (it.ddLevel) {
                    1 -> "轻度"
                    2 -> "中度"
                    3 -> "重度"
                    else -> "无"
                }
            }痘痘"
        }
    }

    override fun render(faceDecorationView: DecorationView, canvas: Canvas) {
        if (showDecoration) {
            // contentView is built only once, on the first render that shows the badge; later
            // renders skip straight to drawing it.
            if (contentView == null) {
                val layoutInflater = LayoutInflater.from(faceDecorationView.context)
                // Inflating against the parent without attaching gives the view layout params
                // suited to that parent, which are read below to size it.
                contentView = layoutInflater.inflate(
                    R.layout.ymyy_layout_display_decoration,
                    faceDecorationView.parent as ViewGroup,
                    false
                )
                contentView!!.findViewById<ImageView>(R.id.iv_decoration_icon)!!
                    .setImageResource(R.drawable.ymyy_ic_dd)
                contentView!!.findViewById<TextView>(R.id.tv_decoration_content)!!.text = description

                // The layout params width and height are used as exact pixel sizes for both
                // measure and layout.
                val layoutParams = contentView!!.layoutParams
                val widthMeasureSpec =
                    View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY)
                val heightMeasureSpec =
                    View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY)
                contentView!!.measure(widthMeasureSpec, heightMeasureSpec)
                contentView!!.layout(0, 0, layoutParams.width, layoutParams.height)

                // Offsets place the badge flush with the bottom-right corner: with a 1080x1920
                // canvas and a 300x100 badge, it is drawn from (780, 1820).
                offsetX = (canvas.width - layoutParams.width).toFloat()
                offsetY = (canvas.height - layoutParams.height).toFloat()
            }

            // save/restore undoes the translation, so the circles drawn next use the canvas's
            // original coordinates.
            canvas.save()
            canvas.translate(offsetX, offsetY)
            contentView!!.draw(canvas)
            canvas.restore()
        }

        if (acneSeg?.acne_bbox == null && acneMark?.acnemark_rects == null) return
        // Circles are drawn only when lordaZoData is non-null.
        lordaZoData?.let {
            // A ddLevel of 0 returns from render itself, because let is inline, so nothing is
            // circled; a null level still draws.
            if (it.ddLevel != null && it.ddLevel!!.toInt() == 0) return  // 无痘痘不描边

            // acne_bbox is converted to an array so that both sources can go through drawCircles.
            acneSeg?.let { seg ->
                seg.acne_bbox?.let { rects ->
                    drawCircles(canvas, rects.toTypedArray(), faceDecorationView)
                }
            }
            acneMark?.let { mark ->
                mark.acnemark_rects?.let { rects ->
                    drawCircles(canvas, rects, faceDecorationView)
                }
            }
        }
    }

    fun drawCircles(
        canvas: Canvas,
        acneRectArray: Array<RectF?>,
        decorationView: DecorationView
    ) {
        for (myRectF in acneRectArray) {
            // Each element is asserted non-null; mapRect is handed tempRect and its centre is read
            // back from tempRect afterwards.
            tempRect.set(myRectF!!)
            decorationView.mapRect(tempRect)
            canvas.drawCircle(tempRect.centerX(), tempRect.centerY(), radius / 2, paint)
        }
    }
}
