package com.renvozo.youyanvirtualmirror.ui.analyze

import app.core.AppManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Looper
import com.renvozo.youyanvirtualmirror.data.report.SkinArchiveBean
import com.renvozo.youyanvirtualmirror.ui.analyze.viewmodel.DetectAnalyzeViewModel
import org.junit.Assert.assertFalse
import org.robolectric.Shadows.shadowOf
import server.appEnv
import server.agreedStart
import server.storageGranted
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch
import app.common.util.CommonUtils
import java.util.concurrent.TimeUnit
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import ai.engine.manager.AiEngineManager
import ai.engine.manager.DetectStateHolder
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout
import kotlinx.coroutines.runBlocking
import com.renvozo.youyanvirtualmirror.R
import com.renvozo.youyanvirtualmirror.ui.report.view.DetectReportActivity
import com.renvozo.youyanvirtualmirror.ui.report.view.LordaZoFragment
import com.renvozo.youyanvirtualmirror.ui.report.view.LordaZoHistoryFragment
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import app.dialog.queue.DialogManager
import com.renvozo.youyanapp.utils.versionUtil.VersionManager
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import android.graphics.BitmapFactory
import android.os.Environment
import app.startup.AppStartupInitializer
import app.startup.PictureCollectionInitializer
import android.widget.CheckBox
import com.renvozo.rensarix.core.widget.view.CountNumEditText
import com.renvozo.youyanvirtualmirror.data.report.QuestionCallbackEntity
import server.signInApp
import server.addSkinReport
import android.graphics.Canvas
import com.renvozo.youyanvirtualmirror.widget.YmyyReportLineChart
import server.savedPicUrl
import server.endSession
import app.media.SharedState
import server.waitFor
import app.account.core.MeltaZaManager
import com.google.gson.JsonParser
import server.LocalServer
import server.signInAccount
import java.nio.file.Files
import android.Manifest
import app.analysis.LabAnalysisUtils2
import com.renvozo.library.mtpicturecollection.Business
import com.renvozo.library.mtpicturecollection.ModelFileDownloadServer
import app.collection.cache.CollectionConfig as CollectionStrategy
import app.animres.StringResourceIds
import app.common.util2.CommonUtils as CommonUtils2
import app.report.card.OverallSuggestCard
import com.renvozo.youyanvirtualmirror.data.report.LordaZoTotalEntity

/** The mirror's analysis of a taken photo, and the report it opens with its tabs and history. */
@RunWith(RobolectricTestRunner::class)
class MirrorReportFlowTest {

    /** The report page's quiet update check queues the update dialog in the app-wide dialog queue; the buyer signs out. */
    @After
    fun clearDialogQueue() {
        DialogManager.dialogs.clear()
        DialogManager.showing = false
        VersionManager.onDismiss()
        AppManager.bridge = null
        AiEngineManager.faceEngine = null
        AiEngineManager.skinEngine = null
    }

    @Test
    fun photoWithoutFaceEndsAnalysisWithTip() {
        signInApp("13900000091")
        DetectStateHolder.bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        AiEngineManager.initEngines()
        // as the mirror camera opens it (AnalyzeActivity.launch(activity, 1))
        val intent = Intent(RuntimeEnvironment.getApplication(), AnalyzeActivity::class.java).putExtra("camera_direction", 1)

        val activity = Robolectric.buildActivity(AnalyzeActivity::class.java, intent).setup().get()
        // the engine's face and skin runs end on the analysis' worker and report back by message
        waitFor { activity.isFinishing }

        assertEquals("无法识别面部五官，请重新拍摄或上传照片", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun photoWithAFaceIsSavedAsTheGuestsReportThatSkipOpens() {
        val app = storageGranted()
        agreedStart()
        startEngines()
        DetectStateHolder.bitmap = facePhoto()
        DetectStateHolder.imagePath = ""
        val intent = Intent(app, AnalyzeActivity::class.java).putExtra("camera_direction", 1)

        val activity = Robolectric.buildActivity(AnalyzeActivity::class.java, intent).setup().get()
        val analysis = activity.viewModel as DetectAnalyzeViewModel
        // face and skin runs on the analysis' worker, then the report is saved on the server
        waitFor { analysis.skinArchive != null }

        assertFalse(activity.isFinishing)
        assertTrue(activity.tipText.isNotEmpty())
        val archive = analysis.skinArchive!!
        assertTrue(archive.id > 0)
        // a guest's report is kept under the token that the server gave
        assertTrue(DetectStateHolder.imagePath.isNotEmpty())

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.tv_skip).performClick()

        val report = shadowOf(activity).nextStartedActivity
        assertEquals(DetectReportActivity::class.java.name, report.component!!.className)
        assertEquals(1, report.getIntExtra("EXTRA_DATA_ORIGIN", 0))
        assertEquals(archive.id, (report.getSerializableExtra("EXTRA_REPORT_BEAN") as SkinArchiveBean).id)
        assertEquals(activity.tipText, DetectStateHolder.userConfig)
    }

    /** Left alone, the analysis plays its steps on after the save and opens the report it saved. */
    @Test
    fun analysedPhotoOpensItsSavedReportWithoutSkip() {
        val app = storageGranted()
        agreedStart()
        startEngines()
        DetectStateHolder.bitmap = facePhoto()
        val intent = Intent(app, AnalyzeActivity::class.java).putExtra("camera_direction", 1)

        val activity = Robolectric.buildActivity(AnalyzeActivity::class.java, intent).setup().get()
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); shadowOf(activity).peekNextStartedActivity() != null }

