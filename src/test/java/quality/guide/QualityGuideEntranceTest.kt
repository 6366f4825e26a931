/*
 * Opens the quality home with fromPage 9, as the guide does. The test then checks that back press
 * shows a dialog instead of finishing the activity. Closing that dialog stores the entrance flag
 * in shared preferences and then finishes the activity.
 */
package quality.guide

import android.content.Intent
import android.view.View
import app.ids.drawable.ViewIds
import com.blankj.utilcode.util.SPUtils
import com.renvozo.rensarix.mainpage.ui.quality.activity.QualityMainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import server.appEnv

/** The quality home opened from the guide (fromPage 9): leaving it goes through the guide's entrance dialog once. */
@RunWith(RobolectricTestRunner::class)
class QualityGuideEntranceTest {

    @Test
    fun confirmedEntranceIsKeptAndLeaves() {
        val app = appEnv()
        // ARouter is set up on the test application before the activity is built and taken through
        // its lifecycle.
        com.alibaba.android.arouter.launcher.ARouter.init(app)
        val intent = Intent(app, QualityMainActivity::class.java).putExtra("fromPage", 9)
        val activity = Robolectric.buildActivity(QualityMainActivity::class.java, intent).setup().get()

        // With fromPage 9, back press leaves the activity running and shows the dialog.
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(ViewIds.tv_close).performClick()

        // The flag is read from the "ymyy_sp" preference file. Its default of false means the
        // click must have written true.
        assertTrue(SPUtils.getInstance("ymyy_sp").getBoolean("sp_quality_guide_entrance", false))
        assertTrue(activity.isFinishing)
    }
}
