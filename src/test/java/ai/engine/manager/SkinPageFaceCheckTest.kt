package ai.engine.manager

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.hardware.Camera
import android.os.Environment
import android.os.Looper
import android.view.View
import app.startup.BeautySdkInitializer
import app.startup.EngineInitializer
import com.blankj.utilcode.util.SPUtils
import com.renvozo.remote.provider.RemoteInitProvider
import com.renvozo.youyanvirtualmirror.R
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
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

    @Test
    fun wholeFaceInViewPassesTheCheckAndEndsTheDetection() {
        // the detection models are downloaded (their local paths known)
        val dir = org.robolectric.RuntimeEnvironment.getApplication().filesDir
        ModelRegistry.modelFileNames.keys.forEach { ModelRegistry.modelFileNames[it] = java.io.File(dir, it).path }
        // the skin test with the front camera (chosen last time), opened from a report's entry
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
        val activity = screen!!.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        // a preview frame with a face, through the page's detection as the hub runs it
        val detection = activity.cameraPreviewFragment!!.controller!!.stateCallback!!
        detection.applyData(detection.createData(AiEngineDetectionTest.frame(Color.rgb(224, 172, 140)), null), null)
        waitFor { !AiEngineManager.detecting }

        activity.findViewById<View>(R.id.iv_take_photo).performClick()
        // the face check runs off the main thread
        waitFor { DetectStateHolder.detectRunning || ShadowToast.getTextOfLatestToast() != null }

        assertEquals(null, ShadowToast.getTextOfLatestToast())
        assertTrue(DetectStateHolder.detectRunning)
    }
}
