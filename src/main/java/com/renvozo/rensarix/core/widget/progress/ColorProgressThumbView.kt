/*
 * Tints a text view's background with a color blended from a list of colors placed at progress
 * positions. Both lists come from array resources named in XML attributes. Setting progress runs
 * updateColor, which finds the segment around the progress value and blends its two end colors
 * with ArgbEvaluator. applyColor then turns the result into a color-matrix filter on the
 * background drawable. If either list or the background is missing, the color is not changed.
 */
package com.renvozo.rensarix.core.widget.progress

import android.animation.ArgbEvaluator
import android.content.Context
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import app.res.AppStyleable

@Suppress("PrivatePropertyName")
class ColorProgressThumbView : AppCompatTextView {

    private val argbEvaluator = ArgbEvaluator()
    // Only the offset column (indices 4, 9, 14, 19) is filled, so the background takes the given color
    private val colorMatrix: FloatArray = floatArrayOf(
            0f, 0f, 0f, 0f, 0f,
            0f, 0f, 0f, 0f, 0f,
            0f, 0f, 0f, 0f, 0f,
            0f, 0f, 0f, 0f, 0f)
    /**
     * Indices found in this array are also used on colorList, so both arrays need the same length;
     * the scan expects positions in ascending order.
     */
    private var colorPositions: FloatArray? = null
    private var colorList: IntArray? = null

    var progress = 0F
        set(value) {
            field = value
            updateColor()
        }

    private fun updateColor() {

        val colorList = colorList ?: return
        val colorPositions = colorPositions ?: return

        // If no position is above progress, begin and end stay on the last entry, so the last
        // color shows.
        var beginIndex = colorList.size - 1
        var endIndex = beginIndex

        // First position above the progress ends the color segment
        for ((index, value) in colorPositions.withIndex()) {
            if (value > progress) {
                endIndex = index
                // Progress below the first position gives begin = end = 0, so the first color
                // shows unchanged.
                beginIndex = maxOf(index - 1, 0)
                break
            }
        }

        val beginColor = colorList[beginIndex]
        val endColor = colorList[endIndex]

        // Equal colors need no blending, even when their positions differ.
        if (beginColor == endColor) {
            applyColor(beginColor)
            return
        }

        val beginFade = colorPositions[beginIndex]
        val endFade = colorPositions[endIndex]

        // Equal positions would divide by zero below.
        if (beginFade == endFade) {
            applyColor(beginColor)
            return
        }

        // Example: positions [0, 0.5, 1], colors A, B, C and progress 0.75 give end 2 and begin 1,
        // so (0.75 - 0.5) / (1 - 0.5) = 0.5, which is halfway from B to C.
        val progressFade = (progress - beginFade) / (endFade - beginFade)

        val updateColor = argbEvaluator.evaluate(progressFade, beginColor, endColor) as Int
        applyColor(updateColor)

    }

    private fun applyColor(color: Int) {
        background ?: return

        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        val alpha = Color.alpha(color)

        // With every scale entry zero, each pixel the drawable paints becomes exactly this color
        // and alpha, whatever its own color was; the shared array is refilled on every call.
        background!!.apply {
            colorMatrix[4] = red.toFloat()
            colorMatrix[9] = green.toFloat()
            colorMatrix[14] = blue.toFloat()
            colorMatrix[19] = alpha.toFloat()
            colorFilter = ColorMatrixColorFilter(colorMatrix)
        }
        invalidate()
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        if (attrs != null) {

            val typedArray = context.obtainStyledAttributes(attrs, AppStyleable.ymyy_ColorProgressThumbView, defStyleAttr, 0)

            val arrayId = typedArray.getResourceId(AppStyleable.ymyy_ColorProgressThumbView_ymyy_thumbColorList, 0)
            if (arrayId != 0) {
                val obtainTypedArray = getContext().resources.obtainTypedArray(arrayId)
                val list = IntArray(obtainTypedArray.length()) { 0 }
                for (index in 0 until obtainTypedArray.length()) {
                    // Entries that are not colors read as 0, which is fully transparent.
                    list[index] = obtainTypedArray.getColor(index, 0)
                }
                obtainTypedArray.recycle()
                this.colorList = list
            } else {
                colorList = null
            }

            val pArrayId = typedArray.getResourceId(AppStyleable.ymyy_ColorProgressThumbView_ymyy_thumbColorPositionList, 0)
            if (pArrayId != 0) {
                val obtainTypedArray = getContext().resources.obtainTypedArray(pArrayId)
                val list = FloatArray(obtainTypedArray.length()) { 0F }
                for (index in 0 until obtainTypedArray.length()) {
                    list[index] = obtainTypedArray.getFloat(index, 0F)
                }
                obtainTypedArray.recycle()
                this.colorPositions = list
            }

            typedArray.recycle()
        }
        // Applies the color for the starting progress of 0, once both lists are loaded.
        updateColor()
    }

}
