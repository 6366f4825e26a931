/*
 * The test starts the local server, runs the app's initializer, marks the location prompt as
 * already asked and opens MainActivity. It polls until the home tab and its category page have
 * views, then lays out the pager and the grid so rows exist. Finally it compares the grid with the
 * categories in the view model's synthesisData.
 */
package app.category

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.core.AppManager
import com.renvozo.rensarix.core.sp.AppDao
import com.renvozo.youyanapp.ui.main.view.MainActivity
import com.renvozo.youyanapp.ui.main.viewmodel.MainFragmentViewModel
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.LocalServer
import server.waitFor

/** The main screen's home tab shows the server's categories, ten to a page, in its category grid pages. */
@RunWith(RobolectricTestRunner::class)
class IndexCategoryFragmentTest {

    @Test
    fun homeTabShowsTheCategoriesInItsGrid() {
        LocalServer.start()
        // as the start-up does once the privacy terms are accepted
        AppManager.AppInitializer(RuntimeEnvironment.getApplication())
        // Marks the location prompt as already answered, so the home loads without asking.
        AppDao.setAskedLocationPermission(true)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        var home: MainFragment? = null
        var page: IndexCategoryFragment? = null
        // Polls until the category page's view exists; home and page are captured as the poll
        // runs.
        waitFor {
            home = activity.supportFragmentManager.fragments.filterIsInstance<MainFragment>().firstOrNull()
            page = home?.childFragmentManager?.fragments?.filterIsInstance<IndexCategoryFragment>()?.firstOrNull()
            page?.view != null
        }
        val pager = home!!.requireView().findViewById<ViewPager>(R.id.mVpCategory)
        pager.measure(0, 0)
        // Without measure and layout the RecyclerView creates no child views, and getChildAt(0)
        // below would be null.
        pager.layout(0, 0, 1080, 1920)
        val grid = page!!.requireView().findViewById<RecyclerView>(R.id.mRvCategory)
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        val categories = (home!!.viewModel as MainFragmentViewModel).synthesisData.value!!.table_list
        // With 14 categories the first page shows 10; with 4 it shows 4.
        assertEquals(minOf(10, categories.size), grid.adapter!!.itemCount)
        assertEquals(categories[0].tab_name, grid.getChildAt(0).findViewById<TextView>(R.id.mTvType).text.toString())
    }
}
