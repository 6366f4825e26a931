package app.category

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.env.CoreEnv
import com.renvozo.rensarix.core.sp.AppDao
import com.renvozo.rensarix.mainpage.ui.search.view.SearchActivity
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.LocalServer
import server.waitFor

/** The home tab loads the server's categories into its category pager and its feed tabs; the search box opens search. */
@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    @Test
    fun showsTheCategoriesAndOpensSearch() {
        val app = RuntimeEnvironment.getApplication()
        CoreEnv.application = app
        com.blankj.utilcode.util.Utils.init(app)
        // the location prompt was answered a moment ago, so the tab loads without asking again
        AppDao.setAskedLocationPermission(true)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MainFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val categories = fragment.requireView().findViewById<ViewPager>(R.id.mVpCategory)
        waitFor { categories.adapter != null }
        assertEquals(1, categories.adapter!!.count)
        assertEquals(2, fragment.requireView().findViewById<ViewPager>(R.id.mVpFeed).adapter!!.count)

        fragment.requireView().findViewById<TextView>(R.id.mSearchView).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
