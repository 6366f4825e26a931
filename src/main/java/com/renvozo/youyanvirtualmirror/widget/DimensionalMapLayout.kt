/*
 * Wraps a DimensionalMapView in a frame that paints a soft glow ring around the map and places one
 * TextView label at each of the map's axes. The constructor reads the label layout and optional
 * per-label offsets from XML attributes, then adds the map so that it fills the frame. onDraw
 * sizes the glow from mapView.getRadius(). onLayout uses that radius and dimensionsCount to create
 * labels as needed and set them around the map's circle.
 */
package com.renvozo.youyanvirtualmirror.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Shader
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.common.util2.CommonUtils
import app.core.mirror.ColorIds
import app.core.mirror.StyleableIds
import app.chart.marker.LabeledProgress

class DimensionalMapLayout(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    val mapView: DimensionalMapView

    private var labelLayoutId = 0
    private var offsets: FloatArray? = null

    init {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null)

        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, StyleableIds.DimensionalMapLayout, defStyleAttr, 0)
            // labelLayoutId stays 0 when attrs is null or the attribute is absent, yet onLayout
            // inflates it for every label.
            labelLayoutId = typedArray.getResourceId(StyleableIds.DimensionalMapLayout_labelTextView, 0)
            val labelOffsetArrayId = typedArray.getResourceId(StyleableIds.DimensionalMapLayout_labelOffsetArray, 0)
            // Offsets are read as x,y pairs per label, at indices 2i and 2i+1, so the array needs
            // two entries for each map dimension. Entries that are not dimensions fall back to 0.
            offsets = labelOffsetArrayId.takeIf { it != 0 }?.let { labelOffsetArrayId ->
                val ta = context.resources.obtainTypedArray(labelOffsetArrayId)
                FloatArray(ta.length()).apply {
                    for (i in 0 until ta.length()) {
                        this[i] = 0.0f
                    }
                    for (i in 0 until ta.length()) {
                        this[i] = ta.getDimension(i, this[i])
                    }
                }.also { ta.recycle() }
            }
            typedArray.recycle()
        }
        mapView = DimensionalMapView(context, attrs, defStyleAttr)
        addView(mapView, LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT).apply {
            gravity = Gravity.CENTER
        })

        setWillNotDraw(false) // 必须，因为 FrameLayout是装饰性View 要不然 onDraw方法不会被调用
    }

    /**
     * Width of the glow band outside the map radius, 20dp in pixels.
     */
    private val extraRadius = CommonUtils.dpToPx(context, 20f)
    private val glowColor = CommonUtils.getColorCompat(ColorIds.ymyy_mirror_color_1e_ffd3e5)
    private val paint = Paint()
    /**
     * Cached shader and the center and radius it was built for. onDraw rebuilds it only when one
     * of them changes.
     */
    private var gradientShader: RadialGradient? = null
    private var shaderCenterX = 0f
    private var shaderCenterY = 0f
    private var shaderRadius = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val centerY = height / 2f
        val drawRadius = mapView.getRadius() + extraRadius

        // Create the gradient shader if it hasn't been created yet or the ring geometry changed
        if (gradientShader == null || shaderCenterX != centerX || shaderCenterY != centerY || shaderRadius != drawRadius) {
            shaderCenterX = centerX
            shaderCenterY = centerY
            shaderRadius = drawRadius
            val innerRadius = mapView.getRadius()
            // The stops give a hard edge at the map radius: transparent inside, glowColor right at
            // the edge, then fading to transparent. With a radius of 100px and extraRadius of
            // 40px, drawRadius is 140 and the edge stop is at 0.714.
            val relativeInnerRadius = innerRadius / drawRadius
            gradientShader = RadialGradient(
                centerX, centerY, drawRadius,
                intArrayOf(Color.TRANSPARENT, Color.TRANSPARENT, glowColor, Color.TRANSPARENT),
                floatArrayOf(0f, relativeInnerRadius, relativeInnerRadius, 1f),
                Shader.TileMode.CLAMP
            )
            paint.shader = gradientShader
        }

        // onDraw runs before dispatchDraw, so the ring is painted beneath the map and the labels.
        canvas.drawCircle(centerX, centerY, drawRadius, paint)
    }

    /**
     * Label texts by axis index. They are read only in onLayout, so a change shows after the next
     * layout pass.
     */
    var dimensions: Array<LabeledProgress>? = null
    /**
     * Labels are reused across layouts by index, and new ones are inflated only when
     * dimensionsCount exceeds the list size.
     */
    val labelViews = mutableListOf<TextView>()
    private val matrix = Matrix()

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val count = mapView.dimensionsCount
        val cx = (right - left) / 2f
        val cy = (bottom - top) / 2f
        val radius = mapView.getRadius()
        // Labels go clockwise from the top. For example, 5 dimensions give angles of 0, 72, 144,
        // 216 and 288 degrees. With 0 dimensions the loop does not run.
        val angleStep = 360f / count
        val point = FloatArray(2) { 0f }
        var angle = 0f

        matrix.reset() // 重置之前的变换
        for (i in 0 until count) {
            val labelView = labelViews.getOrNull(i) ?: run {
                val newView = LayoutInflater.from(context).inflate(labelLayoutId, this, false)
                (newView as TextView).also {
                    addView(it, it.layoutParams)
                    labelViews.add(it)
                }
            }
            dimensions?.getOrNull(i)?.let {
                labelView.text = it.label
            }
            val labelLp = labelView.layoutParams
            // The label's layout params are used directly as pixel sizes, so the label layout
            // needs an exact width and height.
            val tw = labelLp.width
            val th = labelLp.height
            point[0] = cx
            point[1] = cy - radius
            // Rotating the circle's top point about the center gives this label's anchor. The
            // label is then centered on that anchor plus its offset pair.
            matrix.setRotate(angle, cx, cy)
            matrix.mapPoints(point)
            val x = (point[0] + (offsets?.get(i * 2) ?: 0f)).toInt() - tw / 2
            val y = (point[1] + (offsets?.get(i * 2 + 1) ?: 0f)).toInt() - th / 2
            labelView.layout(x, y, x + tw, y + th)
            angle += angleStep
        }
    }
}
