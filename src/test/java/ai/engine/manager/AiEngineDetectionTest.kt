package ai.engine.manager

import android.graphics.Bitmap
import android.graphics.Color
import app.config2.ModelRegistry
import com.renvozo.youyanvirtualmirror.FacePartEnum
import com.renvozo.youyanvirtualmirror.utils.DetectFaceSkinReporter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.waitFor
import java.io.File

/**
 * The mirror's detection as its live analysis runs it: the face engine finds the face of a photo,
 * the parts in view start a skin run, and the handler stores the skin result per part.
 */
@RunWith(RobolectricTestRunner::class)
class AiEngineDetectionTest {

    /** The models are downloaded (their local paths known), and the engines start anew. */
    @Before
    fun modelsDownloaded() {
        val dir = RuntimeEnvironment.getApplication().filesDir
        ModelRegistry.modelFileNames.keys.forEach { ModelRegistry.modelFileNames[it] = File(dir, it).path }
        AiEngineManager.faceEngine = null
        AiEngineManager.skinEngine = null
        AiEngineManager.initEngines()
        DetectFaceSkinReporter.reset()
    }

    @After
    fun modelsGone() {
        ModelRegistry.modelFileNames.keys.forEach { ModelRegistry.modelFileNames[it] = "" }
        AiEngineManager.faceEngine = null
        AiEngineManager.skinEngine = null
        AiEngineManager.detecting = false
    }

    @Test
    fun faceOfAPhotoGivesItsRectAndASkinResultPerPart() {
        // a skin-toned oval, 120 x 160 at (90, 100), on a 300 x 400 plain blue photo
        val photo = photo(faceColor = Color.rgb(224, 172, 140))

        val faceResult = AiEngineManager.runEngine(AiEngineManager.createFrame(photo), AiEngineManager.ENGINE_TYPE_FACE)!!.faceResult

        assertEquals(1, faceResult.faces.size)
        val bounds = faceResult.faces[0].faceBounds
        assertEquals(0.30f, bounds.left, 0.02f)
        assertEquals(0.25f, bounds.top, 0.02f)
        assertEquals(0.70f, bounds.right, 0.02f)
        assertEquals(0.65f, bounds.bottom, 0.02f)
        val parts = DetectFaceSkinReporter.collectFaceParts(faceResult)
        assertEquals(DetectFaceSkinReporter.facePartIndexMap.keys.toList(), parts)

        AiEngineManager.updateFaceOptions(faceResult)
        AiEngineManager.detectAsync(AiEngineManager.createFrame(photo), parts, faceResult)
        waitFor { DetectFaceSkinReporter.skinResults.size == parts.size }

        val skin = DetectFaceSkinReporter.skinResults[FacePartEnum.CHEEK_LEFT]!!.skins[0]
        // luminance 184 of that skin tone: the second-lightest level; its hue (22 degrees) is neutral
        assertEquals(2, skin.skinTone.skinBrightLvl)
        assertEquals(1, skin.skinTone.skinHueDelta)
        assertTrue(DetectFaceSkinReporter.faceParts.isEmpty())
    }

    @Test
    fun photoWithoutAFaceHasNoFaceAndNoPartToExamine() {
        // the same oval in grey is no skin
        val photo = photo(faceColor = Color.rgb(150, 150, 150))

        val faceResult = AiEngineManager.runEngine(AiEngineManager.createFrame(photo), AiEngineManager.ENGINE_TYPE_FACE)!!.faceResult

        assertEquals(0, faceResult.faces.size)
        assertTrue(DetectFaceSkinReporter.collectFaceParts(faceResult).isEmpty())
    }

    private fun photo(faceColor: Int): Bitmap {
        val width = 300
        val height = 400
        val pixels = IntArray(width * height) { i ->
            val dx = (i % width - 150 + 0.5f) / 60f
            val dy = (i / width - 180 + 0.5f) / 80f
            if (dx * dx + dy * dy <= 1f) faceColor else Color.rgb(60, 110, 170)
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
    }
}