        val report = shadowOf(activity).nextStartedActivity
        assertEquals(DetectReportActivity::class.java.name, report.component!!.className)
        val archive = (activity.viewModel as DetectAnalyzeViewModel).skinArchive!!
        assertEquals(archive.id, (report.getSerializableExtra("EXTRA_REPORT_BEAN") as SkinArchiveBean).id)
    }

    /** The engines started anew: the app's own keep the engine's default options, so they need no downloaded model. */
    private fun startEngines() {
        AiEngineManager.faceEngine = null
        AiEngineManager.skinEngine = null
        AiEngineManager.initEngines()
    }

    /** A skin-toned oval on a plain blue 300 x 400 photo (times scale), shiny: with white dots. */
    private fun facePhoto(scale: Int = 1, skin: Int = Color.rgb(224, 172, 140), shiny: Boolean = false): Bitmap {
        val w = 300 * scale
        val pixels = IntArray(w * 400 * scale) { i ->
            val dx = ((i % w).toFloat() / scale - 150 + 0.5f) / 60f
            val dy = ((i / w).toFloat() / scale - 180 + 0.5f) / 80f
            if (dx * dx + dy * dy > 1f) Color.rgb(60, 110, 170)
            else if (shiny && i % w % 6 < 2 && i / w % 6 < 2) Color.rgb(245, 240, 235) else skin
        }
        return Bitmap.createBitmap(pixels, w, 400 * scale, Bitmap.Config.ARGB_8888)
    }

    /** The report page that the guest's photo, analysed and saved, opens (skip). */
    private fun guestReportPage(photo: Bitmap): DetectReportActivity {
        val app = RuntimeEnvironment.getApplication()
        DetectStateHolder.bitmap = photo
        DetectStateHolder.imagePath = ""
        val activity = Robolectric.buildActivity(AnalyzeActivity::class.java, Intent(app, AnalyzeActivity::class.java)
            .putExtra("camera_direction", 1)).setup().get()
        waitFor { (activity.viewModel as DetectAnalyzeViewModel).isFinishedPicSave.value == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.tv_skip).performClick()
        return Robolectric.buildActivity(DetectReportActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
    }

    /** The report's overall card (its view and data) that the guest's photo, analysed and saved, opens with (skip). */
    private fun guestReport(photo: Bitmap): Pair<OverallSuggestCard.OverallSuggestViewHolder, LordaZoTotalEntity> {
        val report = guestReportPage(photo)
        waitFor { report.lordaZoFragment?.isAdded == true && report.lordaZoFragment!!.adapterOf().items.isNotEmpty() }
        val list = report.lordaZoFragment!!.refreshLayout3.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return Pair(list.findViewHolderForAdapterPosition(0) as OverallSuggestCard.OverallSuggestViewHolder,
            report.lordaZoFragment!!.adapterOf().items[0] as LordaZoTotalEntity)
    }

    /**
     * Two faces, a fair matt one and a darker shiny one: each saved report shows the skin type and
     * colour that its analysis found, and the shine costs the second its overall score.
     */
    @Test
    fun twoFacesGiveTheirOwnReports() {
        storageGranted()
        agreedStart()
        startEngines()
        val (fair, fairData) = guestReport(facePhoto())
        val (shiny, shinyData) = guestReport(facePhoto(skin = Color.rgb(150, 100, 70), shiny = true))

        assertEquals(CommonUtils2.getString(StringResourceIds.ymyy_text_neutral), fair.qualityView.progressText)
        assertEquals(CommonUtils2.getString(StringResourceIds.ymyy_skin_bx), fair.brokenProgressView.progressText)
        assertEquals(CommonUtils2.getString(StringResourceIds.ymyy_text_oily), shiny.qualityView.progressText)
        assertEquals(CommonUtils2.getString(StringResourceIds.ymyy_skin_ac), shiny.brokenProgressView.progressText)
        assertEquals(100f, fairData.overallScore)
        assertTrue(shinyData.toString(), shinyData.overallScore in 50f..99f && shinyData.mgScore == 100f)
    }

    @Test
    fun analysedPhotoIsCollectedDetectedAndItsRecordUploaded() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
        val app = appEnv()
        // a device's storage path (the collection reads a kept picture's facing, source and scene from the
        // "_"-separated fields of its whole path, which the host's own temporary folder name would shift)
        val storage = Files.createTempDirectory("storage")
        ShadowEnvironment.setExternalStorageDirectory(storage)
        // a signed-in user (the collection's records carry the account's id)
        signInAccount("13900000097")
        // the storage permission granted, as a device grants it
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        // the start: the host bridge (its saveImage hands pictures to the collection), then the collection
        AppStartupInitializer().init(app)
        PictureCollectionInitializer().init(app)
        // the start's strategy request ends on the collection's one worker; the strategy takes the mirror's scene
        val prepared = CountDownLatch(1)
        ModelFileDownloadServer.singleThreadService.executor.execute(prepared::countDown)
        assertTrue(prepared.await(20, TimeUnit.SECONDS))
        assertEquals("18", CollectionStrategy.getInstance(Business.PIC_COLLECTION).settings.sceneIds)
        // then the model download: each file that the strategy names, checked by its MD5
        val models = listOf("mtface_fd.bin", "mtface_fr.bin", "mtface_fa_heavy.bin", "mtface_face_quality.bin",
            "mtface_refine_eyes.bin", "mtface_refine_mouth.bin").map { File(LabAnalysisUtils2.getModelDir(), it) }
        waitFor { !ModelFileDownloadServer.isDownloading && models.all { it.exists() } }
        assertTrue(models.all { it.readText() == "yyym model " + it.name })
        startEngines()
        DetectStateHolder.bitmap = facePhoto(2)
        val intent = Intent(app, AnalyzeActivity::class.java).putExtra("camera_direction", 1)

        val activity = Robolectric.buildActivity(AnalyzeActivity::class.java, intent).setup().get()
        // the face found, the photo goes to the collection (scene 18), which keeps it
        val lab = LabAnalysisUtils2.getLabDir().saveDir
        waitFor { lab.listFiles()?.any { it.length() > 0 } == true }
        // the collection's worker ends the save and its report before the test leaves
        repeat(2) {
            val done = CountDownLatch(1)
            CommonUtils.executeAsync { done.countDown() }
            assertTrue(done.await(20, TimeUnit.SECONDS))
        }

        val saved = BitmapFactory.decodeFile(lab.listFiles()!!.single().path)
        assertEquals(600, saved.width)
        assertEquals(800, saved.height)
        assertFalse(activity.isFinishing)

        // the report opened (skip) runs the collection's detection on the kept picture
        val analysis = activity.viewModel as DetectAnalyzeViewModel
        waitFor { analysis.isFinishedPicSave.value == true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        activity.findViewById<View>(R.id.tv_skip).performClick()
        waitFor { lab.listFiles()!!.isEmpty() }
        repeat(2) {
            val done = CountDownLatch(1)
            CommonUtils.executeAsync { done.countDown() }
            assertTrue(done.await(20, TimeUnit.SECONDS))
        }
        assertEquals(1, CommonUtils.getIntPref("AnalysisCounter", "currentExecutedCounts"))
        // and the APM uploader sends the picture's record to the server
        val events = LocalServer.get().store.events
        val id = com.google.gson.JsonPrimitive("PIC_COLLECT_RESULT") // an event without a name has a null id
        waitFor { synchronized(events) { events.any { it.get("id") == id } } }
        val record = synchronized(events) { events.last { it.get("id") == id } }
        assertEquals(MeltaZaManager.getUserId(), record.getAsJsonObject("client_info").get("uid").asString)
        val result = JsonParser.parseString(record.get("data").asString).asJsonObject
        assertEquals(18, result.get("scene_id").asInt)
        assertEquals(800, result.getAsJsonObject("exif").get("height").asInt)
        assertTrue(result.getAsJsonArray("data")[0].asJsonObject.getAsJsonObject("face_report").has("face_rectangle"))
        storage.toFile().deleteRecursively()
    }

    /** A signed-in user's photo with a face, through the analysis to its upload (ImageUploadCallback). */
    private fun analyseSignedIn(phone: String, sessionEnded: Boolean): ActivityController<AnalyzeActivity> {
        val app = storageGranted()
        agreedStart()
        startEngines()
        val token = signInApp(phone)
        if (sessionEnded) endSession(token)
        DetectStateHolder.bitmap = facePhoto()
        val intent = Intent(app, AnalyzeActivity::class.java).putExtra("camera_direction", 1)
        return Robolectric.buildActivity(AnalyzeActivity::class.java, intent).setup()
    }

    @Test
    fun signedInPhotoIsUploadedAndSavedUnderTheAccount() {
        val activity = analyseSignedIn("13900000095", false).get()
        val analysis = activity.viewModel as DetectAnalyzeViewModel
        waitFor { analysis.isFinishedPicSave.value == true }

        val url = savedPicUrl(SharedState.text)!!
        assertTrue(url, url.startsWith(LocalServer.get().baseUrl + "/img/rensarix/photo/"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun uploadRefusedEndsTheAnalysisWithTheNetworkTip() {
        val activity = analyseSignedIn("13900000096", true).get()
        waitFor { activity.isFinishing }

        assertEquals("网络请求超时，请检查网络环境", ShadowToast.getTextOfLatestToast())
    }

    /** A signed-in user who closes the screen after the save, before the report: the report is in the history. */
    @Test
    fun closedAfterTheSaveTellsWhereTheReportIs() {
        val screen = analyseSignedIn("13900000100", false)
        val activity = screen.get()
        waitFor { (activity.viewModel as DetectAnalyzeViewModel).skinArchive != null }

        activity.findViewById<View>(R.id.iv_close).performClick()
        assertTrue(activity.isFinishing)
        screen.destroy()

        assertEquals("测肤报告已经生成，请点击历史记录查看", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun reportOpensTheNewestSkinProfile() {
        agreedStart()
        signInApp("13900000092")
        val id = createProfile("pic-r1")
        val activity = openReport()
        waitFor { DetectReportViewModel.reportId == id && activity.lordaZoFragment?.isAdded == true }

        assertEquals(id, DetectReportViewModel.reportId)
        // the app's product offers no delete on the report page
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iv_delete).visibility)
        val report: LordaZoFragment = activity.lordaZoFragment!!
        val firstTab = report.tabLayout.getChildAt(0)
        assertEquals("Overall", firstTab.findViewById<TextView>(app.animres.ViewIds.tv_tab_title).text.toString())
    }

    /**
     * Skip before the analysis has saved a report (its photo shows no face, so it saves none): the
     * report page opens on the newest report (id 0), not the one it showed last.
     */
    @Test
    fun skipBeforeTheReportIsSavedOpensTheNewestReport() {
        agreedStart()
        signInApp("13900000099")
        val older = createProfile("pic-n1")
        val newer = createProfile("pic-n2")
        openReport(older)
        waitFor { DetectReportViewModel.reportId == older }
        DetectStateHolder.bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        AiEngineManager.initEngines()
        val analysis = Robolectric.buildActivity(AnalyzeActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), AnalyzeActivity::class.java).putExtra("camera_direction", 1)).setup().get()

        analysis.findViewById<View>(R.id.tv_skip).performClick()
        Robolectric.buildActivity(DetectReportActivity::class.java, shadowOf(analysis).nextStartedActivity).setup()
        waitFor { DetectReportViewModel.reportId == newer }

        assertEquals(newer, DetectReportViewModel.reportId)
    }

    /** A guest's report page offers, in words, a skin test and saving the report after a login in place of the history. */
    @Test
    fun guestsReportPageOffersTheSkinTestAndTheSave() {
        storageGranted()
        agreedStart()
        startEngines()
        val history = guestReportPage(facePhoto()).lordaZoHistoryFragment
        waitFor { history.isAdded && history.emptyLayout.visibility == View.VISIBLE }

        val detect = history.emptyDetectLayout.getChildAt(0) as TextView
        val save = history.requireView().findViewById<ViewGroup>(app.main.mirror.R.id.empty_save_report_layout).getChildAt(0) as TextView
        assertTrue(detect.text.isNotEmpty() && save.text.isNotEmpty())
    }

    @Test
    fun tappedHistoryEntrySwitchesTheReport() {
        signInApp("13900000093")
        val older = createProfile("pic-h1")
        val newer = createProfile("pic-h2")
        val activity = openReport()
        val history: LordaZoHistoryFragment = activity.lordaZoHistoryFragment
        waitFor { history.isAdded && history.historyAdapter.itemCount == 2 }
        assertEquals(View.VISIBLE, history.historyLayout.visibility)
        assertEquals(newer, history.historyAdapter.selectedId)

        val list = history.requireView().findViewById<YmyyRefreshLayout>(app.main.mirror.R.id.history_refresh)
        list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(240, View.MeasureSpec.EXACTLY))
        list.recyclerView.layout(0, 0, 1080, 240)
        list.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor { DetectReportViewModel.reportId == older }

        assertEquals(older, DetectReportViewModel.reportId)
        assertEquals(older, history.historyAdapter.selectedId)
    }

    @Test
    fun feedbackThatTheReportDoesNotFitIsSubmittedFromItsDialog() {
        signInApp("13900000094")
        // as the start's AppStartupInitializer does (the submit checks the network through it)
        AppManager.AppInitializer(RuntimeEnvironment.getApplication())
        val id = createProfile("pic-f1")
        val activity = openReport()
        waitFor { activity.lordaZoFragment?.isAdded == true && activity.lordaZoFragment!!.adapterOf().items.any { it is QuestionCallbackEntity } }
        val report = activity.lordaZoFragment!!
        val row = report.adapterOf().items.indexOfFirst { it is QuestionCallbackEntity }
        val list = report.refreshLayout3.recyclerView
        list.scrollToPosition(row)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)

        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(app.animres.ViewIds.tv_not_accord).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<CheckBox>(app.animres.ViewIds.cbSB).isChecked = true
        dialog.findViewById<CheckBox>(app.animres.ViewIds.cbXW).isChecked = true
        dialog.findViewById<CountNumEditText>(app.animres.ViewIds.input).setContent("Only light spots")
        dialog.findViewById<View>(app.animres.ViewIds.bt_submit).performClick()

        assertFalse(dialog.isShowing)
        assertEquals("text submitted", ShadowToast.getTextOfLatestToast())
        // the report that does not fit is kept as such on the server, with the user's words
        waitFor { (profile(id)["is_conform"] as Number?)?.toInt() == 2 }
        assertEquals("Only light spots", profile(id)["feedback"])
        // and the answered card leaves the report
        waitFor { report.adapterOf().items.none { it is QuestionCallbackEntity } }
        assertTrue(report.adapterOf().items.none { it is QuestionCallbackEntity })
    }

    @Test
    fun reportOfAMiddleScoreDrawsItsTrendWithTheScoreAboveIt() {
        val token = signInApp("13900000098")
        val ids = listOf(52, 77, 93).map { addSkinReport(token, "pic-t$it", "https://img.local/t$it.png", it) }
        val activity = openReport(ids[1])
        waitFor { activity.lordaZoFragment?.isAdded == true && DetectStateHolder.timelineInfo?.overall_score?.any { it.id == ids[1] } == true }
        val list = activity.lordaZoFragment!!.refreshLayout3.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // the trend (the first row's chart) marks the opened report's point: its score above it
        val chart = list.findViewById<YmyyReportLineChart>(app.animres.ViewIds.time_line_chart_view)
        chart.draw(Canvas(Bitmap.createBitmap(chart.width, chart.height, Bitmap.Config.ARGB_8888)))
        val marker = chart.marker as View
        assertEquals(View.VISIBLE, marker.findViewById<View>(R.id.rl_marker_upper).visibility)
        assertEquals("77分", marker.findViewById<TextView>(R.id.tv_marker_text_report_upper).text.toString())
    }

    private fun profile(id: Int): Map<*, *> =
        runBlocking { APIServices.mirrorService.getSkinProfile(id) }.data as Map<*, *>

    private fun createProfile(picId: String): Int {
        val created = runBlocking {
            APIServices.mirrorService.createSkinProfile(1, "", "1,2", "2", "{\"overall_score\":77}", picId, "2.0", "", "0.0", "0.0")
        }
        return (created.data as Map<*, *>)["skin_profile_id"].let { (it as Number).toInt() }
    }

    /** As the mirror's history entries open the report (DetectReportActivity.start(activity, reportId), 0 the newest). */
    private fun openReport(reportId: Int = 0): DetectReportActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DetectReportActivity::class.java)
            .putExtra("reportId", reportId).putExtra("EXTRA_DATA_ORIGIN", 2)
        return Robolectric.buildActivity(DetectReportActivity::class.java, intent).setup().get()
    }
}
