/*
 * Holds one tip with its text, face part, duration, button text, scheme and type, plus a point
 * that callers set later.
 */
package com.renvozo.youyanvirtualmirror.data

import android.graphics.PointF

import androidx.annotation.Keep

import com.renvozo.youyanvirtualmirror.FacePartEnum

@Keep
data class TipsOfficial(
    val official: String = "",
    val partEnum: FacePartEnum = FacePartEnum.UNKNOWN,
    val duration: Long = 2000L,
    val buttonText: String = "",
    val scheme: String = "",
    val type: Int = 1
) {
    /**
     * Declared in the body, so equals, hashCode and copy ignore it, and copies start with null.
     */
    var point: PointF? = null

    override fun toString(): String {
        return "TipsOfficial(official='$official', partEnum=$partEnum, buttonText='$buttonText')"
    }
}
