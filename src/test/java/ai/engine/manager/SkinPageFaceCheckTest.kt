package ai.engine.manager

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import android.hardware.Camera
import android.os.Looper
import android.view.View
import app.camera.LensPicture
import app.camera.ScreenSurface
import app.camera.impl.CameraImpl
import app.camera.render.CameraController
import app.camera.render.CameraHubImpl
import app.media.camera.core.render.producer.input.CameraInputEngine
import com.renvozo.rensarix.common.data.ReportHistoryEntity
import com.renvozo.youyanvirtualmirror.R
import com.renvozo.youyanvirtualmirror.data.report.LordaZoTotalEntity
import com.renvozo.youyanvirtualmirror.ui.analyze.AnalyzeActivity
import com.renvozo.youyanvirtualmirror.ui.analyze.viewmodel.DetectAnalyzeViewModel
import com.renvozo.youyanvirtualmirror.ui.detect.MirrorPagesTest
import com.renvozo.youyanvirtualmirror.ui.detect.view.MirrorAggregateActivity
import com.renvozo.youyanvirtualmirror.ui.report.view.DetectReportActivity
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel
import com.renvozo.youyanvirtualmirror.utils.DetectFaceSkinReporter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowToast
import server.smsSignIn
import server.startApp
import server.storageGranted
import server.waitFor
import java.time.Duration

