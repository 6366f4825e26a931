/*
 * Marks each detected stain with a small outlined square and can also show a stain-level label
 * card. The constructor sets a thin stroke in the caller's color and the square size. render draws
 * the label first. When stain boxes exist and the level is not 0, it then maps each box through
 * the view and draws a square at the box's centre.
 */
package app.report.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTStain
import com.renvozo.youyanvirtualmirror.data.report.SkinProfileBean

import app.skin.decoration.DecorationView
import app.animres.DrawableIds
import app.animres.LayoutRes
import app.animres.ViewIds
import app.common.util.CommonUtils

/**
 * 色斑类装饰渲染器
 */
class StainDecoration(context: Context, private val stain: MTStain?, color: Int, private val showLabel: Boolean, private val lordaZo: SkinProfileBean?) : DecorationView.DecorationRenderer {
    /**
     * Reused for every box, so render allocates no RectF per stain.
     */
    private val stainBounds = RectF()
    private val paint = Paint()
    /**
     * Used as the full side length of each square, not as a radius.
     */
    private val stainRadius: Float

    private var labelView: View? = null
    private var labelOffsetX = 0f
    private var labelOffsetY = 0f
    private var labelText = ""

    init {
        paint.strokeWidth = CommonUtils.dpToPixelFloatWithContext(context, 0.5f)
        paint.style = Paint.Style.STROKE
        paint.color = color
        paint.isAntiAlias = true

        stainRadius = CommonUtils.dpToPixelFloatWithContext(context, 4f)

        if (lordaZo != null) {
            labelText = when (lordaZo.getSbLevel()) {
                1 -> "轻度"
                2 -> "中度"
                3 -> "重度"
                else -> "无"
            } + "色斑"
        }
    }

    override fun render(deco: DecorationView, canvas: Canvas) {
        if (showLabel) {
            // Built on the first render only; the cached view and its bottom-right offsets are
            // reused on later frames.
            if (labelView == null){
                labelView = LayoutInflater.from(deco.context).inflate(LayoutRes.ymyy_layout_display_decoration, deco.parent as ViewGroup, false)
                labelView!!.findViewById<ImageView>(ViewIds.iv_decoration_icon)!!.setImageResource(DrawableIds.ymyy_ic_sb)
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

        // A missing box list or a level of 0 skips the squares, but not the label already drawn
        // above.
        if (stain?.stain_bbox == null) return

        if (lordaZo == null || (lordaZo.sbLevel != null && lordaZo.sbLevel == 0)) return

        for (rect in stain.stain_bbox) {
            stainBounds.set(rect)
            deco.mapRect(stainBounds)
            // Only the mapped box's centre is used, so box size never changes the mark. With
            // stainRadius at 12 px and a centre of (100, 200), the square spans (94, 194) to (106,
            // 206).
            val left = stainBounds.centerX() - stainRadius / 2
            val top = stainBounds.centerY() - stainRadius / 2
            canvas.drawRect(left, top, left + stainRadius, top + stainRadius, paint)
        }
    }
}
