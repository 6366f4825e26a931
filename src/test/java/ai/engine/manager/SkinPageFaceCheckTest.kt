package ai.engine.manager

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.hardware.Camera
import android.os.Environment
import android.os.Looper
import android.view.View
import app.camera.ScreenSurface
import app.camera.impl.CameraImpl
import app.camera.render.CameraController
import app.camera.render.CameraHubImpl
import app.media.camera.core.render.producer.input.CameraInputEngine
import app.startup.BeautySdkInitializer
import app.startup.EngineInitializer
import com.blankj.utilcode.util.SPUtils
import com.renvozo.remote.provider.RemoteInitProvider
import com.renvozo.youyanvirtualmirror.R
import com.renvozo.youyanvirtualmirror.ui.analyze.AnalyzeActivity
import com.renvozo.youyanvirtualmirror.ui.detect.MirrorPagesTest
import com.renvozo.youyanvirtualmirror.ui.detect.view.MirrorAggregateActivity
import com.renvozo.youyanvirtualmirror.utils.DetectFaceSkinReporter
import app.config2.ModelRegistry
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowEnvironment
import server.appEnv
import server.waitFor
import java.time.Duration

/**
 * The skin test page's photo button after its camera's detection (the page's FaceDetectionProvider,
 * which the hub runs on each preview frame) has seen a whole face: the face check passes, the
 * models are there, and the page's detection is done, which asks the camera for the photo.
 */
@RunWith(RobolectricTestRunner::class)
class SkinPageFaceCheckTest {

    private var screen: ActivityController<MirrorAggregateActivity>? = null

    @After
    fun newProcess() {
        MirrorPagesTest.leave(screen)
        ModelRegistry.modelFileNames.keys.forEach { ModelRegistry.modelFileNames[it] = "" }
        AiEngineManager.faceEngine = null
        AiEngineManager.skinEngine = null
        AiEngineManager.detecting = false
        DetectStateHolder.detectRunning = false
        DetectFaceSkinReporter.reset()
    }

    /**
     * With the preview on the host's screen, the camera's frames go through the render pipeline to
     * the screen output, whose first frame frees the camera (busy until then).
     */
    @Test
    @Config(shadows = [ScreenSurface::class])
    fun firstPreviewFrameOnScreenFreesTheCamera() {
        val activity = openSkinPage()
        val (_, input) = previewOnScreen(activity)
        assertEquals(false, activity.queryCameraReady())

        waitFor { ScreenSurface.cameraFrame(input.surfaceTexture); activity.queryCameraReady() == true }
        assertEquals(true, activity.queryCameraReady())
    }

    /**
     * The photo button after a face frame, with the preview on screen: the camera's next frame is
     * read back as the photo, which opens the analysis with it.
     */
    @Test
    @Config(shadows = [ScreenSurface::class])
    fun photoAfterAFaceFrameOpensTheAnalysisWithIt() {
        val activity = openSkinPage()
        val (camera, input) = previewOnScreen(activity)
        val device = shadowOf((camera.controller.baseCamera as app.camera.base.CameraImpl).camera)
        // a previewing camera's frame: into the preview texture and to the preview callback, as a device gives it
        val frame = {
            if (camera.controller.isPreviewing()) {
                ScreenSurface.cameraFrame(input.surfaceTexture)
                device.invokePreviewCallback(device.addedCallbackBuffers.last())
            }
        }
        waitFor { frame(); activity.queryCameraReady() == true }
        val detection = activity.cameraPreviewFragment!!.controller!!.stateCallback!!
        detection.applyData(detection.createData(AiEngineDetectionTest.frame(Color.rgb(224, 172, 140)), null), null)
        waitFor { !AiEngineManager.detecting }

        activity.findViewById<View>(R.id.iv_take_photo).performClick()
        waitFor { frame(); shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(AnalyzeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(DetectStateHolder.bitmap != null)
    }

    /** The page's preview on the host's screen once its camera previews: the camera and its input engine. */
    private fun previewOnScreen(activity: MirrorAggregateActivity): Pair<CameraImpl, CameraInputEngine> {
        val hub = activity.cameraPreviewFragment!!.controller!!.cameraControl as CameraHubImpl
        val preview = hub.runtime.inputSourceHelper.cameraSource
        ScreenSurface.show(preview.surfaceView)
        val camera = (hub.runtime.inputSourceHelper.currentSource as CameraController).camera as CameraImpl
        waitFor { camera.controller.isPreviewing() }
        return camera to preview.cameraConfig.renderer as CameraInputEngine
    }

    /** The skin test with the front camera (chosen last time), opened from a report's entry. */
    private fun openSkinPage(): MirrorAggregateActivity {
        // the detection models are downloaded (their local paths known)
        val dir = org.robolectric.RuntimeEnvironment.getApplication().filesDir
        ModelRegistry.modelFileNames.keys.forEach { ModelRegistry.modelFileNames[it] = java.io.File(dir, it).path }
        SPUtils.getInstance("ymyy_sp").put("sp_last_mirror_camera", 1)
        val app = appEnv()
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        Robolectric.setupContentProvider(RemoteInitProvider::class.java)
        EngineInitializer().init(app)
        BeautySdkInitializer().init(app)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().also { it.facing = Camera.CameraInfo.CAMERA_FACING_FRONT })
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val intent = Intent(app, MirrorAggregateActivity::class.java)
            .putExtra("entrancePage", 2).putExtra("skinDetectOrigin", "test")
        screen = Robolectric.buildActivity(MirrorAggregateActivity::class.java, intent).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return screen!!.get()
    }
}
