/*
 * Supplies the DecimalFormat held by FaceRatioCalculator each time it is invoked.
 */
package com.renvozo.library.mtpicturecollection.job.detect

import app.face.ratio.FaceRatioCalculator
import app.face.ratio.FaceRatioConstants
import java.text.DecimalFormat

class DetectServiceImageDetect(private val owner: FaceRatioConstants) : Function0<DecimalFormat> {
    override fun invoke(): DecimalFormat {
        // The !! throws NullPointerException while that field is still null.
        return FaceRatioCalculator.decimalFormat!!
    }
}
