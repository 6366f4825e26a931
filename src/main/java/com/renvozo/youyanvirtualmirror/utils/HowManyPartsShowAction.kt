/*
 * When invoked, appends to the caller's list each part in DetectFaceSkinReporter.faceParts whose
 * landmark indices all point at valid points on the first detected face.
 */
package com.renvozo.youyanvirtualmirror.utils

import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFaceResult
import com.renvozo.youyanvirtualmirror.FacePartEnum

class HowManyPartsShowAction(
    private val mTFaceResult: MTFaceResult?,
    private val list: ArrayList<FacePartEnum>
) : () -> Unit {
    override fun invoke() {
        for(fpe in DetectFaceSkinReporter.faceParts) {
            var result: Boolean = false
            // A part with no partIndices entry stays false, and the list is not cleared first.
            // Negative indices are skipped, so an empty or all-negative list counts as shown even
            // with no face, and [-1, 5] needs only point 5 to be valid.
            DetectFaceSkinReporter.partIndices[fpe]?.run {
                // 只有满足全部点都能取到才算数（负下标跳过）
                all {
                    it < 0
                            || (mTFaceResult != null
                            && mTFaceResult.faces != null
                            && mTFaceResult.faces.size > 0
                            && mTFaceResult.faces[0].facePoints != null
                            && mTFaceResult.faces[0].facePoints.size > 0
                            && DetectFaceSkinReporter.isPointValid(mTFaceResult.faces[0].facePoints[it]))
                }.let { result = it }
            }
            if(result) {
                list.add(fpe)
            }
        }
    }
}
