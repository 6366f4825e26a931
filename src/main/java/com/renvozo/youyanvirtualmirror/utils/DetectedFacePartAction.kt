/*
 * When invoked, replaces the contents of DetectFaceSkinReporter.detectedFaceParts with the given
 * parts list.
 */
package com.renvozo.youyanvirtualmirror.utils

import com.renvozo.youyanvirtualmirror.FacePartEnum

class DetectedFacePartAction(private val parts: List<FacePartEnum>) : () -> Unit {
    override fun invoke() {
        DetectFaceSkinReporter.detectedFaceParts.clear()
        DetectFaceSkinReporter.detectedFaceParts.addAll(parts)
    }
}
