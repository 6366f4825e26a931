/*
 * Draws an eye-bag overlay onto a DecorationView canvas each time render is called. When
 * showDecoration is set, an info layout is inflated once on the first render, measured and laid
 * out at its fixed layout-param size, then drawn shifted to the canvas's bottom-right corner on
 * every call. Separately, when the profile's ydLevel is null or non-zero, two landmarks of the
 * face picked by FaceUtils.largestFace go through placeIcon, which maps each point through the
 * view and sets the bounds of the left and right icons before they are drawn. The label text is
 * fixed at construction.
 */
package app.report.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.skin.mirror.R
import app.media.FaceUtils
import app.skin.decoration.DecorationView
import app.skin.decoration.DecorationView.DecorationRenderer
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTEyeBag
import com.renvozo.youyanvirtualmirror.data.report.SkinProfileBean

/**
 * Eye bag decoration display
 *
 * Optionally draws an info view in the bottom-right corner, and draws icons at the eye positions
 * when the profile reports eye bags
 */
class EyeBagDecoration(context: Context, private val eyeBag: MTEyeBag?, private val faceResult: MTFaceResult?, private val showDecoration: Boolean, private val skinProfile: SkinProfileBean?) : DecorationRenderer {
    private val leftIcon = context.resources.getDrawable(R.drawable.ic_eyebag_left)!!
    private val rightIcon: Drawable = context.resources.getDrawable(R.drawable.ic_eyebag_right)

    private var mainView: View? = null
    private var mainX = 0f
    private var mainY = 0f
    private val pointBuffer = FloatArray(2)
    /**
     * Stays empty when skinProfile is null, so the info view then shows no text.
     */
    private var levelText = ""

    init {
        skinProfile?.apply {
            // Only ydLevel exactly 0 picks the first prefix; null or any other value picks the
            // second, which is the same split that the check before the icon drawing uses.
            levelText = "${if (ydLevel != null && ydLevel == 0) "无" else "有"}眼袋"
        }
    }

    override fun render(faceDecorationView: DecorationView, canvas: Canvas) {
        if (showDecoration) {
            // Inflation, measuring and the corner position happen only on the first render, so a
            // later change in canvas size does not move the view.
            if (mainView == null) {
                mainView = LayoutInflater.from(faceDecorationView.context)
                    .inflate(R.layout.ymyy_layout_display_decoration, faceDecorationView.parent as ViewGroup, false)
                        .apply {

                    findViewById<ImageView>(R.id.iv_decoration_icon)!!.setImageResource(R.drawable.ymyy_ic_yd)
                    findViewById<TextView>(R.id.tv_decoration_content)!!.text = levelText
                }

                val mainLayoutParams = mainView!!.layoutParams
                // The layout-param values are passed straight in as exact sizes, so the layout
                // root must declare fixed pixel width and height.
                val mainWidth = View.MeasureSpec.makeMeasureSpec(mainLayoutParams.width, View.MeasureSpec.EXACTLY)
                val mainHeight = View.MeasureSpec.makeMeasureSpec(mainLayoutParams.height, View.MeasureSpec.EXACTLY)
                mainView!!.measure(mainWidth, mainHeight)
                // A detached view has no size until it is measured and laid out by hand; without
                // these calls draw would render nothing.
                mainView!!.layout(0, 0, mainLayoutParams.width, mainLayoutParams.height)
                // For example, a 1080x1920 canvas and a 300x120 view give mainX 780 and mainY
                // 1800.
                mainX = (canvas.width - mainLayoutParams.width).toFloat()
                mainY = (canvas.height - mainLayoutParams.height).toFloat()
            }

            canvas.save()
            // The save and restore pair keeps this offset from shifting the icons drawn below.
            canvas.translate(mainX, mainY)
            mainView!!.draw(canvas)
            canvas.restore()
         }

        if (skinProfile != null && (skinProfile!!.ydLevel == null || skinProfile!!.ydLevel != 0)) {
            val faces = faceResult?.faces

            if (faces == null || faces.size == 0) {
                // Returning here skips only the icons, because the info view has already been
                // drawn.
                return
            }

            val face = FaceUtils.largestFace(faceResult!!.faces)

            var startPoint: PointF? = null
            var endPoint: PointF? = null

            val facePoints = face.facePoints
            if (facePoints != null && facePoints.isNotEmpty()) {
                // smaller landmark sets fall back to their first two points
                if (facePoints.size < 68) {
                    startPoint = facePoints[0]
                    endPoint = facePoints[1]
                } else {
                    // With 68 or more landmarks, indices 57 and 67 are used as the two eye
                    // anchors.
                    startPoint = facePoints[57]
                    endPoint = facePoints[67]
                }

                // placeIcon changes the bounds of the shared drawables, so it must run before each
                // draw.
                placeIcon(faceDecorationView, leftIcon, startPoint)
                placeIcon(faceDecorationView, rightIcon, endPoint)

                leftIcon.draw(canvas)
                rightIcon.draw(canvas)
            }
        }
    }

    // centres the icon horizontally on the mapped point, sized by the left icon
    fun placeIcon(faceDecorationView: DecorationView, drawable: Drawable, buffer: PointF) {
        pointBuffer[0] = buffer.x
        pointBuffer[1] = buffer.y
        // The result is read back from pointBuffer, so mapPoint must overwrite it in place.
        // Reusing the one buffer avoids an allocation on every frame.
        faceDecorationView.mapPoint(pointBuffer)
        val intrinsicWidth = leftIcon.intrinsicWidth
        val intrinsicHeight = leftIcon.intrinsicHeight
        // The mapped y becomes the top edge, so the icon hangs below the landmark. For example, a
        // point mapped to (400, 600) and a 60x40 icon give bounds 370, 600, 430, 640.
        val left = (pointBuffer[0] - intrinsicWidth / 2).toInt()
        val top = pointBuffer[1].toInt()
        drawable.setBounds(left, top, left + intrinsicWidth, top + intrinsicHeight)
    }
}
