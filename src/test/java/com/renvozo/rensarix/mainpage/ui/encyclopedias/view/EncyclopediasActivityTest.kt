/*
 * These tests drive EncyclopediasActivity and EncyclopediaDetailsActivity against the test server
 * set up by appEnv. The list lives in the activity's first fragment, and that fragment's view and
 * data arrive after setup. The list is therefore looked up inside waitFor, then measured and laid
 * out so its rows exist as children. Two of the tests force a second bind, one through
 * notifyDataSetChanged and one through a pull-to-refresh. They then count the flow layout's
 * children to check that a rebind leaves one view per project or tag.
 */
package com.renvozo.rensarix.mainpage.ui.encyclopedias.view

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import encyclopedia.detail.EncyclopediasFragment
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.appEnv
import server.waitFor

/** The encyclopedia's first tab lists the server's skin-care projects; a tapped project opens its details by id. */
@RunWith(RobolectricTestRunner::class)
class EncyclopediasActivityTest {

    @Test
    fun tappedProjectOpensItsDetails() {
        val app = appEnv()
        val activity = Robolectric.buildActivity(EncyclopediasActivity::class.java).setup().get()
        // The list lives in the fragment's view, not the activity's own layout, so it is found
        // through this page.
        val page = activity.fragments[0] as EncyclopediasFragment
        var list: RecyclerView? = null
        waitFor {
            list = page.view?.findViewById(R.id.mRvEncy)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        list!!.measure(0, 0)
        list!!.layout(0, 0, 1080, 1920)

        // Row 0 is the first group, and its flow layout holds one TextView per project.
        val group = list!!.getChildAt(0)
        assertEquals("Skin care", group.findViewById<TextView>(R.id.mTvTitle).text.toString())
        val projects = group.findViewById<ViewGroup>(R.id.mFlowLayout)
        assertEquals("Chemical peel", (projects.getChildAt(1) as TextView).text.toString())
        // The project at index 1 is the one with id 2, which the started intent must carry as its
        // int extra.
        projects.getChildAt(1).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(EncyclopediaDetailsActivity::class.java.name, started.component!!.className)
        assertEquals(2, started.getIntExtra("id", 0))
    }

    @Test
    fun groupsShowTheirProjectsOnceAfterARebind() {
        appEnv()
        val page = Robolectric.buildActivity(EncyclopediasActivity::class.java).setup().get().fragments[0] as EncyclopediasFragment
        var list: RecyclerView? = null
        waitFor {
            list = page.view?.findViewById(R.id.mRvEncy)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        list!!.measure(0, 0)
        list!!.layout(0, 0, 1080, 1920)
        // A second bind of the same rows must not add the project views again, so the first group
        // keeps 2 children.
        list!!.adapter!!.notifyDataSetChanged() // the rows are bound again
        list!!.measure(0, 0)
        list!!.layout(0, 0, 1080, 1920)
        assertEquals(2, list!!.getChildAt(0).findViewById<ViewGroup>(R.id.mFlowLayout).childCount)
    }

    @Test
    fun projectTagsShowOnceAfterARefresh() {
        val app = appEnv()
        com.alibaba.android.arouter.launcher.ARouter.init(app) // as the app's start does (AppInitializer)
        val details = Robolectric.buildActivity(EncyclopediaDetailsActivity::class.java,
            android.content.Intent(app, EncyclopediaDetailsActivity::class.java).putExtra("id", 2)).setup().get()
        val list = details.findViewById<RecyclerView>(R.id.mRvEncy)
        // items fills once the details answer has arrived; the list is laid out only after that.
        waitFor { details.items.isNotEmpty() }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // answers counts LiveData deliveries. Because the observer is added after the first
        // answer, it gets that stored value at once (1), and the refresh brings the second (2).
        var answers = 0
        (details.viewModel as com.renvozo.rensarix.mainpage.ui.encyclopedias.viewmodel.EncyclopediasDetailsViewModel)
            .getDetailsLiveData().observe(details) { answers++ }
        details.onRefresh() // pull to refresh: the same rows come again and are bound again
        waitFor { answers == 2 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // The first child that holds a flow layout is the tag row.
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<View>(R.id.mFlowLayout) != null }
        assertEquals(3, row.findViewById<ViewGroup>(R.id.mFlowLayout).childCount) // type, duration, price range
    }
}
