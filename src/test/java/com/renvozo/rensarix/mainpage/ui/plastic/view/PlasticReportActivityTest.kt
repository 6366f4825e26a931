/*
 * Builds the plastic report screen under Robolectric, once without its rensarixParam extra and
 * twice with it. The extra is the JSON form of a RensaRixParam built in the test. Before the
 * activity starts, those tests fill PlasticCache's two shared bitmaps, and they set both back to
 * null after destroying the activity, so the next test starts with neither set. The report
 * fragment appears only after later loads, so each test re-measures the decor view at 1080 by 1920
 * inside waitFor and searches it until the fragment shows what it expects.
 */
package com.renvozo.rensarix.mainpage.ui.plastic.view

import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.util.JsonUtils
import com.renvozo.library.medical.common.bean.BeautyItem
import com.renvozo.library.medical.common.bean.BeautyTabItem
import com.renvozo.library.medical.common.bean.RensaRixParam
import com.renvozo.yyym.R
import i.a.a.a.a.plastic.PlasticCache
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.appEnv
import server.waitFor

/**
 * The plastic report needs its report parameter: without it the page closes at once; with the
 * camera's face parts its tab page ([PlasticReportFragment]) lists the chosen projects.
 */
@RunWith(RobolectricTestRunner::class)
class PlasticReportActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Collects every TextView's text under a view, depth first in child order. A ViewGroup
     * contributes its children's texts, and any other view contributes nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun closesWithoutItsReportParameter() {
        appEnv()
        // Only create() runs, so the check sees the finish that onCreate makes when the intent has
        // no report parameter.
        val activity = Robolectric.buildActivity(PlasticReportActivity::class.java).create().get()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun reportTabListsTheChosenProjects() {
        appEnv()
        // the intent that the medical camera's report entry (CommonModuleProxy.goPlasticReport) builds
        val param = RensaRixParam(listOf(BeautyTabItem("eye", "Eyes", listOf(
            BeautyItem("double_eyelid", "Double eyelid", "Wider eyes", "natural", false),
            BeautyItem("eye_bag", "Eye bag removal", "", "empty", true)))), "eye")
        // Both bitmaps are 8 by 8 ARGB_8888 and are set before the activity is built.
        PlasticCache.sharedBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        PlasticCache.backupBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // The param goes in as JSON under the "rensarixParam" extra.
        val intent = Intent(app, PlasticReportActivity::class.java).putExtra("rensarixParam", JsonUtils.toJson(param))
        val controller = Robolectric.buildActivity(PlasticReportActivity::class.java, intent).setup()
        val activity = controller.get()
        val root = activity.window.decorView
        var page: PlasticReportFragment? = null
        // Each round lays the decor view out at exactly 1080 by 1920 and looks for the report
        // fragment. The wait stops once the fragment's view shows "Double eyelid".
        waitFor {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
            page = activity.supportFragmentManager.fragments.filterIsInstance<PlasticReportFragment>().firstOrNull()
            page?.view?.let { texts(it).contains("Double eyelid") } == true
        }
        val shown = texts(page!!.requireView())
        // tv_simulation must show the close-title string resource.
        assertEquals(activity.getString(R.string.ymyy_plastic_report_close_title), activity.findViewById<TextView>(R.id.tv_simulation).text.toString())
        // Of the two items, the one built with false as its last argument shows, and the one built
        // with true does not. On failure, the message is the full list of shown texts.
        assertTrue(shown.toString(), shown.contains("Double eyelid") && !shown.contains("Eye bag removal"))
        controller.pause().stop().destroy()
        // The cache bitmaps are cleared only after the activity is destroyed.
        PlasticCache.sharedBitmap = null
        PlasticCache.backupBitmap = null
    }

    /** The similar-case posts under a long project list: scrolled away and back, each shows once. */
    @Test
    fun casePostsShowOnceAfterScrollingAwayAndBack() {
        appEnv()
        // Twenty items, "Project 1" to "Project 20", make the list long enough that its last row,
        // the posts, starts off screen.
        val param = RensaRixParam(listOf(BeautyTabItem("eye", "Eyes",
            (1..20).map { BeautyItem("part$it", "Project $it", "Wider eyes", "natural", false) })), "eye")
        PlasticCache.sharedBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        PlasticCache.backupBitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        val intent = Intent(app, PlasticReportActivity::class.java).putExtra("rensarixParam", JsonUtils.toJson(param))
        val controller = Robolectric.buildActivity(PlasticReportActivity::class.java, intent).setup()
        val activity = controller.get()
        val root = activity.window.decorView
        fun layout() {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, 1080, 1920)
        }
        var page: PlasticReportFragment? = null
        waitFor {
            layout()
            page = activity.supportFragmentManager.fragments.filterIsInstance<PlasticReportFragment>().firstOrNull()
            // The wait also needs the adapter's feedEntity, so the posts row exists to scroll to.
            page?.view != null && page!!.mAdapter.feedEntity != null
        }
        val list = page!!.feedRefreshLayout.recyclerView
        // the posts are the list's last row
        fun posts(): Int? = list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)
            ?.itemView?.findViewById<RecyclerView>(R.id.recycler_view)?.adapter?.itemCount
        fun scrollDownToPosts(): Int {
            // Scrolls down 300 px at a time and lays out after each step, until the posts row
            // binds or the list cannot scroll further. The !! fails if the row never binds.
            while (posts() == null && list.canScrollVertically(1)) { list.scrollBy(0, 300); layout() }
            return posts()!!
        }
        val shown = scrollDownToPosts()
        // Scrolling back to the top detaches the posts row, so posts() turns null. This shows that
        // the second scroll down binds the row anew.
        while (list.canScrollVertically(-1)) { list.scrollBy(0, -300); layout() }
        assertTrue(posts() == null)
        assertEquals(9, shown) // the server stand-in's nine case posts
        // Rebinding the row must give the same count again, nine rather than eighteen, so each
        // post shows once.
        assertEquals(shown, scrollDownToPosts())
        controller.pause().stop().destroy()
        PlasticCache.sharedBitmap = null
        PlasticCache.backupBitmap = null
    }
}
