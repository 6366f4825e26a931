/*
 * Drives the shared DetectFaceSkinReporter through one live check: a mirror config with a cheek
 * tip is set, a tips listener and a completion callback are attached, and report() is called
 * before any result. A first result for both cheeks must give two tips with the configured text
 * and a not-done update, without a report. A result for every face part then brings the detected
 * parts to eight, a done update and exactly one report. Listener and callback are detached at the
 * end, since the object outlives the test.
 */
package com.renvozo.youyanvirtualmirror.utils

import app.media.TipsListener
import com.google.gson.Gson
import com.renvozo.mtlab.MTAiInterface.MTFaceModule.MTFace
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.MTSkinResult
import com.renvozo.rensarix.common.data.MirrorConfigEntity
import com.renvozo.rensarix.common.managers.MirrorConfigManager
import com.renvozo.youyanvirtualmirror.FacePartEnum
import com.renvozo.youyanvirtualmirror.data.TipsOfficial
import com.renvozo.youyanvirtualmirror.listener.Callback2
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The mirror's live check: skin results move the parts from waiting to done, give their tips, and the last one reports. */
@RunWith(RobolectricTestRunner::class)
class DetectFaceSkinReporterTest {

    @Test
    fun resultsGiveTheirPartsTipsAndTheLastOneReports() {
        MirrorConfigManager.getInstance().mirrorConfigLiveData.value = Gson().fromJson(
            """{"skin_default_config":[{"area":"cheek","details":[{"button_text":"More","content":"Cheeks look healthy","link":"mbyy.ymyy://x"}]}]}""",
            MirrorConfigEntity::class.java)
        val tips = ArrayList<TipsOfficial>()
        val updates = ArrayList<Boolean>()
        var reports = 0
        val reporter = DetectFaceSkinReporter
        // reset() clears what an earlier test may have left on the shared object.
        reporter.reset()
        val page = object : TipsListener {
            override fun onTipsLoaded(list: List<TipsOfficial>) { tips.addAll(list) }
            override fun onUpdated(updated: Boolean) { updates.add(updated) }
        }
        reporter.addListener(page)
        reporter.listener = object : Callback2 { override fun onComplete() { reports++ } }
        reporter.report()

        reporter.updateDetectedSkinResult(listOf(FacePartEnum.CHEEK_LEFT, FacePartEnum.CHEEK_RIGHT), MTSkinResult(), MTFace())
        assertEquals(listOf(FacePartEnum.CHEEK_LEFT, FacePartEnum.CHEEK_RIGHT), tips.map { it.partEnum })
        assertEquals("Cheeks look healthy", tips[0].official)
        assertEquals(listOf(false), updates)
        assertEquals(0, reports)

        reporter.updateDetectedSkinResult(ArrayList(reporter.faceParts), MTSkinResult(), MTFace())
        assertEquals(8, reporter.detectedFaceParts.size)
        assertEquals(listOf(false, true), updates)
        assertEquals(1, reports)
        reporter.removeListener(page)
        reporter.listener = null
    }
}
