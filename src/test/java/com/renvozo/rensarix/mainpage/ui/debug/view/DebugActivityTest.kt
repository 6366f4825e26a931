package com.renvozo.rensarix.mainpage.ui.debug.view

import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.env.CoreEnv
import com.blankj.utilcode.util.ScreenUtils
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The debug screen lists its tools; tapping "screen size" writes the size into that row. */
@RunWith(RobolectricTestRunner::class)
class DebugActivityTest {

    @Test
    fun screenSizeRowShowsTheSize() {
        val app = RuntimeEnvironment.getApplication()
        CoreEnv.application = app
        com.blankj.utilcode.util.Utils.init(app)
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        val list = (activity as Activity).findViewById<RecyclerView>(R.id.listView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        assertEquals(DebugActivity.items.size, list.adapter!!.itemCount)
        val row = list.getChildAt(5)
        assertEquals("获取屏幕尺寸", row.findViewById<TextView>(R.id.textView).text.toString())

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        val expected = "width:" + ScreenUtils.getScreenWidth() + " height:" + ScreenUtils.getScreenHeight()
        assertEquals(expected, list.getChildAt(5).findViewById<TextView>(R.id.msgView).text.toString())
    }
}
