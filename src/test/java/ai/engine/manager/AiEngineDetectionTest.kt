package ai.engine.manager

import android.graphics.Bitmap
import android.graphics.Color
import app.config2.ModelRegistry
import com.renvozo.youyanvirtualmirror.utils.DetectFaceSkinReporter
import com.renvozo.youyanvirtualmirror.FacePartEnum
import i.a.c.g.b.a.frame.state.RenderContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.agreedStart
import server.modelsDownloaded
import server.storageGranted
import server.waitFor
import java.nio.ByteBuffer

/**
 * The mirror camera's detection (its plug-in FaceDetectionProvider, fed each frame by the camera
 * hub): the face engine finds the face of a frame, the parts in view start a skin run, and the
 * engine's handler stores the skin result per part.
 */
@RunWith(RobolectricTestRunner::class)
class AiEngineDetectionTest {
    private var state: Pair<Boolean, Float>? = null

    /**
     * The models that the app's start downloads, known to the registry through the app's bridge as
     * the camera's controller asks for them, and the engines start anew.
     */
    @Before
    fun modelsKnown() {
        storageGranted()
        agreedStart()
        modelsDownloaded()
        ModelRegistry.preloadModels()
        AiEngineManager.faceEngine = null
        AiEngineManager.skinEngine = null
        DetectFaceSkinReporter.reset()
        DetectStateHolder.firstLaunch = false
        DetectStateHolder.stateListener = DetectStateHolder.OnDetectStateListener { positive, area -> state = positive to area }
    }

    @After
    fun enginesGone() {
        AiEngineManager.faceEngine = null
        AiEngineManager.skinEngine = null
        DetectStateHolder.firstLaunch = true
        DetectStateHolder.stateListener = null
    }

    @Test
    fun faceOfAFrameGivesItsRectAndASkinResultPerPart() {
        val provider = FaceDetectionProvider(RuntimeEnvironment.getApplication())
        // a skin-toned oval, 120 x 160 at (90, 100), on a 300 x 400 plain blue frame
        val frame = frame(faceColor = Color.rgb(224, 172, 140))

        val result = provider.createData(frame, null) as FaceDetectionProvider.DetectResult
        provider.applyData(result, null)

        val faces = result.faceResult!!.faces
        assertEquals(1, faces.size)
        assertEquals(0.30f, faces[0].faceBounds.left, 0.02f)
        assertEquals(0.25f, faces[0].faceBounds.top, 0.02f)
        assertEquals(0.70f, faces[0].faceBounds.right, 0.02f)
        assertEquals(0.65f, faces[0].faceBounds.bottom, 0.02f)
        assertTrue(state!!.first)
        assertTrue(state!!.second > 0f)
        // every part is in view, so one skin run examines them all
        waitFor { !AiEngineManager.detecting && DetectFaceSkinReporter.faceParts.isEmpty() }
        assertEquals(DetectFaceSkinReporter.facePartIndexMap.keys, DetectFaceSkinReporter.skinResults.keys)
        val skin = DetectFaceSkinReporter.skinResults[FacePartEnum.CHEEK_LEFT]!!.skins[0]
        // luminance 184 of that skin tone: the second-lightest level; its hue (23 degrees) is neutral
        assertEquals(2, skin.skinTone.skinBrightLvl)
        assertEquals(1, skin.skinTone.skinHueDelta)
    }

    @Test
    fun frameWithoutAFaceHasNoFaceAndStartsNoSkinRun() {
        val provider = FaceDetectionProvider(RuntimeEnvironment.getApplication())
        // the same oval in grey is no skin
        val frame = frame(faceColor = Color.rgb(150, 150, 150))

        val result = provider.createData(frame, null) as FaceDetectionProvider.DetectResult
        provider.applyData(result, null)

        assertEquals(0, result.faceResult!!.faces.size)
        assertEquals(false to 0f, state)
        assertFalse(AiEngineManager.detecting)
        assertTrue(DetectFaceSkinReporter.skinResults.isEmpty())
    }

    companion object {
        /** An upright RGBA frame as the camera hub hands it on (read back from its texture). */
        fun frame(faceColor: Int): RenderContext {
            val width = 300
            val height = 400
            val pixels = IntArray(width * height) { i ->
                val dx = (i % width - 150 + 0.5f) / 60f
                val dy = (i / width - 180 + 0.5f) / 80f
                if (dx * dx + dy * dy <= 1f) faceColor else Color.rgb(60, 110, 170)
            }
            val bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
            val context = RenderContext()
            context.rotation = 90
            context.pixelBuffer.data = ByteBuffer.allocateDirect(bitmap.byteCount).also { bitmap.copyPixelsToBuffer(it) }
            context.pixelBuffer.width = width
            context.pixelBuffer.height = height
            context.pixelBuffer.stride = bitmap.rowBytes
            context.pixelBuffer.format = 1
            return context
        }
    }
}
