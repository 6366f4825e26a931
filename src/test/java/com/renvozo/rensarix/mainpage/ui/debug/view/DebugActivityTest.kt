package com.renvozo.rensarix.mainpage.ui.debug.view

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.account.core.MeltaZaManager
import app.core.AppManager
import app.env.CoreEnv
import app.startup.AppInitializer
import app.startup.MeltaZaInitializer
import com.blankj.utilcode.util.ScreenUtils
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.appEnv

/**
 * The debug screen lists its tools; tapping "screen size" writes the size into that row, and the
 * environment that its switch stores reaches the app's next start.
 */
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

    /** The environment switch's "beta" reaches the account SDK at the app's next start (its beta, 2). */
    @Test
    fun betaEnvironmentReachesTheAccountSdkAtTheNextStart() {
        val app = appEnv()
        val activity = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        val list = (activity as Activity).findViewById<RecyclerView>(R.id.listView)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 5000)
        list.getChildAt(11).performClick()
        val beta = ArrayList<View>()
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(beta, "beta", View.FIND_VIEWS_WITH_TEXT)
        beta.single().performClick()

        // the start: the stored environment, the start-up's app, then the account SDK
        AppInitializer().init(app)
        AppManager.AppInitializer(app)
        MeltaZaInitializer().init(app)
        assertEquals(2, MeltaZaManager.config.environment)
    }
}
