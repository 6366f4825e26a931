/*
 * Turns a skin profile, parsed from server-shaped JSON, into the report through
 * DetectReportViewModel.convertData. It then checks the tab titles, that the spots tab is marked
 * worse, and that the list ends with a question entry. The resulting items are bound by
 * LordaZoAdapter in a real RecyclerView, and the spots card at position 1 must show the profile's
 * status text, the change advice and a visible tip layout.
 */
package com.renvozo.youyanvirtualmirror.ui.report

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.env.CoreEnv
import app.report.popup.LordaZoAdapter
import com.google.gson.Gson
import com.renvozo.youyanvirtualmirror.R
import com.renvozo.youyanvirtualmirror.data.report.QuestionCallbackEntity
import com.renvozo.youyanvirtualmirror.data.report.SkinProfileBean
import com.renvozo.youyanvirtualmirror.ui.report.controller.SkinTab
import com.renvozo.youyanvirtualmirror.ui.report.viewmodel.DetectReportViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A skin profile becomes the report's tabs and cards, and each problem card shows its findings. */
@RunWith(RobolectricTestRunner::class)
class DetectReportCardsTest {

    @Test
    fun profileShowsAsTabsAndCards() {
        // the app's start sets the application that the resource helpers read
        CoreEnv.application = RuntimeEnvironment.getApplication()
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // the server sends every problem's solutions, an empty list when there are none
        val schemes = listOf("sb", "dd", "ht", "hyq", "yd", "xw", "mg").joinToString("") { "\"${it}_scheme\": [], " }
        // Only spots (sb) carries findings; sb_change 1 with its advice is the case the test
        // expects to surface as a worse change and as the card's description.
        val bean = Gson().fromJson(
            """{$schemes"overall_score": 82, "sb_status_quo": "Light spots on both cheeks", "sb_cause": "Sun",
               "sb_level": 1, "sb_change": 1, "sb_change_advise": "More spots than last time"}""",
            SkinProfileBean::class.java
        )
        val viewModel = ViewModelProvider(activity).get(DetectReportViewModel::class.java)

        viewModel.convertData(bean, true)

        // convertData's result is read from switchTabPosition; the !! fails the test if no value
        // was set.
        val report = viewModel.switchTabPosition.value!!
        // Eight tabs: Overall plus one per problem, matching the seven scheme keys sent.
        assertEquals(
            listOf("Overall", "Spots", "Blackheads", "Acne", "Wrinkles", "Eye bags", "Dark circles", "Sensitivity"),
            report.tabList.map { it.titleId }
        )
        assertEquals(SkinTab.WORSE_TYPE, report.tabList[1].changeType)
        assertTrue(report.dataList.last() is QuestionCallbackEntity)

        val list = RecyclerView(activity)
        list.layoutManager = LinearLayoutManager(activity)
        list.adapter = LordaZoAdapter().apply { items.addAll(report.dataList) }
        activity.setContentView(list)
        // Position 1 is scrolled to and the main looper idled so layout binds its view holder;
        // without that, findViewHolderForAdapterPosition returns null.
        list.scrollToPosition(1)
        shadowOf(Looper.getMainLooper()).idle()

        val spots = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Light spots on both cheeks", spots.findViewById<TextView>(R.id.tv_detect_situation).text.toString())
        assertEquals("More spots than last time", spots.findViewById<TextView>(R.id.tv_desc).text.toString())
        assertEquals(View.VISIBLE, spots.findViewById<View>(R.id.tip_layout).visibility)
    }
}
