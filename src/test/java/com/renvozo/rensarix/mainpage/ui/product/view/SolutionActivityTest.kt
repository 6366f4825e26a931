package com.renvozo.rensarix.mainpage.ui.product.view

import android.os.Looper
import android.widget.TextView
import com.renvozo.rensarix.common.data.card.CardDiaryEntity
import com.renvozo.rensarix.common.data.card.CardProductEntity
import com.renvozo.rensarix.mainpage.ui.product.item.SolutionHeaderView
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.appEnv
import server.waitFor

/** The solution list loads its filters: the sort tab shows the server's first sort rule, selected. */
@RunWith(RobolectricTestRunner::class)
class SolutionActivityTest {

    @Test
    fun sortTabShowsTheFirstRuleOfTheServer() {
        val app = appEnv()
        val controller = Robolectric.buildActivity(SolutionActivity::class.java).setup()
        val activity = controller.get()
        val header = (activity as android.app.Activity).findViewById<SolutionHeaderView>(R.id.mHeaderView)
        assertEquals(4, header.textViews.size)
        for (i in 0 until 300) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            if (header.textViews[0].text.toString() == "Recommended") break
            Thread.sleep(10)
        }
        assertEquals("Recommended", header.textViews[0].text.toString())
        // The card list's request may still be running: closing the screen stops it before the next test.
        controller.pause().stop().destroy()
    }

    /** The solution list's cards bind as their types: the scheme's products as product cards with their price, its diaries as diary cards. */
    @Test
    fun cardsBindAsTheirTypes() {
        appEnv()
        val controller = Robolectric.buildActivity(SolutionActivity::class.java).setup()
        val cards = controller.get().cardFragment
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the list refreshes as it shows
        waitFor { cards.items.isNotEmpty() }
        assertEquals(listOf("Hydrating facial", "Filler injection"), cards.items.filterIsInstance<CardProductEntity>().map { it.title })
        assertEquals(8, cards.items.filterIsInstance<CardDiaryEntity>().size)
        val list = cards.requireView().findViewById<com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout>(R.id.mRefreshLayout).recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val product = list.findViewHolderForAdapterPosition(cards.items.indexOfFirst { it is CardProductEntity })!!.itemView
        assertEquals("¥299", product.findViewById<TextView>(R.id.priceView).text.toString())
        controller.pause().stop().destroy()
    }
}
