/*
 * Tests that the org page built by MechanismActivity.Launcher shows its tab titles in order, and
 * that its first page lists licence entries. ARouter is initialised before the launcher builds the
 * intent. The pager and then the grid inside the first fragment are each laid out by hand, because
 * neither creates child views until it is laid out.
 */
package com.renvozo.rensarix.mainpage.ui.mechanism.view

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.mechanism.licensing.LicensingFragment
import com.flyco.tablayout.SlidingTabLayout
import com.renvozo.yyym.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.appEnv
import server.waitFor

/** The org page (the web page's "org_info_licence" command) shows the org's tabs and, on the first, its licence pictures. */
@RunWith(RobolectricTestRunner::class)
class MechanismActivityTest {

    @Test
    fun showsTheOrgTabsAndItsLicencePictures() {
        val app = appEnv()
        com.alibaba.android.arouter.launcher.ARouter.init(app) // as the app's start does (AppInitializer)
        val intent = MechanismActivity.Launcher.build(MechanismActivity.launcher, app, "mechanism", "1", null, 0, 8)
        val activity = Robolectric.buildActivity(MechanismActivity::class.java, intent).setup().get()
        val tabs = (activity as Activity).findViewById<SlidingTabLayout>(R.id.mTablayout)
        waitFor { tabs.tabCount > 0 }
        assertEquals(listOf("Products", "Doctors", "Cases"), (0 until tabs.tabCount).map { tabs.getTitleView(it).text.toString() })

        val pager = (activity as Activity).findViewById<ViewPager>(R.id.mViewPager)
        // The ViewPager builds the views of its fragments only during layout, so the grid in the
        // first fragment cannot be found before this step.
        pager.measure(0, 0)
        pager.layout(0, 0, 1080, 1920)
        // The grid is held in a var so that the waitFor lambda can store the list it finds, for
        // use after the wait.
        var grid: RecyclerView? = null
        waitFor {
            // The fragment's view can still be null while the page is being built, so the lookup
            // is null-safe and counts a missing list as zero items.
            grid = (activity.fragments[0] as LicensingFragment).view?.findViewById(R.id.mRvLicensing)
            (grid?.adapter?.itemCount ?: 0) > 0
        }
        grid!!.measure(0, 0)
        grid!!.layout(0, 0, 1080, 1920)
        assertEquals("Riverside Skin Clinic", grid!!.getChildAt(0).findViewById<TextView>(R.id.mTvName).text.toString())
    }
}
