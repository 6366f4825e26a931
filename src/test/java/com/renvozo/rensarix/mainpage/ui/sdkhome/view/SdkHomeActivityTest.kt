/*
 * Drives SdkHomeActivity under Robolectric against the environment that appEnv sets up. It
 * launches the activity with the extra the transfer dialog sets, then reaches into the activity's
 * first fragment, a HomeFragment, to check the category grid, the feed list, view re-creation,
 * rotation, the back route and an answer without the full tab list. Every test goes through
 * launch, which marks the location permission as asked and runs AppManager.AppInitializer before
 * the activity is built. Child fragments appear later than setup, so the tests poll for them with
 * waitFor. Pagers and lists are laid out by hand so that RecyclerViews bind rows the assertions
 * can read.
 */
package com.renvozo.rensarix.mainpage.ui.sdkhome.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.core.AppManager
import app.feed.dislike.FeedFragment
import app.ids.drawable.ViewIds
import app.index.screen.HomeFragment
import app.index.screen.IndexCategoryFragment
import app.index.screen.IndexScreenFragment
import com.renvozo.rensarix.core.sp.AppDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import server.appEnv
import server.waitFor

/** The SDK home that the transfer dialog opens: its home fragment with the category grid and the feed; back returns to the camera app. */
@RunWith(RobolectricTestRunner::class)
class SdkHomeActivityTest {

    /**
     * Returns only the activity; tests that need to recreate it call launch to keep the
     * controller.
     */
    private fun start(): SdkHomeActivity = launch().get()

    private fun launch(): ActivityController<SdkHomeActivity> {
        val app = appEnv()
        // Set before setup(), which runs the activity's create, start and resume, so the flag is
        // already stored when the activity reads it.
        AppDao.setAskedLocationPermission(true)
        // as the start-up does once the privacy terms are accepted
        AppManager.AppInitializer(app)
        // as the transfer dialog's confirm button builds it
        val intent = Intent(app, SdkHomeActivity::class.java).putExtra("query_key_from", "query_value_from_transit")
        // setup() carries the activity through create, start, postCreate, resume and visible, so
        // fragments added while it is created are attached on return.
        return Robolectric.buildActivity(SdkHomeActivity::class.java, intent).setup()
    }

    /**
     * Assumes the HomeFragment is the first fragment in the activity's manager; the cast fails if
     * anything is added before it.
     */
    private fun home(activity: SdkHomeActivity) = activity.supportFragmentManager.fragments[0] as HomeFragment

    private fun laidOut(view: View): View {
        // A spec of 0 encodes UNSPECIFIED mode with size 0; layout then gives a 1080x1920 frame so
        // a RecyclerView creates its child rows.
        view.measure(0, 0)
        view.layout(0, 0, 1080, 1920)
        return view
    }

    @Test
    fun homeShowsTheServersCategoriesInItsGrid() {
        val home = home(start())
        var page: IndexCategoryFragment? = null
        // The category page is a child fragment made after the home's data arrives, so its view is
        // polled for rather than read straight after start.
        waitFor {
            page = home.childFragmentManager.fragments.filterIsInstance<IndexCategoryFragment>().firstOrNull()
            page?.view != null
        }
        // The pager holding the category pages is laid out first so its page has bounds before the
        // grid inside it is laid out.
        laidOut(home.requireView().findViewById(ViewIds.mVpCategory))
        val grid = laidOut(page!!.requireView().findViewById<RecyclerView>(ViewIds.mRvCategory)) as RecyclerView
        assertEquals("Skin care", grid.getChildAt(0).findViewById<TextView>(ViewIds.mTvType).text.toString())
    }

    @Test
    fun feedTabShowsTheFeedsCards() {
        val home = home(start())
        var screen: IndexScreenFragment? = null
        var feed: FeedFragment? = null
        // The feed fragment sits two managers deep (home, then screen), and each level may still
        // be empty, hence the safe calls.
        waitFor {
            screen = home.childFragmentManager.fragments.filterIsInstance<IndexScreenFragment>().firstOrNull()
            feed = screen?.childFragmentManager?.fragments?.filterIsInstance<FeedFragment>()?.firstOrNull()
            feed?.view != null
        }
        // Laying out the feed pager can make it create pages anew, which is why the next loop
        // reads the screen and feed again.
        laidOut(home.requireView().findViewById<ViewPager>(ViewIds.mVpFeed))
        var list: RecyclerView? = null
        waitFor {
            // the pager may make the feed page again once it is laid out, and the home's second
            // answer (it asks twice at start) makes a new screen: read the current ones
            screen = home.childFragmentManager.fragments.filterIsInstance<IndexScreenFragment>().firstOrNull() ?: screen
            // Only a feed fragment that already has a view is taken; the elvis keeps the last one
            // found so feed!! below is not null.
            feed = screen?.childFragmentManager?.fragments?.filterIsInstance<FeedFragment>()?.firstOrNull { it.view != null } ?: feed
            list = feed!!.view?.findViewById(ViewIds.mRvFeed)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        laidOut(list!!)
        assertEquals("What hydration does for dry skin", list!!.getChildAt(0).findViewById<TextView>(ViewIds.mTvTitle).text.toString())
    }

    @Test
    fun homeMakesItsViewAgainAfterADetach() {
        val activity = start()
        val home = home(activity)
        // commitNow runs each transaction at once, so the detach drops the home's view before the
        // attach asks it to make a new one.
        activity.supportFragmentManager.beginTransaction().detach(home).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(home).commitNow()
        assertNotNull(home.view)
    }

    @Test
    fun turnedScreenKeepsOneHome() {
        val controller = launch()
        // recreate destroys and rebuilds the activity, and its fragment manager restores the saved
        // HomeFragment; a count of 1 means the new activity did not add a second one.
        controller.recreate()
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is HomeFragment })
    }

    @Test
    fun backFromTheTransferOpensTheCameraAppsPersonalCentre() {
        val activity = start()
        // shadowOf records started activities instead of launching them, so the back press's
        // intent is read from the shadow.
        activity.onBackPressed()
        assertEquals("examplepush://personCenter", shadowOf(activity).nextStartedActivity.dataString)
    }

    @Test
    fun shownFeedTabLoadsWithoutAFullTabList() {
        val home = home(start())
        val model = home.viewModel as com.renvozo.rensarix.mainpage.ui.sdkhome.viewmodel.SdkHomeFragmentViewModel
        // Waits for the first server answer so the test edits a real payload rather than building
        // one.
        waitFor { model.mSynthesisData.value != null }
        val answer = model.mSynthesisData.value!!
        answer.all_feed_tab_list = listOf() // the server's answer without the full tab list
        // Setting the value again on the main thread makes the home observe the edited answer; the
        // feed fragment's mType argument must then come from the first entry of
        // show_feed_tab_list.
        model.mSynthesisData.value = answer
        assertEquals(answer.show_feed_tab_list[0].tab_id, home.feedFragment!!.requireArguments().getInt("mType"))
    }
}
