/*
 * When invoked, removes the given part from DetectFaceSkinReporter.faceParts.
 */
package com.renvozo.youyanvirtualmirror.utils

import com.renvozo.youyanvirtualmirror.FacePartEnum

class RemoveFacePartAction(private val part: FacePartEnum) : () -> Unit {
    override fun invoke() {
        DetectFaceSkinReporter.faceParts.remove(part)

    }
}
