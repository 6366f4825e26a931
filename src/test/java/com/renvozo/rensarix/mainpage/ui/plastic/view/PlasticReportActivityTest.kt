package com.renvozo.rensarix.mainpage.ui.plastic.view

import app.env.CoreEnv
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The plastic report needs its report parameter: without it the page closes at once. */
@RunWith(RobolectricTestRunner::class)
class PlasticReportActivityTest {

    @Test
    fun closesWithoutItsReportParameter() {
        val app = RuntimeEnvironment.getApplication()
        CoreEnv.application = app
        com.blankj.utilcode.util.Utils.init(app)
        val activity = Robolectric.buildActivity(PlasticReportActivity::class.java).create().get()
        assertTrue(activity.isFinishing)
    }
}
