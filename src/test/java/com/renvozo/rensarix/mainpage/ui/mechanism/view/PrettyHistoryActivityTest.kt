/*
 * Tests that the pretty-history page loads its first page without a pull-to-refresh, and that
 * tapping a picture in a row opens PhotoViewActivity at that picture. The main looper is idled for
 * two seconds so the load can finish. Then the outer list, and the picture list inside its first
 * row, are each laid out so their child views exist to be read and tapped.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.view

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The pretty-history page loads its first page by itself; a tapped picture opens the photo viewer at that picture. */
@RunWith(RobolectricTestRunner::class)
class PrettyHistoryActivityTest {

    @Test
    fun loadsThePageAndOpensATappedPicture() {
        val activity = Robolectric.buildActivity(PrettyHistoryActivity::class.java).setup().get()
        // Idling the main looper for two seconds runs delayed tasks that are due within that time,
        // which is what lets the first page arrive without polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val list = (activity as android.app.Activity).findViewById<YmyyRefreshLayout>(R.id.mRvPretty).recyclerView
        assertEquals(101, list.adapter!!.itemCount)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        assertEquals("8888 days after the operation", row.findViewById<TextView>(R.id.mTvDayCount).text.toString())

        // The nested picture list must be measured and laid out itself, because laying out the
        // outer list does not give it child views that can be tapped here.
        val pics = row.findViewById<RecyclerView>(R.id.mRvPrettyIconBox)
        pics.measure(0, 0)
        pics.layout(0, 0, 1080, 1920)
        pics.getChildAt(2).performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(PhotoViewActivity::class.java.name, started.component!!.className)
        // Tapping the third picture sends index 2, and the whole picture list of the row is sent
        // along: 7 paths, not only the tapped one.
        assertEquals(2, started.getIntExtra("KEY_CURRENT_INDEX_OF_LIST", -1))
        assertEquals(7, started.getStringArrayListExtra("KEY_PHOTO_LIST")!!.size)
    }
}
