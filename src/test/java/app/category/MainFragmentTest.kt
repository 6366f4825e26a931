package app.category

import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.feed.dislike.FeedFragment
import com.renvozo.rensarix.common.data.category.IndexFeedTabEntity
import com.renvozo.rensarix.core.sp.AppDao
import com.renvozo.rensarix.mainpage.ui.encyclopedias.view.EncyclopediaDetailsActivity
import com.renvozo.rensarix.mainpage.ui.search.view.SearchActivity
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.appEnv
import server.startApp
import server.waitFor

/**
 * The home tab loads the server's categories into its category pager and its feed tabs; the search box opens search;
 * a tapped banner opens its link; on a first open it asks for the location first, and a refusal still loads the home;
 * its first feed tab shows the server's feed cards for its first sub-tab (a product's with its price), a page of ten and then the next page, its second its site's cards;
 * its first card shows below the header and opens on a tap; a card
 * disliked for a reason leaves the feed, and a pull to refresh brings the feed from the server again without it.
 */
@RunWith(RobolectricTestRunner::class)
class MainFragmentTest {

    private lateinit var activity: FragmentActivity

    private fun startHomeTab(): MainFragment {
        val app = appEnv()
        // the location prompt was answered a moment ago, so the tab loads without asking again
        AppDao.setAskedLocationPermission(true)
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MainFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    @org.junit.After
    fun signOut() {
        app.core.AppManager.bridge = null
    }

    @Test
    fun showsTheCategoriesAndOpensSearch() {
        val fragment = startHomeTab()
        val categories = fragment.requireView().findViewById<ViewPager>(R.id.mVpCategory)
        waitFor { categories.adapter != null }
        assertEquals(1, categories.adapter!!.count)
        assertEquals(2, fragment.requireView().findViewById<ViewPager>(R.id.mVpFeed).adapter!!.count)

        fragment.requireView().findViewById<TextView>(R.id.mSearchView).performClick()
        assertEquals(SearchActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** Taps the home tab's banner at this index (0: the product, 1: clinic 1); returns the screen it starts. */
    private fun tapBanner(index: Int): android.content.Intent {
        val fragment = startHomeTab()
        com.alibaba.android.arouter.launcher.ARouter.init(activity.application) // as the app's start does (AppInitializer)
        val banner = fragment.requireView().findViewById<com.renvozo.rensarix.core.widget.banner.BannerView>(R.id.mBannerView)
        val pager = banner.getChildAt(0) as androidx.viewpager2.widget.ViewPager2
        waitFor { (pager.adapter?.itemCount ?: 0) > 0 }
        pager.setCurrentItem(pager.currentItem + index, false)
        banner.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
            android.view.View.MeasureSpec.makeMeasureSpec(400, android.view.View.MeasureSpec.EXACTLY))
        banner.layout(0, 0, 1080, 400)
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // a person taps a moment after the page shows
        page.performClick()
        return shadowOf(activity).nextStartedActivity
    }

    @Test
    fun tappedBannerOpensItsLink() {
        val opened = tapBanner(1)
        assertEquals(com.renvozo.rensarix.mainpage.ui.mechanism.view.MechanismActivity::class.java.name, opened.component!!.className)
        assertEquals("1", opened.getStringExtra("orgId"))
    }

    /** The product banner opens the product's page of the app's site in the web screen. */
    @Test
    fun tappedProductBannerOpensItsPage() {
        val opened = tapBanner(0)
        assertEquals(com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity::class.java.name, opened.component!!.className)
        assertEquals(app.config.ApiUrls.appUrl + "/item?spu_id=101&sku_id=1011", opened.getStringExtra("url"))
    }

    /** The server's answer without the full feed tab list: the first shown feed tab still loads. */
    @Test
    fun shownFeedTabLoadsWithoutAFullTabList() {
        val fragment = startHomeTab()
        val model = fragment.viewModel as com.renvozo.youyanapp.ui.main.viewmodel.MainFragmentViewModel
        waitFor { model.synthesisData.value != null }
        val answer = model.synthesisData.value!!
        answer.all_feed_tab_list = listOf()
        model.synthesisData.value = answer
        assertEquals(answer.show_feed_tab_list[0].tab_id, fragment.secondHelper!!.requireArguments().getInt("mType"))
    }

    /** The tab's view made again while the tab stays (detached and attached, as a pager does): the home loads again. */
    @Test
    fun viewMadeAgainLoadsTheHomeAgain() {
        val fragment = startHomeTab()
        waitFor { fragment.requireView().findViewById<ViewPager>(R.id.mVpCategory).adapter != null }
        activity.supportFragmentManager.beginTransaction().detach(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(fragment).commitNow()
        val categories = fragment.requireView().findViewById<ViewPager>(R.id.mVpCategory)
        waitFor { categories.adapter != null }
        assertEquals(1, categories.adapter!!.count)
    }

    /** A feed tab's row of sub-tabs lists each one once after its view is made again (paged away and back). */
    @Test
    fun subTabsShowOnceWhenTheViewIsMadeAgain() {
        appEnv()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tabs = arrayListOf(IndexFeedTabEntity(11, "", "Hydration", "11", null, false), IndexFeedTabEntity(21, "", "Injections", "21", null, false))
        val tab = IndexTabScreenFragment()
        tab.arguments = android.os.Bundle().apply { putSerializable("mTabList", tabs); putSerializable("mAllTabList", tabs) }
        val manager = activity.supportFragmentManager
        manager.beginTransaction().add(android.R.id.content, tab).commitNow()
        manager.beginTransaction().detach(tab).commitNow()
        manager.beginTransaction().attach(tab).commitNow()
        assertEquals(2, tab.requireView().findViewById<RecyclerView>(R.id.mRvScreen).adapter!!.itemCount)
    }

    @Test
    fun firstOpenAsksForTheLocationAndARefusalStillLoadsTheHome() {
        appEnv()
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = MainFragment.newInstance()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val categories = fragment.requireView().findViewById<ViewPager>(R.id.mVpCategory)
        assertEquals(null, categories.adapter) // the home waits for the answer

        val location = listOf(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        location.forEach { shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(it, true) }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(app.ids.drawable.ViewIds.tv_only_commit).performClick()
        val request = shadowOf(activity).nextStartedActivity
        Robolectric.buildActivity(com.yanzhenjie.permission.PermissionActivity::class.java, request).setup().get()
            .onRequestPermissionsResult(1, location.toTypedArray(), intArrayOf(-1, -1))
        waitFor { categories.adapter != null }
        assertEquals(1, categories.adapter!!.count)
    }

    /** The home tab's first feed tab and its laid-out card list, once the server's 11 cards (two pages) are in. */
    private fun firstFeed(): Pair<FeedFragment, RecyclerView> {
        val home = startHomeTab()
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
            list?.adapter?.itemCount == 11
        }
        list!!.measure(0, 0)
        list!!.layout(0, 0, 1080, 1920)
        return feed!! to list!!
    }

    private fun titles(list: RecyclerView): List<String> {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.mTvTitle).text.toString() }
    }

    /**
     * The window laid out as the screen (1080x1920, xxhdpi): the first feed tab's first card shows below the header,
     * and a tap at the centre of its shown part, sent through the window, opens its article.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun firstFeedTabShowsItsCardsBelowTheHeader() {
        val (_, list) = firstFeed()
        com.alibaba.android.arouter.launcher.ARouter.init(activity.application) // as the app's start does (AppInitializer)
        val window = activity.window.decorView
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        window.layout(0, 0, 1080, 1920)
        val card = list.getChildAt(0)
        assertEquals("What hydration does for dry skin", card.findViewById<TextView>(R.id.mTvTitle).text.toString())

        val shown = Rect().also { card.getGlobalVisibleRect(it) }
        val time = SystemClock.uptimeMillis()
        window.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, shown.exactCenterX(), shown.exactCenterY(), 0))
        window.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, shown.exactCenterX(), shown.exactCenterY(), 0))
        shadowOf(android.os.Looper.getMainLooper()).idle() // the view posts its click
        assertEquals(EncyclopediaDetailsActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)
    }

    /** From the app's start, the location prompt closed: the home's second feed tab (the Hydration site) lists its site's cards. */
    @Test
    fun secondFeedTabShowsItsSitesCards() {
        val main = startApp()
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.iv_close).performClick()
        val home = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().first()
        val tabs = home.requireView().findViewById<com.flyco.tablayout.SlidingTabLayout>(R.id.mTabLayout)
        waitFor { tabs.tabCount == 2 }
        (tabs.getTitleView(1).parent as android.view.View).performClick()
        var list: RecyclerView? = null
        waitFor {
            // firstHelper is the feed pager's second page
            list = home.firstHelper?.childFragmentManager?.fragments?.filterIsInstance<FeedFragment>()?.firstOrNull()?.view?.findViewById(R.id.mRvFeed)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        assertEquals(listOf("What hydration does for dry skin", "Hydrating facial"), titles(list!!))
    }

    @Test
    fun productCardShowsItsPrice() {
        val (_, list) = firstFeed()
        val card = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.mTvTitle).text.toString() == "Hydrating facial" }
        assertEquals("299.00", card.findViewById<TextView>(R.id.mTvTopPrice).text.toString())
    }

    @Test
    fun scrollingToTheEndShowsTheSecondPage() {
        val (_, list) = firstFeed()
        list.scrollToPosition(10)
        titles(list)
        val last = list.findViewHolderForAdapterPosition(10)!!.itemView
        assertEquals("Laser care diary, week 8", last.findViewById<TextView>(R.id.mTvTitle).text.toString())
    }

    /** The window laid out as the screen (1080x1920): a dislike on the left column's card opens its reasons inside the screen's left edge. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    fun leftCardsDislikePopupStaysOnTheScreen() {
        val (feed, list) = firstFeed()
        val window = activity.window.decorView
        window.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        window.layout(0, 0, 1080, 1920)
        list.getChildAt(0).findViewById<View>(R.id.mIvClose).performClick()
        waitFor { shadowOf(feed.requireActivity().application).latestPopupWindow is dislike.DislikePopup }
        val dialog = shadowOf(feed.requireActivity().application).latestPopupWindow.contentView.findViewById<View>(app.ui.base.ViewIds.dialogView)
        waitFor { dialog.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, dialog.visibility)
        assertTrue("translationX " + dialog.translationX, dialog.translationX >= 0)
    }

    @Test
    fun dislikedCardLeavesTheFeedAndStaysOutAfterPullToRefresh() {
        // a signed-in reader's dislike is theirs on the server: other tests' feeds keep the card
        server.signInApp("13800000091")
        val (feed, list) = firstFeed()
        val before = titles(list)
        list.getChildAt(0).findViewById<android.view.View>(R.id.mIvClose).performClick()
        waitFor { shadowOf(feed.requireActivity().application).latestPopupWindow is dislike.DislikePopup }
        val popup = shadowOf(feed.requireActivity().application).latestPopupWindow.contentView
        val reasons = popup.findViewById<android.view.ViewGroup>(app.ui.base.ViewIds.reasonContainer)
        assertEquals("Not interested", (reasons.getChildAt(0) as TextView).text.toString())
        reasons.getChildAt(0).performClick()
        popup.findViewById<android.view.View>(app.ui.base.ViewIds.submitBtn).performClick()
        waitFor { list.adapter!!.itemCount == 10 }
        assertEquals(before.drop(1), titles(list).take(before.size - 1))

        val refresh = FeedFragment.getRefreshLayout(feed)!!
        assertEquals(true, refresh.autoRefresh())
        waitFor { refresh.state == com.scwang.smartrefresh.layout.constant.RefreshState.None }
        assertEquals(com.scwang.smartrefresh.layout.constant.RefreshState.None, refresh.state) // the new first page came in
        assertEquals(before.drop(1), titles(list).take(before.size - 1)) // the server leaves the disliked card out
    }
}
