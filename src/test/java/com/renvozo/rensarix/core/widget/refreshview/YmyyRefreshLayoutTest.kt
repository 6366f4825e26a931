/*
 * Builds a YmyyRefreshLayout in code, sets it as an activity's content and takes its footer. The
 * test then walks the footer through three states: a load-more pass that calls the listener once,
 * a no-more-data state that refuses autoLoadMore, and a refresh that resets the footer. After
 * finishRefresh, mEnableLoadMoreWhenContentNotFull is false at once and true again only after the
 * main looper is advanced by 100 ms.
 */
package com.renvozo.rensarix.core.widget.refreshview

import android.app.Activity
import android.view.View
import app.env.CoreEnv
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The refresh list: its footer follows loading and no-more-data, and a finished refresh holds back loading on a short list for 100 ms. */
@RunWith(RobolectricTestRunner::class)
class YmyyRefreshLayoutTest {

    @Test
    fun footerFollowsLoadingAndRefreshPausesShortListLoading() {
        val app = RuntimeEnvironment.getApplication()
        CoreEnv.application = app
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val layout = YmyyRefreshLayout(activity, null)
        activity.setContentView(layout)
        val footer = layout.getYmyyRefreshFooter()
        var loads = 0
        layout.setOnLoadMoreListener { loads++ }

        // autoLoadMore returns true when it starts a load. The listener runs synchronously, since
        // loads is 1 without idling.
        assertTrue(layout.autoLoadMore())
        assertEquals(1, loads)
        assertEquals("Loading...", footer.titleText.text.toString())
        assertEquals(View.VISIBLE, footer.progressBar.visibility)

        layout.finishLoadMoreWithNoMoreData()
        assertEquals("No more", footer.titleText.text.toString())
        // Once no more data is set, autoLoadMore refuses and returns false.
        assertFalse(layout.autoLoadMore())

        layout.setOnRefreshListener { }
        assertTrue(layout.autoRefresh())
        // Refreshing resets the footer from "No more" to its pull-up text.
        assertEquals("Pull up to load more", footer.titleText.text.toString())
        // Set to true first so that the temporary clearing and the later restore can both be seen.
        layout.mEnableLoadMoreWhenContentNotFull = true
        layout.finishRefresh()
        // Runs only tasks due now, not the delayed restore.
        ShadowLooper.idleMainLooper()
        assertFalse(layout.mEnableLoadMoreWhenContentNotFull)
        // Advances the looper clock by 100 ms so the delayed task restores the flag.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(layout.mEnableLoadMoreWhenContentNotFull)
    }
}
