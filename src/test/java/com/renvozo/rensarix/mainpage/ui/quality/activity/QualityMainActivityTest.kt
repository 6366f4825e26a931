package com.renvozo.rensarix.mainpage.ui.quality.activity

import app.mainpage.product.callback.QualityMainFragment
import com.flyco.tablayout.SlidingTabLayout
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.appEnv
import server.waitFor

/** The quality home shows the server's channel tabs; opened from anywhere but the guide, back leaves it. */
@RunWith(RobolectricTestRunner::class)
class QualityMainActivityTest {

    @Test
    fun showsTheChannelTabsAndBackLeaves() {
        val app = appEnv()
        // The app's start initialises ARouter, whose inject reads the page's fromPage.
        com.alibaba.android.arouter.launcher.ARouter.init(app)
        val controller = Robolectric.buildActivity(QualityMainActivity::class.java).setup()
        val activity = controller.get()
        val page = activity.supportFragmentManager.findFragmentById(R.id.fragment_container_view) as QualityMainFragment
        val tabs = page.requireView().findViewById<SlidingTabLayout>(R.id.mTabLayout)
        waitFor { tabs.tabCount > 0 }
        assertEquals(listOf("Skin care", "Injections", "Laser"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()
    }
}
