/*
 * Shows chart values and axis labels as whole-number magnitudes, so both -3.6 and 3.6 become "4".
 */
package com.renvozo.youyanvirtualmirror.widget

import com.github.mikephil.charting.components.AxisBase
import com.github.mikephil.charting.formatter.ValueFormatter

/**
 *
 * 取整并且绝对值
 *
 */
internal class RoundedAbsValueFormatter : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        val v = Math.abs(value).toDouble()
        // Math.rint rounds halves to even, so 2.5 shows as "2" and 3.5 as "4".
        return Math.rint(v).toFloat().toInt().toString()
    }

    override fun getAxisLabel(value: Float, axis: AxisBase): String {
        val v = Math.abs(value).toDouble()
        return Math.rint(v).toFloat().toInt().toString()
    }
}
