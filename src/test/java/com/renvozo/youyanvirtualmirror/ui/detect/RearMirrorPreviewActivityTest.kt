/*
 * Checks the rear mirror's preview when the photo holds no face: a blank 64×64 bitmap is put in
 * DetectStateHolder and the activity is built through its full start. The test expects the no-face
 * tip, the main button relabelled to ask for a retake, the separate retry button hidden, and a tap
 * on that main button finishing the activity.
 */
package com.renvozo.youyanvirtualmirror.ui.detect

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import ai.engine.manager.AiEngineManager
import ai.engine.manager.DetectStateHolder
import app.animres.ViewIds
import com.blankj.utilcode.util.Utils
import com.renvozo.youyanvirtualmirror.ui.detect.view.RearMirrorPreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The rear mirror's preview of a taken photo. */
@RunWith(RobolectricTestRunner::class)
class RearMirrorPreviewActivityTest {

    @Test
    fun photoWithoutFaceAsksForANewOneAndRetakeCloses() {
        // Utils and the engines are set up on the Robolectric application before the activity
        // exists.
        val app = RuntimeEnvironment.getApplication()
        Utils.init(app)
        AiEngineManager.initEngines()
        // as the mirror camera opens it after a rear photo (CameraMirrorFragment.onPictureReady)
        DetectStateHolder.bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888)
        val activity = Robolectric.buildActivity(RearMirrorPreviewActivity::class.java, Intent(app, RearMirrorPreviewActivity::class.java)).setup().get()

        assertEquals("No face found in the photo", (activity.findViewById<View>(ViewIds.tv_error_tip) as TextView).text.toString())
        val skin = activity.findViewById<View>(ViewIds.tv_skin) as TextView
        assertEquals("Take the photo again", skin.text.toString())
        // The retake sits on tv_skin alone, so tv_again must be GONE.
        assertEquals(View.GONE, activity.findViewById<View>(ViewIds.tv_again).visibility)

        skin.performClick()

        assertTrue(activity.isFinishing)
    }
}
