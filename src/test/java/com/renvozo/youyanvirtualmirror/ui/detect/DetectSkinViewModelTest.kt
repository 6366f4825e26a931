package com.renvozo.youyanvirtualmirror.ui.detect

import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace
import com.renvozo.youyanvirtualmirror.data.detect.skin.DetectSkinResultEnum
import com.renvozo.youyanvirtualmirror.ui.detect.viewmodel.DetectSkinViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mirror's skin check goes on only with a fully visible face; the first covered part is named. */
@RunWith(RobolectricTestRunner::class)
class DetectSkinViewModelTest {

    private fun check(visibility: FloatArray?): DetectSkinResultEnum? {
        val viewModel = DetectSkinViewModel()
        val faces = visibility?.let { arrayOf(MTFace().apply { this.visibility = it }) }
        runBlocking { viewModel.splitData(faces) }
        return viewModel.resultEnumLiveData.value
    }

    @Test
    fun coveredPartsStopTheCheck() {
        val visible = FloatArray(130) { 1f }
        assertEquals(DetectSkinResultEnum.NORMAL, check(visible))
        // a hand over the nose: points 71-85 barely visible
        assertEquals(DetectSkinResultEnum.NOSE, check(visible.copyOf().also { it.fill(0.2f, 71, 86) }))
        // both eyes covered: the left eye is reported first
        assertEquals(DetectSkinResultEnum.LEFT_EYE, check(visible.copyOf().also { it.fill(0f, 51, 71) }))
        assertEquals(DetectSkinResultEnum.DATA_ERROR, check(FloatArray(100) { 1f }))
        assertEquals(DetectSkinResultEnum.EMPTY, check(null))
    }
}
