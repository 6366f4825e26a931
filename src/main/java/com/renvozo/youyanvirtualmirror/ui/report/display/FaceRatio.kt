/*
 * Wraps a mutable list of face points as one value that @Keep retains under shrinking.
 */
package com.renvozo.youyanvirtualmirror.ui.report.display

import android.graphics.PointF
import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class FaceRatio(val points: ArrayList<PointF>)
