package app.category

import androidx.fragment.app.FragmentActivity
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.appEnv
import server.waitFor

/** The mine tab's "guess you like" list pages in the server's recommended product cards. */
@RunWith(RobolectricTestRunner::class)
class MineGuessFragmentTest {

    @Test
    fun listsTheRecommendedProducts() {
        val app = appEnv()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MineGuessFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val list = fragment.requireView().findViewById<YmyyRefreshLayout>(R.id.mRefreshLayout).recyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        // the three online products of the server's catalogue, the retired one left out
        assertEquals(3, list.adapter!!.itemCount)
    }
}
