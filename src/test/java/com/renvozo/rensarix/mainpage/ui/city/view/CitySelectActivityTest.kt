/*
 * These tests check what CitySelectActivity posts when a row is tapped. Before each test, appEnv
 * sets up the app and a Picks instance is registered on the default EventBus, so every CityEntity
 * the screen posts is recorded by name. The test builds the activity, waits for the adapter, lays
 * the list out tall enough to hold every row, taps one, and then reads Picks. tearDown unregisters
 * the subscriber so later tests' posts don't land in it.
 */
package com.renvozo.rensarix.mainpage.ui.city.view

import android.app.Activity
import android.os.Looper
import android.widget.GridLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.rensarix.common.data.city.CityEntity
import com.renvozo.yyym.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.appEnv
import server.waitFor

/** The city list comes from the server grouped by initial, with the hot cities; a pick is posted and closes the screen. */
@RunWith(RobolectricTestRunner::class)
class CitySelectActivityTest {

    /**
     * Records the area_name of each CityEntity it receives, in arrival order; duplicates are kept,
     * so two posts of one city would show twice.
     */
    class Picks {
        val cities = mutableListOf<String>()

        @Subscribe
        fun onCity(city: CityEntity) {
            cities += city.area_name
        }
    }

    private val picks = Picks()

    @Before
    fun setUp() {
        appEnv()
        // The subscriber is registered before any activity is built, so a pick posted during the
        // test reaches it.
        EventBus.getDefault().register(picks)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(picks)
    }

    @Test
    fun listsCitiesAndPostsThePickedOne() {
        val activity = Robolectric.buildActivity(CitySelectActivity::class.java).setup().get()
        // The adapter fills only after the server answers; 5 is the count it reaches for this
        // server's cities.
        waitFor { (activity.adapter?.itemCount ?: 0) > 0 }
        assertEquals(5, activity.adapter!!.itemCount)
        assertEquals(activity.getString(R.string.abc_search_hint), (activity as Activity).findViewById<TextView>(R.id.mSearchView).hint?.toString())
        val hot = (activity as Activity).findViewById<GridLayout>(R.id.hotCityView)
        // The hot-city cells cut names to five characters.
        assertEquals(listOf("Beiji", "Guang", "Shang"), (0 until hot.childCount).map { (hot.getChildAt(it) as TextView).text.toString() })

        // A 5000-pixel-tall layout makes every row a child, so the Shenzhen row is found among the
        // children without scrolling.
        val list = (activity as Activity).findViewById<RecyclerView>(R.id.mRecyclerView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_item_name).text == "Shenzhen" }
        row.performClick()
        // Idling runs the posted work, so the pick has reached Picks and finish has been called
        // before the two checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("Shenzhen"), picks.cities)
        assertTrue(activity.isFinishing)
    }
}
