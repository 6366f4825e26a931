package com.renvozo.rensarix.mainpage.ui.encyclopedias.view

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import encyclopedia.detail.EncyclopediasFragment
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.appEnv
import server.waitFor

/** The encyclopedia's first tab lists the server's skin-care projects; a tapped project opens its details by id. */
@RunWith(RobolectricTestRunner::class)
class EncyclopediasActivityTest {

    @Test
    fun tappedProjectOpensItsDetails() {
        val app = appEnv()
        val activity = Robolectric.buildActivity(EncyclopediasActivity::class.java).setup().get()
        val page = activity.fragments[0] as EncyclopediasFragment
        var list: RecyclerView? = null
        waitFor {
            list = page.view?.findViewById(R.id.mRvEncy)
            (list?.adapter?.itemCount ?: 0) > 0
        }
        list!!.measure(0, 0)
        list!!.layout(0, 0, 1080, 1920)

        val group = list!!.getChildAt(0)
        assertEquals("Skin care", group.findViewById<TextView>(R.id.mTvTitle).text.toString())
        val projects = group.findViewById<ViewGroup>(R.id.mFlowLayout)
        assertEquals("Chemical peel", (projects.getChildAt(1) as TextView).text.toString())
        projects.getChildAt(1).performClick()

        val started = shadowOf(activity).nextStartedActivity
        assertEquals(EncyclopediaDetailsActivity::class.java.name, started.component!!.className)
        assertEquals(2, started.getIntExtra("id", 0))
    }
}
