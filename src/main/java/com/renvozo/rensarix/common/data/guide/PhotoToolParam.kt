/*
 * Holds a named parameter; at construction, a value that is a whole-number string is replaced by a
 * sign label.
 */
package com.renvozo.rensarix.common.data.guide

import android.text.TextUtils
import androidx.annotation.Keep
import java.util.regex.Pattern

@Keep
data class PhotoToolParam(
    val key: String, // 参数名
    var value: String // 参数值
) {
    init {
        formatValue()
    }

    private fun formatValue() {
        if (TextUtils.isEmpty(value)) return

        val mPattern = Pattern.compile("^-?[0-9]\\d*$")
        val mMatcher = mPattern.matcher(value)
        if (!mMatcher.find()) {
            return
        }

        // Zero gets the non-negative label, so "-5" becomes 负 and "0" becomes 正.
        val mCurrentValue = value.toInt()
        value = if (mCurrentValue < 0) {
            "负"
        } else {
            "正"
        }
    }
}
