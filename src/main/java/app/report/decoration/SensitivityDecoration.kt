/*
 * Draws only a sensitivity label card, with no marks on the face. The constructor turns lordaZo's
 * getMgLevel() into label text. render inflates, measures and lays out the card once, then draws
 * it translated to the bottom-right corner on every call.
 */
package app.report.decoration

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.renvozo.youyanvirtualmirror.data.report.SkinProfileBean

import app.skin.decoration.DecorationView
import app.animres.DrawableIds
import app.animres.LayoutRes
import app.animres.ViewIds

/**
 * 敏感类装饰图渲染器
 */
class SensitivityDecoration(private val showLabel: Boolean, lordaZo: SkinProfileBean?) : DecorationView.DecorationRenderer {
    private var labelView: View? = null
    private var labelOffsetX = 0f
    private var labelOffsetY = 0f
    private var labelText = ""

    init {
        if (lordaZo != null) {
            // 1, 2 and 3 select the mild, moderate and severe prefixes; anything else, including
            // 0, selects the none prefix. A null lordaZo leaves the text empty.
            labelText = when (lordaZo.getMgLevel()) {
                1 -> "轻度"
                2 -> "中度"
                3 -> "重度"
                else -> "无"
            } + "敏感"
        }
    }

    override fun render(deco: DecorationView, canvas: Canvas) {

        if (showLabel) {
            if (labelView == null){
                labelView = LayoutInflater.from(deco.context).inflate(LayoutRes.ymyy_layout_display_decoration, deco.parent as ViewGroup, false)
                labelView!!.findViewById<ImageView>(ViewIds.iv_decoration_icon)!!.setImageResource(DrawableIds.ymyy_ic_mgd)
                labelView!!.findViewById<TextView>(ViewIds.tv_decoration_content)!!.text = labelText

                val labelLayoutParams = labelView!!.layoutParams
                labelView!!.measure(MeasureSpec.makeMeasureSpec(labelLayoutParams.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(labelLayoutParams.height, MeasureSpec.EXACTLY))
                labelView!!.layout(0, 0, labelLayoutParams.width, labelLayoutParams.height)

                val width = labelLayoutParams.width
                val height = labelLayoutParams.height

                // The offset is fixed from the first canvas size; a 720x960 canvas with a 200x60
                // label places the card at (520, 900).
                labelOffsetX = (canvas.width - width).toFloat()
                labelOffsetY = (canvas.height - height).toFloat()
            }

            // Nothing else is drawn here, so with showLabel false render draws nothing at all.
            canvas.save()
            canvas.translate(labelOffsetX, labelOffsetY)
            labelView!!.draw(canvas)
            canvas.restore()
        }
    }
}
