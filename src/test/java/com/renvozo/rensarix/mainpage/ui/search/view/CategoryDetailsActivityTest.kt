/*
 * Opens CategoryDetailsActivity with level1 1 and level2 11 against the test environment and
 * checks what its fragments render: the level-3 grid, the encyclopedia cards and the first feed
 * page, and how TabsObserver turns sites into tabs. open keeps the controller in a field so close
 * can pause, stop and destroy the activity after each test. rows measures a list to a fixed frame,
 * lays it out and gathers every TextView's text from the bound rows through the recursive texts
 * walk.
 */
package com.renvozo.rensarix.mainpage.ui.search.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.ids.drawable.ViewIds
import app.search.details.CategoryEncyCardFragment
import app.search.details.CategoryFeedFragment
import app.search.details.CategoryThirdFragment
import app.search.details.TabsObserver
import com.renvozo.rensarix.mainpage.ui.search.entity.SiteList
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout
import com.renvozo.yyym.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import server.appEnv
import server.waitFor

/**
 * The category channel opened on Skin care / Hydration (as the all-projects list opens it): its
 * level-3 grid ([CategoryThirdFragment]), the encyclopedia cards of the chosen project
 * ([CategoryEncyCardFragment]) and the feed pages of its sites ([CategoryFeedFragment]).
 */
@RunWith(RobolectricTestRunner::class)
class CategoryDetailsActivityTest {

    /**
     * Set by open; left uninitialised when a test fails before opening the screen.
     */
    private lateinit var controller: ActivityController<CategoryDetailsActivity>

    private fun open(): CategoryDetailsActivity {
        val app = appEnv()
        val intent = Intent(app, CategoryDetailsActivity::class.java).putExtra("level1", 1).putExtra("level2", 11)
        controller = Robolectric.buildActivity(CategoryDetailsActivity::class.java, intent).setup()
        return controller.get()
    }

    @After
    fun close() {
        // isInitialized skips the teardown when open never ran.
        if (::controller.isInitialized) controller.pause().stop().destroy()
    }

    /** Texts of a list's laid-out rows. */
    private fun rows(list: RecyclerView): List<String> {
        // Width is exactly 1080 and height at most 1920, so the list binds only the rows that fit;
        // rows further down are not returned.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 1920)
        // Empty texts are dropped so blank labels do not shift the expected lists.
        return (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }.filter { it.isNotEmpty() }
    }

    /**
     * Depth-first walk: a TextView gives its text, a ViewGroup its children's texts in child
     * order, any other view nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun thirdLevelGridShowsTheProjects() {
        val third = open().thirdLevelFragment!!
        // Both the view and the loaded items are awaited, since the grid can have a view before
        // the server answer fills items.
        waitFor { third.view != null && third.items.isNotEmpty() }
        val grid = third.requireView().findViewById<RecyclerView>(R.id.secondListView)
        // An exact list: the grid's rows must match in both order and count.
        assertEquals(listOf("Water light", "Moisture mask"), rows(grid))
    }

    @Test
    fun encyclopediaCardsOfTheChosenProject() {
        val cards = open().feedFragment!!
        waitFor { cards.view != null && cards.items.isNotEmpty() }
        val list = cards.requireView().findViewById<RecyclerView>(R.id.cardListView)
        val shown = rows(list)
        // containsAll allows other cards besides these two; the message prints what was shown when
        // the check fails.
        assertTrue(shown.toString(), shown.containsAll(listOf("Hydrating facial", "Chemical peel")))
    }

    @Test
    fun feedPageListsTheSiteCards() {
        val activity = open()
        // activity.fragments is nullable and filled later, so the wait passes both null and empty
        // before reading page 0.
        waitFor { !activity.fragments.isNullOrEmpty() && activity.fragments!![0].view != null }
        assertTrue(activity.fragments!![0] is CategoryFeedFragment)
        val list = activity.fragments!![0].requireView().findViewById<YmyyRefreshLayout>(R.id.feedListView).recyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        assertTrue(rows(list).contains("What hydration does for dry skin"))
    }

    /** A site without a name gets no tab; picking a later tab still opens that tab's own page. */
    @Test
    fun namelessSiteKeepsLaterTabsOnTheirPages() {
        val activity = open()
        waitFor { !activity.fragments.isNullOrEmpty() }
        // Only the last two arguments, the id and the name, vary between sites; the rest are empty
        // strings, empty lists or zeros.
        fun site(id: Int, name: String) = SiteList("", "", emptyList(), "", 0, "", 0, 0, "", 0, id, name)
        // The observer is called directly with four sites, the first with an empty name. With that
        // site given no tab, tab index 1 is Mask, and selecting it must move the pager to page 1.
        TabsObserver<Any>(activity).onChanged(listOf(site(1, ""), site(2, "Serum"), site(3, "Mask"), site(4, "Toner")))
        activity.tabs!![1].select()
        assertEquals(1, (activity.findViewCached(ViewIds.mViewPager) as ViewPager).currentItem)
    }
}
