/*
 * Drives SearchActivity against the test environment. Each word is typed into mEtSearch and
 * submitted by dispatching an Enter key-down; the tests then wait for the result tabs, or for a
 * text on a result page. hasText searches a view tree for a TextView with exactly the given text
 * and serves both as the wait condition and as the assertion. Each test ends by pausing, stopping
 * and destroying its own controller so the result pages' requests stop before the next test; a
 * failed assertion skips that step. One test starts from the app's main screen instead and opens
 * search through the home's search view.
 */
package com.renvozo.rensarix.mainpage.ui.search.view

import android.view.KeyEvent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.flyco.tablayout.SlidingTabLayout
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout
import com.renvozo.rensarix.core.widget.view.FlowLayout
import app.search.details.SearchResultFragment
import com.renvozo.rensarix.mainpage.ui.search.model.SearchFragmentModel
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.appEnv
import server.startApp
import server.waitFor

/**
 * Search: the server's discover words show first; a submitted word brings the result tabs (pages of
 * [app.search.details.SearchResultFragment]) and goes into the history; a diary's word lists it on the diaries tab; a word that matches nothing
 * leaves the page's empty tip.
 */
@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    /**
     * Matching is exact, so a row with more text around the word does not count; the walk stops at
     * the first match.
     */
    private fun hasText(view: android.view.View, text: String): Boolean =
        (view is TextView && view.text.toString() == text) ||
            (view is android.view.ViewGroup && (0 until view.childCount).any { hasText(view.getChildAt(it), text) })

    @Test
    fun submittedWordShowsTheResultTabsAndJoinsTheHistory() {
        val app = appEnv()
        // Built without an intent, so the activity starts with no extras.
        val controller = Robolectric.buildActivity(SearchActivity::class.java).setup()
        val activity = controller.get()
        val discover = activity.findViewById<FlowLayout>(R.id.mFlowLayoutDiscover)
        // The discover words come from the server, so the flow layout stays empty until they
        // arrive.
        waitFor { discover.childCount > 0 }
        assertEquals(listOf("hydration", "filler", "peel"), (0 until discover.childCount).map { (discover.getChildAt(it) as TextView).text.toString() })

        val box = activity.findViewById<EditText>(R.id.mEtSearch)
        box.setText("peel")
        // Only ACTION_DOWN is sent; the tabs must appear without a matching key-up.
        box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        val tabs = activity.findViewById<SlidingTabLayout>(R.id.mTablayout)
        waitFor { tabs.tabCount > 0 }
        // Titles are read through getTitleView for each index, in tab order.
        assertEquals(listOf("All", "Products", "Diaries", "Clinics", "Doctors"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })
        val history = activity.findViewById<FlowLayout>(R.id.mFlowLayoutHis)
        // Child 0 of the history layout must be the word just submitted.
        assertEquals("peel", (history.getChildAt(0) as TextView).text.toString())
        // the All page lists the server's matches for the word
        val all = activity.fragments[0].requireView()
        waitFor { hasText(all, "Brightening peel") }
        assertTrue(hasText(all, "Brightening peel"))
        // The result pages' requests may still be running: closing the screen stops them before the next test.
        controller.pause().stop().destroy()
    }

    /** A second word, a clinic's name, gets pages of its own (a page kept by position would show the first word's). */
    @Test
    fun secondWordShowsItsResults() {
        appEnv()
        val controller = Robolectric.buildActivity(SearchActivity::class.java).setup()
        val activity = controller.get()
        val box = activity.findViewById<EditText>(R.id.mEtSearch)
        // Two words are submitted in turn on one screen, and each must put its own match on page
        // 0; the second pass fails if page 0 still holds the first word's results.
        for ((word, match) in listOf("peel" to "Brightening peel", "harbour" to "Harbour Aesthetics")) {
            box.setText(word)
            box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
            // firstOrNull and the safe calls make the condition false, not a crash, while the
            // pages are being replaced.
            waitFor { activity.fragments.firstOrNull()?.view?.let { hasText(it, match) } == true }
            assertTrue(hasText(activity.fragments[0].requireView(), match))
        }
        controller.pause().stop().destroy()
    }

    /** After a load-more, a turned screen asks the word's first page again, not the next one. */
    @Test
    fun turnedScreenAfterLoadMoreShowsTheFirstPage() {
        appEnv()
        val controller = Robolectric.buildActivity(SearchActivity::class.java).setup()
        val activity = controller.get()
        val box = activity.findViewById<EditText>(R.id.mEtSearch)
        box.setText("peel")
        box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        waitFor { activity.fragments.firstOrNull()?.view?.let { hasText(it, "Brightening peel") } == true }
        val model = (activity.fragments[0] as SearchResultFragment).viewModel as SearchFragmentModel
        // The first page's item count, used to tell when load-more has added items and when the
        // recreate has gone back.
        val firstPage = model.mSearchResultListEntity.value!!.items.size
        val list = activity.fragments[0].requireView().findViewById<YmyyRefreshLayout>(R.id.mRvSearchResult)
        // autoLoadMore is retried until it returns true.
        waitFor { list.autoLoadMore() }
        waitFor { model.mSearchResultListEntity.value!!.items.size > firstPage }
        // The model read before the recreate is read after it too: its list must shrink back to
        // the first page's size and cur_page must be 1.
        controller.recreate()
        waitFor { model.mSearchResultListEntity.value!!.items.size == firstPage }
        assertEquals(1, model.mSearchResultListEntity.value!!.cur_page)
        controller.pause().stop().destroy()
    }

    /** The All page lists a clinic under the clinics' heading and a product with its price. */
    @Test
    fun clinicIsListedUnderClinicsAndProductWithItsPrice() {
        appEnv()
        val controller = Robolectric.buildActivity(SearchActivity::class.java).setup()
        val activity = controller.get()
        val box = activity.findViewById<EditText>(R.id.mEtSearch)
        // In the test data "ri" matches both a clinic and a product, so the All page gets a
        // section for each.
        box.setText("ri")
        box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        waitFor { activity.fragments.firstOrNull()?.view?.let { hasText(it, "Riverside Skin Clinic") } == true }
        // The All page is laid out by hand so the section list binds its rows.
        val all = activity.fragments[0].requireView().also { it.measure(0, 0); it.layout(0, 0, 1080, 1920) }
        val sections = all.findViewById<YmyyRefreshLayout>(R.id.mRvSearchResult).recyclerView
        // Picks the bound section whose mTvTitle equals title exactly; first throws when none
        // matches, which fails the test.
        fun section(title: String) = (0 until sections.childCount).map { sections.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.mTvTitle).text.toString() == title }
        // Section titles are the searched word, a hyphen and the section's heading.
        assertTrue(hasText(section("ri-机构"), "Riverside Skin Clinic"))
        val product = section("ri-商品").findViewById<RecyclerView>(R.id.mRvCommon).getChildAt(0)
        assertEquals("Brightening peel", product.findViewById<TextView>(R.id.mTvTitle).text.toString())
        // The price is shown with two decimal places.
        assertEquals("459.00", product.findViewById<TextView>(R.id.mTvTopPrice).text.toString())
        controller.pause().stop().destroy()
    }

    /** A clinic with one product shows that product's row on its card. */
    @Test
    fun clinicWithOneProductShowsItsProductRow() {
        appEnv()
        val controller = Robolectric.buildActivity(SearchActivity::class.java).setup()
        val activity = controller.get()
        val box = activity.findViewById<EditText>(R.id.mEtSearch)
        box.setText("harbour")
        box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        waitFor { activity.fragments.firstOrNull()?.view?.let { hasText(it, "Harbour Aesthetics") } == true }
        // mLlProductOne must be visible on the card and carry the clinic's single product's title.
        val row = activity.fragments[0].requireView().findViewById<android.view.View>(R.id.mLlProductOne)
        assertEquals("Filler injection", row.findViewById<TextView>(R.id.mTvTitleOne).text.toString())
        assertEquals(android.view.View.VISIBLE, row.visibility)
        controller.pause().stop().destroy()
    }

    /** From the app's start (the location prompt closed), the home's search box: a word in a diary's title lists the diary on the Diaries tab. */
    @Test
    fun diaryTabListsTheDiariesOfTheWord() {
        val main = startApp()
        // The latest dialog shown at start is closed through its iv_close view before the home's
        // search view is clicked.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.iv_close).performClick()
        main.findViewById<TextView>(R.id.mSearchView).performClick()
        // Robolectric records the intent the click started without opening it, so SearchActivity
        // is built from that intent.
        val controller = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val activity = controller.get()
        val box = activity.findViewById<EditText>(R.id.mEtSearch)
        box.setText("peel")
        box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        val tabs = activity.findViewById<SlidingTabLayout>(R.id.mTablayout)
        waitFor { tabs.tabCount > 0 }
        // The Diaries tab is found by its title rather than by a fixed index.
        val diaries = (0 until tabs.tabCount).first { tabs.getTitleView(it).text.toString() == "Diaries" }
        (tabs.getTitleView(diaries).parent as android.view.View).performClick()
        // Page indexes follow tab indexes, so fragments[diaries] is the Diaries page.
        val list = activity.fragments[diaries].requireView().findViewById<YmyyRefreshLayout>(R.id.mRvSearchResult).recyclerView
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        // Exactly one diary row is expected for this word.
        assertEquals(listOf("Peels: before and after"), (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.mTvTitle).text.toString() })
        controller.pause().stop().destroy()
    }

    @Test
    fun wordWithoutMatchesShowsTheEmptyTip() {
        appEnv()
        val controller = Robolectric.buildActivity(SearchActivity::class.java).setup()
        val activity = controller.get()
        val box = activity.findViewById<EditText>(R.id.mEtSearch)
        box.setText("zzzz")
        box.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
        // The page's view is awaited first, because hasText below needs a non-null view.
        waitFor { activity.fragments.isNotEmpty() && activity.fragments[0].view != null }
        val all = activity.fragments[0].requireView()
        // The tip text must appear once the page has handled the empty answer.
        waitFor { hasText(all, "暂时未找到匹配的结果哦～") }
        assertTrue(hasText(all, "暂时未找到匹配的结果哦～"))
        controller.pause().stop().destroy()
    }
}
