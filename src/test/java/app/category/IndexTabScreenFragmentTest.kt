package app.category

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.env.CoreEnv
import app.feed.dislike.FeedFragment
import com.renvozo.rensarix.core.sp.AppDao
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import server.LocalServer
import server.waitFor

/** The home tab's first feed tab shows the server's feed cards for its first sub-tab. */
@RunWith(RobolectricTestRunner::class)
class IndexTabScreenFragmentTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            LocalServer.start()
        }
    }

    @Test
    fun firstFeedTabShowsItsCards() {
        val app = RuntimeEnvironment.getApplication()
        CoreEnv.application = app
        com.blankj.utilcode.util.Utils.init(app)
        AppDao.setAskedLocationPermission(true)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val home = MainFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, home).commitNow()
        var tab: IndexTabScreenFragment? = null
        var feed: FeedFragment? = null
        waitFor {
            tab = home.childFragmentManager.fragments.filterIsInstance<IndexTabScreenFragment>().firstOrNull()
            feed = tab?.childFragmentManager?.fragments?.filterIsInstance<FeedFragment>()?.firstOrNull()
            feed?.view != null
        }
        val pager = home.requireView().findViewById<ViewPager>(R.id.mVpFeed)
        pager.measure(0, 0)
        pager.layout(0, 0, 1080, 1920)
        var list: RecyclerView? = null
        waitFor {
            list = feed!!.view?.findViewById(R.id.mRvFeed)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        list!!.measure(0, 0)
        list!!.layout(0, 0, 1080, 1920)
        assertEquals("What hydration does for dry skin", list!!.getChildAt(0).findViewById<TextView>(R.id.mTvTitle).text.toString())
    }
}
