/*
 * When invoked, stores the skin result under its face part in DetectFaceSkinReporter.skinResults,
 * replacing any earlier one.
 */
package com.renvozo.youyanvirtualmirror.utils

import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinResult
import com.renvozo.youyanvirtualmirror.FacePartEnum

class UpdateSkinResultAction(
    private val skinResult: MTSkinResult,
    private val part: FacePartEnum
) : () -> Unit {
    override fun invoke() {
        DetectFaceSkinReporter.skinResults[part] = skinResult

    }
}
