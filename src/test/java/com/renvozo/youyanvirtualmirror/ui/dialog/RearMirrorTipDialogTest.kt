package com.renvozo.youyanvirtualmirror.ui.dialog

import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.SPUtils
import com.renvozo.youyanvirtualmirror.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The rear mirror's tip: shown once (its flag is stored), closed by its button after the exit animation. */
@RunWith(RobolectricTestRunner::class)
class RearMirrorTipDialogTest {

    @Test
    fun commitClosesTheTipAfterItsExitAnimation() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tip = RearMirrorTipDialog()
        tip.show(activity.supportFragmentManager, "tip")
        // past the button's half-second double-tap guard, which counts from the clock's start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(SPUtils.getInstance("ymyy_sp").getBoolean("sp_rear_mirror_show_course", false))
        assertTrue(tip.dialog!!.isShowing)

        tip.requireView().findViewById<View>(R.id.tv_commit).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))

        assertFalse(tip.isAdded)
    }
}
