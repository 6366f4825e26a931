/*
 * Draws a dark-circle overlay: an optional level label in the bottom-right corner and dashed white
 * ovals around both eyes of the largest face. The constructor fixes the paint, oval size and label
 * text. render builds the label on its first call and reuses it afterwards. The eye ovals come
 * from landmark points mapped through the view, and are cached on the first render that finds
 * usable points.
 */
package app.report.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTPandaEye
import com.renvozo.youyanvirtualmirror.data.report.SkinProfileBean

import app.skin.decoration.DecorationView
import app.animres.DrawableIds
import app.animres.LayoutRes
import app.animres.ViewIds
import app.common.util.CommonUtils
import app.media.FaceUtils

/**
 * 黑眼圈装饰图渲染器
 */
class PandaEyeDecoration(context: Context, private val pandaEye: MTPandaEye?, private val faceResult: MTFaceResult?, private val showLabel: Boolean, private val lordaZo: SkinProfileBean?) : DecorationView.DecorationRenderer {
    /**
     * Scratch x,y pair: each landmark is copied in, passed to deco.mapPoint, and the mapped
     * coordinates are read back from here.
     */
    private val point = FloatArray(2)
    private val paint = Paint()
    private val eyeWidth: Float
    private val eyeHeight: Float

    private var labelView: View? = null
    private var labelOffsetX = 0f
    private var labelOffsetY = 0f
    private var labelText = ""

    /**
     * Once set, render stops consulting faceResult for that eye and redraws this same rect.
     */
    private var leftEyeRect: RectF? = null
    private var rightEyeRect: RectF? = null

    init {
        paint.strokeWidth = CommonUtils.dpToPixelFloatWithContext(context, 1.5f)
        paint.style = Paint.Style.STROKE
        paint.color = Color.WHITE
        paint.isAntiAlias = true
        paint.strokeCap = Paint.Cap.ROUND
        paint.pathEffect = DashPathEffect(floatArrayOf(CommonUtils.dpToPixelFloatWithContext(context, 2.5f), CommonUtils.dpToPixelFloatWithContext(context, 2.5f)), 0f)

        // 眼睛宽度和高度
        eyeWidth = CommonUtils.dpToPixelFloatWithContext(context, 61f)
        eyeHeight = CommonUtils.dpToPixelFloatWithContext(context, 50f)


        // Levels 1 to 3 pick the mild, moderate and severe prefixes, and any other value,
        // including 0, picks the none prefix. A null lordaZo leaves the text empty.
        if (lordaZo != null) {
            labelText = when (lordaZo.getHyqLevel()) {
                1 -> "轻度"
                2 -> "中度"
                3 -> "重度"
                else -> "无"
            } + "黑眼圈"
        }
    }

    override fun render(deco: DecorationView, canvas: Canvas) {
        if (showLabel) {
            if (labelView == null){
                // Inflated against the parent only to get matching layout params and never
                // attached, so deco must sit inside a ViewGroup or the cast throws.
                labelView = LayoutInflater.from(deco.context).inflate(LayoutRes.ymyy_layout_display_decoration, deco.parent as ViewGroup, false)
                labelView!!.findViewById<ImageView>(ViewIds.iv_decoration_icon)!!.setImageResource(DrawableIds.ymyy_ic_hyq)
                labelView!!.findViewById<TextView>(ViewIds.tv_decoration_content)!!.text = labelText

                val labelLayoutParams = labelView!!.layoutParams
                // EXACTLY specs take the layout params' width and height as sizes, so the layout
                // must declare fixed pixel dimensions.
                labelView!!.measure(MeasureSpec.makeMeasureSpec(labelLayoutParams.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(labelLayoutParams.height, MeasureSpec.EXACTLY))
                labelView!!.layout(0, 0, labelLayoutParams.width, labelLayoutParams.height)

                val width = labelLayoutParams.width
                val height = labelLayoutParams.height

                // Anchors the label to the bottom-right of the first canvas seen; a 1080x1440
                // canvas and a 300x80 label give offset (780, 1360).
                labelOffsetX = (canvas.width - width).toFloat()
                labelOffsetY = (canvas.height - height).toFloat()
            }

            canvas.save()
            canvas.translate(labelOffsetX, labelOffsetY)
            labelView!!.draw(canvas)
            canvas.restore()
        }

        // These returns come after the label, so the label still shows when neither eye is flagged
        // or the level is 0.
        if (pandaEye == null || (!pandaEye.left_panda_eye && !pandaEye.right_panda_eye)) return
        if (lordaZo == null || (lordaZo.hyqLevel != null && lordaZo.hyqLevel == 0)) return

        if (faceResult?.faces?.isNotEmpty() == true) {

            val face = faceResult.faces.run { FaceUtils.largestFace(this) }

            // Only two point layouts are accepted: exactly two points (indices 0 and 1) or at
            // least 118 (indices 57 and 67). Any other count draws no ovals.
            face.facePoints?.takeIf { it.size == 2 || it.size >= 118 }?.let {
                if (leftEyeRect == null) {
                    if (it.size == 2) {
                        point[0] = it[0].x
                        point[1] = it[0].y
                    } else if (it.size >= 118) {
                        point[0] = it[57].x
                        point[1] = it[57].y
                    }
                    deco.mapPoint(point)
                    // Centres an eyeWidth by eyeHeight box on the mapped point; with sizes of 183
                    // by 150 px and a point mapped to (300, 400), the rect is (208.5, 325, 391.5,
                    // 475).
                    val eyeLeft = point[0] - eyeWidth / 2
                    val eyeTop = point[1] - eyeHeight / 2
                    leftEyeRect = RectF(eyeLeft, eyeTop, eyeLeft + eyeWidth, eyeTop + eyeHeight)
                }

                if (rightEyeRect == null) {
                    if (it.size == 2) {
                        point[0] = it[1].x
                        point[1] = it[1].y
                    } else if (it.size >= 118) {
                        point[0] = it[67].x
                        point[1] = it[67].y
                    }
                    deco.mapPoint(point)
                    val eyeLeft = point[0] - eyeWidth / 2
                    val eyeTop = point[1] - eyeHeight / 2
                    rightEyeRect = RectF(eyeLeft, eyeTop, eyeLeft + eyeWidth, eyeTop + eyeHeight)
                }
            }
        }

        leftEyeRect?.let { canvas.drawOval(it, paint)  }
        rightEyeRect?.let { canvas.drawOval(it, paint)  }
    }
}
