package com.renvozo.rensarix.mainpage.ui.product.view

import android.os.Looper
import com.renvozo.rensarix.mainpage.ui.product.item.SolutionHeaderView
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.appEnv

/** The solution list loads its filters: the sort tab shows the server's first sort rule, selected. */
@RunWith(RobolectricTestRunner::class)
class SolutionActivityTest {

    @Test
    fun sortTabShowsTheFirstRuleOfTheServer() {
        val app = appEnv()
        val controller = Robolectric.buildActivity(SolutionActivity::class.java).setup()
        val activity = controller.get()
        val header = (activity as android.app.Activity).findViewById<SolutionHeaderView>(R.id.mHeaderView)
        assertEquals(4, header.textViews.size)
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (header.textViews[0].text.toString() == "Recommended") break
            Thread.sleep(10)
        }
        assertEquals("Recommended", header.textViews[0].text.toString())
        // The card list's request may still be running: closing the screen stops it before the next test.
        controller.pause().stop().destroy()
    }
}
