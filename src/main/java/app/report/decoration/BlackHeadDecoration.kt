/*
 * Draws blackhead results over a DecorationView: an optional severity badge pinned to the canvas's
 * bottom-right corner, plus a small filled dot at the first point of each blackhead path. The
 * badge text comes from htLevel in init. The badge view and its offset are created on the first
 * render and reused after that. Dots need both blackHeadData and lordaZoData, and no dots are
 * drawn when htLevel is 0.
 */
package app.report.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.common.util2.CommonUtils
import app.mirror.R
import app.skin.decoration.DecorationView
import app.skin.decoration.DecorationView.DecorationRenderer
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTBlackHeadDL
import com.renvozo.youyanvirtualmirror.data.report.SkinProfileBean

class BlackHeadDecoration(
    context: Context,
    private val blackHeadData: MTBlackHeadDL?,
    color: Int,
    private val showDecoration: Boolean,
    private val lordaZoData: SkinProfileBean?
) : DecorationRenderer {
    /**
     * An x,y pair reused for every point; mapPoint is given this buffer and the mapped coordinates
     * are read back from it.
     */
    private val pointBuffer = FloatArray(2)
    private val paint = Paint()
    /**
     * With FILL style the dot's size comes from this 0.5dp radius, not from the 5f stroke width
     * set below.
     */
    private val radius: Float = CommonUtils.dpToPx(context, 0.5f)
    private var contentView: View? = null
    private var offsetX = 0f
    private var offsetY = 0f
    private var description: String = ""

    init {
        paint.strokeWidth = 5f
        paint.style = Paint.Style.FILL
        paint.color = color
        paint.isAntiAlias = true

        // htLevel 3 gives "重度黑头"; null or any value outside 1..3 gives "无黑头", and with no profile
        // the text stays empty.
        lordaZoData?.let {
            description = "${
                when (it.htLevel) {
                    1 -> "轻度"
                    2 -> "中度"
                    3 -> "重度"
                    else -> "无"
                }
            }黑头"
        }
    }

    override fun render(faceDecorationView: DecorationView, canvas: Canvas) {
        if (showDecoration) {
            // Inflation, measuring and layout run only once; after that, contentView is non-null
            // and reused.
            if (contentView == null) {
                val layoutInflater = LayoutInflater.from(faceDecorationView.context)
                contentView = layoutInflater.inflate(
                    R.layout.ymyy_layout_display_decoration,
                    faceDecorationView.parent as ViewGroup,
                    false
                )
                contentView!!.findViewById<ImageView>(R.id.iv_decoration_icon)!!
                    .setImageResource(R.drawable.ymyy_ic_blackhead)
                contentView!!.findViewById<TextView>(R.id.tv_decoration_content)!!.text = description

                val layoutParams = contentView!!.layoutParams
                val widthMeasureSpec =
                    View.MeasureSpec.makeMeasureSpec(layoutParams.width, View.MeasureSpec.EXACTLY)
                val heightMeasureSpec =
                    View.MeasureSpec.makeMeasureSpec(layoutParams.height, View.MeasureSpec.EXACTLY)
                contentView!!.measure(widthMeasureSpec, heightMeasureSpec)
                contentView!!.layout(0, 0, layoutParams.width, layoutParams.height)

                // With a 720x1280 canvas and a 200x80 badge, it is drawn from (520, 1200), which
                // puts it in the bottom-right corner.
                offsetX = (canvas.width - layoutParams.width).toFloat()
                offsetY = (canvas.height - layoutParams.height).toFloat()
            }

            // save/restore keeps the badge translation from shifting the dots that follow.
            canvas.save()
            canvas.translate(offsetX, offsetY)
            contentView!!.draw(canvas)
            canvas.restore()
        }

        // Dots need both blackHeadData and lordaZoData.
        if (blackHeadData == null) return
        lordaZoData?.let {
            // Because let is inline, this return leaves render entirely; a null htLevel still
            // draws dots.
            if (it.htLevel != null && it.htLevel == 0) return  // 无黑头不描边

            blackHeadData.path_points?.let { pointsArray ->
                for (points in pointsArray) {
                    // only the first point of each path is marked
                    val iterator = points.iterator()
                    // Paths with no points are skipped rather than failing.
                    if (iterator.hasNext()) {
                        val point = iterator.next()
                        pointBuffer[0] = point.x
                        pointBuffer[1] = point.y
                        faceDecorationView.mapPoint(pointBuffer)
                        canvas.drawCircle(pointBuffer[0], pointBuffer[1], radius, paint)
                    }
                }
            }
        }
    }
}
