/*
 * Opens MyFavoriteActivity against the test environment and checks that its tab layout lists the
 * five kinds the server returns, in order, and that the activity holds one page fragment per tab.
 */
package com.renvozo.rensarix.mainpage.ui.user.view

import android.app.Activity
import android.os.Looper
import com.flyco.tablayout.SlidingTabLayout
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.appEnv

/** The favourites screen builds one tab per favourite kind that the server lists. */
@RunWith(RobolectricTestRunner::class)
class MyFavoriteActivityTest {

    @Test
    fun showsTheServersFavouriteTabs() {
        val app = appEnv()
        val activity = Robolectric.buildActivity(MyFavoriteActivity::class.java).setup().get()
        val tabs = (activity as Activity).findViewById<SlidingTabLayout>(R.id.mTabLayout)
        // Polls by hand: up to 300 rounds of running the main looper's queued tasks and sleeping
        // 10 ms, about three seconds in all, stopping as soon as a tab exists.
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (tabs.tabCount > 0) break
            Thread.sleep(10)
        }
        assertEquals(listOf("Products", "Clinics", "Doctors", "Cases", "Diaries"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })
        assertEquals(5, activity.fragments.size)
    }
}
