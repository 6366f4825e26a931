package com.renvozo.youyanvirtualmirror.ui.detect

import android.Manifest
import android.content.Intent
import android.hardware.Camera
import android.os.Environment
import android.os.Looper
import android.view.View
import java.time.Duration
import com.renvozo.youyanvirtualmirror.R
import app.remote.RemoteApp
import app.startup.EngineInitializer
import app.startup.BeautySdkInitializer
import org.robolectric.android.controller.ActivityController
import app.camera.render.CameraHubImpl
import app.camera.render.CameraController
import app.camera.impl.CameraImpl
import app.camera.PhoneCamera
import camera.config.strategy.CameraConfigManager
import com.renvozo.library.media.camera.render.ee.init.MTEEInitJob
import i.a.c.g.a.camera.util.StoragePaths
import i.a.c.g.a.init.CameraInitializer
import media.camera.kit.lib.core.init.env.AppContextHolder
import com.blankj.utilcode.util.SPUtils
import com.renvozo.remote.provider.RemoteInitProvider
import com.renvozo.youyanvirtualmirror.ui.detect.view.MirrorAggregateActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowToast
import server.appEnv
import server.waitFor

/**
 * The mirror's host (MirrorAggregateActivity) as MirrorAggregateActivity.launch opens it, with its
 * pages (MagicMirrorFragment, RearMirrorFragment, MirrorDetectSkinFragment) over the mirror camera
 * (CameraMirrorFragment).
 */
@RunWith(RobolectricTestRunner::class)
class MirrorPagesTest {

    private var screen: ActivityController<MirrorAggregateActivity>? = null

    @After
    fun newProcess() = leave(screen)

    /** entrancePage 1: the channel's camera card; 2: a report list's or the channel's skin test entry. */
    private fun open(entrancePage: Int): MirrorAggregateActivity {
        val app = appEnv()
        // the manifest's remote components provider, then the start's camera engine, on a device
        // whose storage is mounted (the engine's init makes its cache folder there)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        Robolectric.setupContentProvider(RemoteInitProvider::class.java)
        EngineInitializer().init(app)
        BeautySdkInitializer().init(app)
        for (facing in listOf(Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT)) {
            ShadowCamera.addCameraInfo(facing, Camera.CameraInfo().also { it.facing = facing })
        }
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val intent = Intent(app, MirrorAggregateActivity::class.java)
            .putExtra("entrancePage", entrancePage).putExtra("skinDetectOrigin", "test")
        val screen = Robolectric.buildActivity(MirrorAggregateActivity::class.java, intent).setup()
        this.screen = screen
        val activity = screen.get()
        // a second on the page: its buttons drop taps in the first half second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    @Test
    fun cameraCardOpensTheMagicMirror() {
        val activity = open(1)
        assertTrue(activity.magicMirrorFragment.isVisible)
        assertEquals("FRONT_FACING", activity.cameraPreviewFragment!!.controller!!.facing)

        activity.findViewById<View>(R.id.iv_return).performClick()

        assertTrue(activity.isFinishing)
    }

    /** The parameters that the camera device of the screen's current hub holds. */
    private fun device(activity: MirrorAggregateActivity): Camera.Parameters {
        val hub = activity.cameraPreviewFragment!!.controller!!.cameraControl as CameraHubImpl
        val camera = (hub.runtime.inputSourceHelper.currentSource as CameraController).camera as CameraImpl
        return (camera.controller.baseCamera as app.camera.base.CameraImpl).camera.parameters
    }

    /**
     * The skin test's camera button waits while the camera is busy (until its preview's first frame
     * is on screen), then switches to the rear mirror, on the back camera; the rear mirror's light
     * (off, as stored last time) turns the camera's flash on.
     */
    @Test
    @Config(shadows = [PhoneCamera::class])
    fun skinTestSwitchesToTheBackCameraWhoseFlashTheLightTurnsOn() {
        SPUtils.getInstance("ymyy_sp").put("sp_last_mirror_camera", 1)
        SPUtils.getInstance("ymyy_sp").put("sp_last_mirror_camera_light", false)
        val activity = open(2)
        assertTrue(activity.detectSkinFragment.isVisible)
        val front = activity.cameraPreviewFragment!!.controller!!.cameraControl as CameraHubImpl
        waitFor { ((front.runtime.inputSourceHelper.currentSource as CameraController).camera as CameraImpl).controller.isPreviewing() }
        activity.findViewById<View>(R.id.iv_mirror_camera).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.detectSkinFragment.isVisible)

        // the first frame on screen, as the screen output tells its listeners after its first swap
        // (Robolectric's EGL draws none)
        front.runtime.inputSourceHelper.cameraSource.renderPipeline.frameCallbacks
            .filter { it.isActive() }.forEach { it.onFirstFrame() }
        waitFor { activity.queryCameraReady() == true }
        activity.findViewById<View>(R.id.iv_mirror_camera).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(activity.rearMirrorFragment.isVisible)
        val hub = activity.cameraPreviewFragment!!.controller!!.cameraControl as CameraHubImpl
        val camera = (hub.runtime.inputSourceHelper.currentSource as CameraController).camera as CameraImpl
        waitFor { camera.controller.isPreviewing() }
        assertEquals("BACK_FACING", camera.cameraInfo.facing)
        assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId())
        assertEquals("off", device(activity).flashMode)

        activity.findViewById<View>(R.id.lottie_light).performClick()

        assertEquals("on", device(activity).flashMode)
        assertTrue(SPUtils.getInstance("ymyy_sp").getBoolean("sp_last_mirror_camera_light", false))
    }

    @Test
    fun skinTestWithoutAFaceAsksForTheWholeFace() {
        // the skin test camera chosen last time
        SPUtils.getInstance("ymyy_sp").put("sp_last_mirror_camera", 1)
        val activity = open(2)
        assertTrue(activity.detectSkinFragment.isVisible)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_title).visibility)

        activity.findViewById<View>(R.id.iv_take_photo).performClick()
        // the face check runs off the main thread
        waitFor { ShadowToast.getTextOfLatestToast() != null }

        assertEquals("Show your whole face to the camera", ShadowToast.getTextOfLatestToast())
    }

    companion object {
        /**
         * The screen is left (its hub's pipeline stops and its camera closes), once the pipeline that
         * its resume started is ready. Then what a new process would not keep: the devices, the camera
         * engine's init and its folders.
         */
        fun leave(screen: ActivityController<MirrorAggregateActivity>?) {
            screen?.let { screen ->
                val hub = screen.get().cameraPreviewFragment!!.controller!!.cameraControl as CameraHubImpl
                waitFor { hub.cameraLoop.engineHelper.activeActionFinish }
                assertTrue(hub.cameraLoop.engineHelper.activeActionFinish)
                val camera = (hub.runtime.inputSourceHelper.currentSource as CameraController).camera as CameraImpl
                screen.pause().stop().destroy()
                // the camera closes on its own thread
                waitFor { !camera.controller.isOpened() }
            }
            ShadowCamera.clearCameraInfo()
            CameraInitializer.initialized = false
            AppContextHolder.instance.context = null
            AppContextHolder.instance.debugSwitchBuilder = null
            CameraConfigManager.instance = null
            RemoteApp.instance = null
            StoragePaths.directory = null
            MTEEInitJob.sIsInit = false
        }
    }
}
