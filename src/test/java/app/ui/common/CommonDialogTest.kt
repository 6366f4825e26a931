/*
 * Shows the app's confirm dialog on a fresh Robolectric activity and checks two layouts: the
 * two-button one (mode 0) and the single-button one (mode 8, where cancel is gone). The show
 * helper sets up the app environment, sets the texts and listener, shows the dialog and drains the
 * main looper before returning it. Every press, on any of the four dialogs, appends to one shared
 * list, so the last assertion checks the answers in the order they were pressed.
 */
package app.ui.common

import android.app.Activity
import android.view.View
import android.widget.TextView
import app.env.CoreEnv
import app.res.ViewIds
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The app's confirm dialog on the current screen: its texts, its buttons and what each reports. */
@RunWith(RobolectricTestRunner::class)
class CommonDialogTest {

    /**
     * Each call builds a new activity and a new dialog, so a dismissed dialog is never reused.
     */
    private fun show(buttonMode: Int, answers: MutableList<String>): CommonDialog {
        // as the app's start-up does (AppManager.AppInitializer, Utils.init)
        CoreEnv.application = RuntimeEnvironment.getApplication()
        Utils.init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val dialog = CommonDialog(activity).setTitleText("Open settings").setMessage("Camera access is off.")
            .setConfirmText("Settings").setClickListener(object : CommonDialog.CommonDialogListener {
                override fun onConfirm() { answers.add("confirm") }
                override fun onCancel() { answers.add("cancel") }
            })
        dialog.buttonMode = buttonMode
        dialog.closeVisible = true
        dialog.show()
        // Runs the main looper's pending tasks, so work the dialog posts while showing is done
        // before the caller looks up its views.
        ShadowLooper.idleMainLooper()
        return dialog
    }

    @Test
    fun buttonsReportConfirmAndCancelAndClose() {
        val answers = mutableListOf<String>()
        val twoButtons = show(0, answers)
        assertTrue(twoButtons.isShowing)
        assertEquals("Camera access is off.", twoButtons.findViewById<TextView>(ViewIds.tv_message).text.toString())
        assertEquals("Settings", twoButtons.findViewById<TextView>(ViewIds.tv_commit).text.toString())
        twoButtons.findViewById<View>(ViewIds.tv_commit).performClick()
        // Confirm reports to the listener and also dismisses the dialog.
        assertFalse(twoButtons.isShowing)
        // A second dialog is needed for the cancel press, because the first one has already
        // closed.
        show(0, answers).findViewById<View>(ViewIds.tv_cancle).performClick()

        val single = show(8, answers)
        assertEquals(View.GONE, single.findViewById<View>(ViewIds.tv_cancle).visibility)
        single.findViewById<View>(ViewIds.tv_only_commit).performClick()
        // The close icon is shown because closeVisible is set in show, and it reports as a cancel.
        show(8, answers).findViewById<View>(ViewIds.iv_close).performClick()
        // Two-button confirm and cancel, then single-button confirm and close, give exactly this
        // order.
        assertEquals(listOf("confirm", "cancel", "confirm", "cancel"), answers)
    }
}
