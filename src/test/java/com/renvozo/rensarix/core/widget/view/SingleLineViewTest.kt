/*
 * Builds a SingleLineView from an AttributeSet holding only ymyy_single_title, as inflating it
 * from a layout would. The title is read back from the view with id ViewIds.tipView. setTipsText
 * puts a TextView first inside rightView, with the default arrow still there. addRightView
 * replaces all of rightView's contents with the custom view, leaving one child and no arrow.
 */
package com.renvozo.rensarix.core.widget.view

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.env.CoreEnv
import app.res.ViewIds
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A settings row as a layout declares it: its title, tips before the arrow, and a custom right view in place of both. */
@RunWith(RobolectricTestRunner::class)
class SingleLineViewTest {

    @Test
    fun titleTipsAndRightView() {
        // Set before the row is constructed.
        CoreEnv.application = RuntimeEnvironment.getApplication()
        val attrs = Robolectric.buildAttributeSet().addAttribute(R.attr.ymyy_single_title, "Clear cache").build()
        val row = SingleLineView(RuntimeEnvironment.getApplication(), attrs)
        assertEquals("Clear cache", row.findViewById<TextView>(ViewIds.tipView).text.toString())

        row.setTipsText("12 MB")
        val right = row.findViewById<FrameLayout>(ViewIds.rightView)
        // Child 0 of rightView is the tips text, placed before the arrow.
        assertEquals("12 MB", (right.getChildAt(0) as TextView).text.toString())
        assertNotNull(right.findViewById<ImageView>(ViewIds.ymyy_id_single_line_default_arrow))

        val custom = TextView(RuntimeEnvironment.getApplication()).apply {
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT)
        }
        row.addRightView(custom)
        // Adding the custom view removed both the tips text and the arrow, leaving only the custom
        // view.
        assertEquals(1, right.childCount)
        assertNull(right.findViewById<ImageView>(ViewIds.ymyy_id_single_line_default_arrow))
    }
}
