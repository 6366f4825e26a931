package com.renvozo.library.mtpicturecollection.job.detect

import app.face.ratio.FaceRatioCalculator
import app.face.ratio.FaceRatioConstants

class DetectServiceImageDetect(private val owner: FaceRatioConstants) : Function0<FaceRatioCalculator> {
    override fun invoke(): FaceRatioCalculator {
        // Throws NullPointerException when decimalFormat is still null.
        return FaceRatioCalculator.decimalFormat!!
    }
}