/**
 * The skin test from the app's start, as a new user takes it: the mirror's camera (its preview on
 * the host's screen) sees a face held before it (LensPicture) through the page's FaceDetectionProvider,
 * which the camera's AI node runs on each preview frame; the face check passes, so the photo is taken
 * (the app's product waits for no downloaded model), analysed and saved as the user's report.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ScreenSurface::class, LensPicture::class, LensPicture.Frame::class])
class SkinPageFaceCheckTest {

    private var screen: ActivityController<MirrorAggregateActivity>? = null

    @After
    fun newProcess() {
        MirrorPagesTest.leave(screen)
        LensPicture.picture = null
        AiEngineManager.faceEngine = null
        AiEngineManager.skinEngine = null
        AiEngineManager.detecting = false
        DetectStateHolder.detectRunning = false
        DetectStateHolder.DEFAULT_CONDITION.faceArea = 0f
        DetectFaceSkinReporter.reset()
    }

    /**
     * With the preview on the host's screen, the camera's frames go through the render pipeline to
     * the screen output, whose first frame frees the camera (busy until then).
     */
    @Test
    fun firstPreviewFrameOnScreenFreesTheCamera() {
        val activity = openSkinPage()
        val (_, input) = previewOnScreen(activity)
        assertEquals(false, activity.queryCameraReady())

        waitFor { ScreenSurface.cameraFrame(input.surfaceTexture); activity.queryCameraReady() == true }
        assertEquals(true, activity.queryCameraReady())
    }

    @Test
    fun guestsFaceEndsInTheReportOfItsSkin() {
        val report = reportOf(takePhoto(openSkinPage(), picture(Color.rgb(224, 172, 140)))).overall

        // neutral skin (no shine) of the second-lightest colour, no problem found
        assertEquals("fz002", report.skinCode)
        assertEquals("fs002", report.skinColorCode)
        assertEquals(100f, report.overallScore)
    }

    /** Another face (darker, shiny), another report; saved under the account, and shown as the current one. */
    @Test
    fun signedInUsersFaceEndsInTheirReport() {
        val page = reportOf(takePhoto(openSkinPage("13900000361"), picture(Color.rgb(150, 100, 70), shiny = true)))
        val report = page.overall

        // oily skin of a darker colour, whose shine costs the overall score
        assertEquals("fz003", report.skinCode)
        assertEquals("fs005", report.skinColorCode)
        assertTrue(report.toString(), report.overallScore in 50f..99f)
        // the account's report history holds it
        val history = page.lordaZoHistoryFragment
        waitFor { history.isAdded && history.historyAdapter.itemCount == 1 }
        assertEquals(1, history.historyAdapter.itemCount)
        // the report that the analysis saved is the current one: its ids, the history's mark, a trend that holds it
        assertCurrent(page, history.historyAdapter.historyList.single())
    }

    /**
     * Two skin tests in a row, the second from the report page's own entry: each saved under its
     * own picture id, so the first report keeps its picture, and each report is the current one.
     */
    @Test
    fun secondSkinTestFromTheReportKeepsTheFirstReportsPicture() {
        val first = reportOf(takePhoto(openSkinPage("13900000362"), picture(Color.rgb(224, 172, 140))))
        waitFor { first.lordaZoHistoryFragment.historyAdapter.itemCount == 1 }
        val firstReport = first.lordaZoHistoryFragment.historyAdapter.historyList.single()
        // the analysis and its report cover the first skin page, which stops
        val firstPage = screen!!.pause().stop()
        first.lordaZoHistoryFragment.requireView().findViewById<View>(R.id.iv_history).performClick()
        val second = reportOf(takePhoto(skinPage(first), picture(Color.rgb(150, 100, 70), shiny = true)))
        firstPage.destroy()

        val history = second.lordaZoHistoryFragment
        waitFor { history.isAdded && history.historyAdapter.itemCount == 2 }
        val (newer, older) = history.historyAdapter.historyList
        assertEquals(firstReport.id, older.id)
        assertNotEquals(older.pic_id, newer.pic_id)
        assertEquals(firstReport.pic_list, older.pic_list)
        assertCurrent(second, newer)
    }

    /** The page shows the report as the current one: its report and picture ids, the history's mark, its trend's point. */
    private fun assertCurrent(page: DetectReportActivity, report: ReportHistoryEntity) {
        assertEquals(report.id, DetectReportViewModel.reportId)
        assertEquals(report.pic_id, DetectReportViewModel.picId)
        assertEquals(report.id, page.lordaZoHistoryFragment.historyAdapter.selectedId)
        val trendHoldsIt = { DetectStateHolder.timelineInfo?.overall_score?.any { it.id == report.id } == true }
        waitFor(trendHoldsIt)
        assertTrue("the trend holds the report", trendHoldsIt())
    }

    /** The face seen, then gone from the photo: the analysis's own tip. */
    @Test
    fun photoWithoutTheFaceEndsWithTheNoFaceTip() {
        val analysis = takePhoto(openSkinPage(), picture(Color.rgb(224, 172, 140)), then = picture(null))
        waitFor { analysis.isFinishing }

        assertEquals("无法识别面部五官，请重新拍摄或上传照片", ShadowToast.getTextOfLatestToast())
    }

    /** The page's camera, once it previews: the camera and its input engine, its preview on the host's screen. */
    private fun previewOnScreen(activity: MirrorAggregateActivity): Pair<CameraImpl, CameraInputEngine> {
        val hub = activity.cameraPreviewFragment!!.controller!!.cameraControl as CameraHubImpl
        val preview = hub.runtime.inputSourceHelper.cameraSource
        ScreenSurface.show(preview.surfaceView)
        val camera = (hub.runtime.inputSourceHelper.currentSource as CameraController).camera as CameraImpl
        waitFor { camera.controller.isPreviewing() }
        return camera to preview.cameraConfig.renderer as CameraInputEngine
    }

    /**
     * The skin test from the app's start (signed in by this phone's SMS login, if given): the report
     * history's entry opens the mirror on its rear page (no camera chosen yet), whose camera button
     * turns to the skin test on the front camera once its preview is on screen.
     */
    private fun openSkinPage(phone: String? = null): MirrorAggregateActivity {
        val app = storageGranted()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        for (facing in listOf(Camera.CameraInfo.CAMERA_FACING_BACK, Camera.CameraInfo.CAMERA_FACING_FRONT)) {
            ShadowCamera.addCameraInfo(facing, Camera.CameraInfo().also { it.facing = facing })
        }
        val main = startApp().let { if (phone == null) it else smsSignIn(it, phone) }
        MirrorAggregateActivity.launch(main, 2, "频道页测肤入口")
        return skinPage(main)
    }

    /** The mirror that the screen has opened, turned to the skin test once its rear preview is on screen. */
    private fun skinPage(from: Activity): MirrorAggregateActivity {
        screen = Robolectric.buildActivity(MirrorAggregateActivity::class.java, shadowOf(from).nextStartedActivity).setup()
        val activity = screen!!.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val (_, rear) = previewOnScreen(activity)
        waitFor { ScreenSurface.cameraFrame(rear.surfaceTexture); activity.queryCameraReady() == true }
        activity.findViewById<View>(R.id.iv_mirror_camera).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return activity
    }

    /**
     * Holds the picture before the skin test's camera until the page has seen a face, then taps the
     * photo button; the camera's next frame (then, if given) is the photo, which the analysis opens with.
     */
    private fun takePhoto(activity: MirrorAggregateActivity, picture: Bitmap, then: Bitmap = picture): AnalyzeActivity {
        val (camera, input) = previewOnScreen(activity)
        val device = shadowOf((camera.controller.baseCamera as app.camera.base.CameraImpl).camera)
        // a previewing camera's frame: into the preview texture and to the preview callback, as a device gives it
        val frame = {
            if (camera.controller.isPreviewing()) {
                ScreenSurface.cameraFrame(input.surfaceTexture)
                device.invokePreviewCallback(device.addedCallbackBuffers.last())
            }
        }
        LensPicture.picture = picture
        waitFor { frame(); DetectStateHolder.DEFAULT_CONDITION.faceArea > 0 }
        activity.findViewById<View>(R.id.iv_take_photo).performClick()
        LensPicture.picture = then
        waitFor { frame(); shadowOf(activity).peekNextStartedActivity() != null }
        return Robolectric.buildActivity(AnalyzeActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
    }

    /** The report page that the analysis opens (skip) once it has saved the report, with its cards. */
    private fun reportOf(analysis: AnalyzeActivity): DetectReportActivity {
        waitFor { (analysis.viewModel as DetectAnalyzeViewModel).skinArchive != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        analysis.findViewById<View>(R.id.tv_skip).performClick()
        val report = Robolectric.buildActivity(DetectReportActivity::class.java, shadowOf(analysis).nextStartedActivity).setup().get()
        waitFor { report.lordaZoFragment?.isAdded == true && report.lordaZoFragment!!.adapterOf().items.isNotEmpty() }
        return report
    }

    /** The report's overall card. */
    private val DetectReportActivity.overall get() = lordaZoFragment!!.adapterOf().items[0] as LordaZoTotalEntity

    private fun picture(skin: Int?, shiny: Boolean = false) = LensPicture.face(skin, shiny)
}
