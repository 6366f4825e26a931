/*
 * Signs a user in on the test server, saves favourites for that user through addFavourite, then
 * opens MyFavoriteActivity and reads the first row of one tab's list. firstRowOfTab keeps the
 * controller in screen so signOut can close the activity after each test and then set
 * AppManager.bridge to null. The check lambda lets each test cast the chosen page to its expected
 * class, which throws when the page has another type.
 */
package com.renvozo.rensarix.mainpage.ui.user.view

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.core.AppManager
import app.favorite.ui.MyFavoriteFragment
import app.favorite.ui.MyFavoriteListFragment
import app.ids.drawable.ViewIds
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import server.addFavourite
import server.signInApp
import server.waitFor

/** The favourites screen's tabs list what the signed-in user saved: a product, a clinic, a case ([MyFavoriteListFragment]). */
@RunWith(RobolectricTestRunner::class)
class MyFavoriteListsTest {

    /**
     * Null until a test opens the screen, so signOut closes only a screen that was opened.
     */
    private var screen: ActivityController<MyFavoriteActivity>? = null

    @After
    fun signOut() {
        // closing the screen stops its pages' requests before the next test
        screen?.pause()?.stop()?.destroy()
        AppManager.bridge = null
    }

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens the favourites, shows the tab at index and returns the texts of its first row. */
    private fun firstRowOfTab(index: Int, check: (Any) -> Unit): List<String> {
        screen = Robolectric.buildActivity(MyFavoriteActivity::class.java).setup()
        val activity = screen!!.get()
        // Pages appear once the server answers, so the wait lasts until the index is in range.
        waitFor { activity.fragments.size > index }
        val pager = (activity as android.app.Activity).findViewById<ViewPager>(ViewIds.mViewPager)
        // Selecting the page and laying out the pager makes the pager build that page's view.
        pager.currentItem = index
        pager.measure(0, 0)
        pager.layout(0, 0, 1080, 1920)
        val page = activity.fragments[index]
        check(page)
        var list: RecyclerView? = null
        waitFor {
            // The list sits inside the mRvMyFavorite refresh layout; a missing view or adapter
            // counts as zero items.
            list = page.view?.findViewById<YmyyRefreshLayout>(ViewIds.mRvMyFavorite)?.recyclerView
            (list?.adapter?.itemCount ?: 0) > 0
        }
        list!!.measure(0, 0)
        list!!.layout(0, 0, 1080, 1920)
        // Texts of row 0 only, in view-tree order and including empty ones.
        return texts(list!!.getChildAt(0))
    }

    @Test
    fun productsTabListsTheSavedProduct() {
        val token = signInApp("13800000101")
        // The saved item must then be the first row's first text on tab 0.
        addFavourite(token, 1, "201")
        val row = firstRowOfTab(0) { it as MyFavoriteFragment }
        assertEquals("Filler injection", row[0])
    }

    @Test
    fun clinicsTabListsTheSavedClinic() {
        val token = signInApp("13800000103")
        addFavourite(token, 1, "201")
        // A product is saved as well, yet the clinics tab's first row must be the clinic, with its
        // name and address as its first two texts.
        addFavourite(token, 3, "1")
        val row = firstRowOfTab(1) { it as MyFavoriteFragment }
        assertEquals(listOf("Riverside Skin Clinic", "12 River Road"), row.take(2))
    }

    @Test
    fun casesTabListsTheSavedCase() {
        val token = signInApp("13800000102")
        addFavourite(token, 5, "c1")
        // Tab 3's page is a MyFavoriteListFragment rather than a MyFavoriteFragment; first skips
        // the row's empty texts.
        val row = firstRowOfTab(3) { it as MyFavoriteListFragment }
        assertEquals("What hydration does for dry skin", row.first { it.isNotEmpty() })
    }
}
