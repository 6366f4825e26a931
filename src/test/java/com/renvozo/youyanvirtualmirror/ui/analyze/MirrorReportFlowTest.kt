package com.renvozo.youyanvirtualmirror.ui.analyze

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import ai.engine.manager.AiEngineManager
import ai.engine.manager.DetectStateHolder
import com.renvozo.rensarix.common.net.APIServices
import kotlinx.coroutines.runBlocking
import com.renvozo.youyanvirtualmirror.R
import com.renvozo.youyanvirtualmirror.ui.report.view.DetectReportActivity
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
import org.robolectric.shadows.ShadowToast
import server.signInApp
import server.waitFor

/** The mirror's analysis of a taken photo, and the report it opens. */
@RunWith(RobolectricTestRunner::class)
class MirrorReportFlowTest {

    /** The report page's quiet update check queues the update dialog in the app-wide dialog queue. */
    @After
    fun clearDialogQueue() {
        DialogManager.dialogs.clear()
        DialogManager.showing = false
        VersionManager.onDismiss()
    }

    @Test
    fun photoWithoutFaceEndsAnalysisWithTip() {
        signInApp("13900000081")
        DetectStateHolder.bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        AiEngineManager.initEngines()
        // as the mirror camera opens it (AnalyzeActivity.launch(activity, 1))
        val intent = Intent(RuntimeEnvironment.getApplication(), AnalyzeActivity::class.java).putExtra("camera_direction", 1)

        val activity = Robolectric.buildActivity(AnalyzeActivity::class.java, intent).setup().get()

        assertEquals("无法识别面部五官，请重新拍摄或上传照片", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }

    @Test
    fun reportOpensTheNewestSkinProfile() {
        signInApp("13900000082")
        val created = runBlocking {
            APIServices.mirrorService.createSkinProfile(1, "", "1,2", "2", "{\"overall_score\":77}", "pic-r1", "2.0", "", "0.0", "0.0")
        }
        val id = (created.data as Map<*, *>)["skin_profile_id"].let { (it as Number).toInt() }
        DetectReportViewModel.reportId = 0
        // as the mirror's history entries open it (DetectReportActivity.start(activity, 0))
        val intent = Intent(RuntimeEnvironment.getApplication(), DetectReportActivity::class.java)
            .putExtra("EXTRA_REPORT_ID", 0).putExtra("EXTRA_DATA_ORIGIN", 2)

        val activity = Robolectric.buildActivity(DetectReportActivity::class.java, intent).setup().get()
        waitFor { DetectReportViewModel.reportId == id && activity.lordaZoFragment?.isAdded == true }

        assertEquals(id, DetectReportViewModel.reportId)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.iv_delete).visibility)
        val firstTab = activity.lordaZoFragment!!.tabLayout.getChildAt(0)
        assertEquals("Overall", firstTab.findViewById<TextView>(app.animres.ViewIds.tv_tab_title).text.toString())
    }
}
