/*
 * open starts CardActivity with a title, an orgId and a pages extra holding a JSON array of tabs,
 * then idles the main looper so posted setup work runs. With two tabs the tab bar is visible and
 * tabNames follows the array order. The second fragment's view model also gets currentTab "5" from
 * the second entry. With one tab the bar is hidden.
 */
package com.renvozo.rensarix.common.ui.card.view

import android.content.Intent
import android.os.Looper
import android.view.View
import app.ui.base.ViewIds
import com.flyco.tablayout.SlidingTabLayout
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.appEnv

/** The card list screen (route /card/list): one card list per tab that its "pages" extra names. */
@RunWith(RobolectricTestRunner::class)
class CardActivityTest {

    @Before
    fun setUp() {
        appEnv()
    }

    private fun open(pages: String): CardActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CardActivity::class.java)
            .putExtra("pageTitle", "Cases").putExtra("pages", pages).putExtra("orgId", "1")
        // setup() takes the screen through create, start and resume. The idle that follows runs
        // work the screen posted meanwhile.
        val screen = Robolectric.buildActivity(CardActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    @Test
    fun eachTabGetsItsCardListAndOneTabHidesTheBar() {
        val two = open("[{\"id\":\"4\",\"tab_name\":\"Shared\",\"param\":{},\"column_num\":1,\"hasRefresh\":true},{\"id\":\"5\",\"tab_name\":\"Diaries\",\"param\":{},\"column_num\":1,\"hasRefresh\":true}]")
        assertEquals(View.VISIBLE, two.findViewById<SlidingTabLayout>(ViewIds.mTabLayout).visibility)
        assertEquals(listOf("Shared", "Diaries"), two.tabNames)
        // fragments follows the pages order, so index 1 is the "Diaries" tab with id "5".
        assertEquals("5", (two.fragments[1] as CardFragment).viewModel.currentTab!!.id)

        val one = open("[{\"id\":\"4\",\"tab_name\":\"Shared\",\"param\":{},\"column_num\":1,\"hasRefresh\":true}]")
        // A single tab leaves the bar GONE, not just invisible.
        assertEquals(View.GONE, one.findViewById<SlidingTabLayout>(ViewIds.mTabLayout).visibility)
    }
}
