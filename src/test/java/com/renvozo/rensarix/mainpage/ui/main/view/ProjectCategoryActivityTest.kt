/*
 * Tests that the all-projects screen leads into category details. The first test activity waits
 * until the right-hand list has a laid-out first row, checks its title, and taps it. The recorded
 * intent must name CategoryDetailsActivity and carry levels 1 and 11. The first activity is
 * destroyed, and that same intent then launches the details screen, whose level-2 tabs are checked
 * in order.
 */
package com.renvozo.rensarix.mainpage.ui.main.view

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.renvozo.rensarix.mainpage.ui.search.view.CategoryDetailsActivity
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.appEnv
import server.waitFor

/**
 * All projects: the server's first category shows its sub-categories; tapping one opens the
 * category details with the chosen levels, which shows the level-2 tabs of that category.
 */
@RunWith(RobolectricTestRunner::class)
class ProjectCategoryActivityTest {

    @Test
    fun subCategoryOpensCategoryDetailsWithItsTabs() {
        val app = appEnv()
        val controller = Robolectric.buildActivity(ProjectCategoryActivity::class.java).setup()
        val activity = controller.get()
        val right = (activity as android.app.Activity).findViewById<RecyclerView>(R.id.rightRecyclerView)
        // Having items is not enough, because the row must also be bound to a view holder before
        // its title can be read, so the test waits for both.
        waitFor { right.adapter!!.itemCount > 0 && right.findViewHolderForAdapterPosition(0) != null }
        val title = right.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.titleView)
        assertEquals("Hydration", title.text.toString())
        title.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(CategoryDetailsActivity::class.java.name, started.component!!.className)
        // A default of -1 makes a missing extra fail the assertion rather than pass as zero.
        assertEquals(1, started.getIntExtra("level1", -1))
        assertEquals(11, started.getIntExtra("level2", -1))
        // The category screen is torn down before the details screen is built from the intent it
        // recorded.
        controller.pause().stop().destroy()

        val details = Robolectric.buildActivity(CategoryDetailsActivity::class.java, started).setup()
        val tabs = (details.get() as android.app.Activity).findViewById<TabLayout>(R.id.mLevel2Tab)
        waitFor { tabs.tabCount > 0 }
        // The tab titles are compared as an ordered list, so the first tab must carry the same
        // "Hydration" title as the tapped sub-category.
        assertEquals(listOf("Hydration", "Whitening"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        details.pause().stop().destroy()
    }
}
