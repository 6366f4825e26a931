/*
 * Drives the phone screen in Robolectric against the local test server. The screen opens with a
 * number already on record, and the test types a different number, asks for a code, reads that
 * code back from the server's store and submits it. The test instance subscribes itself to the
 * default EventBus, so the number the screen posts lands in received. Registration has to come
 * before submit, and the test unregisters before it asserts.
 */
package com.renvozo.rensarix.mainpage.ui.user.view

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import app.event2.ReceivedObtainMobileMessageEvent
import com.renvozo.yyym.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.appEnv
import server.LocalServer
import server.waitFor

/** The order phone screen: a new number gets a code from the server; the right code hands the number on and closes the screen. */
@RunWith(RobolectricTestRunner::class)
class ObtainMobileActivityTest {

    /**
     * Stays null until the event arrives, so the last assertion fails if the screen never posts
     * the number.
     */
    private var received: String? = null

    @Subscribe
    fun onMobile(event: ReceivedObtainMobileMessageEvent) {
        received = event.mobile
    }

    @Test
    fun verifiesANewNumberAndHandsItOn() {
        val app = appEnv()
        EventBus.getDefault().register(this)
        // as the route "/obtain/mobile" passes it: the number on record, from the product page
        val intent = Intent(app, ObtainMobileActivity::class.java).putExtra("mobile", "13900000051").putExtra("entrance", 1)
        val activity = Robolectric.buildActivity(ObtainMobileActivity::class.java, intent).setup().get()

        (activity as android.app.Activity).findViewById<EditText>(R.id.mobileInput).setText("13900000052")
        val send = (activity as android.app.Activity).findViewById<TextView>(R.id.sendAuthCodeBtn)
        send.performClick()
        // The code is read only after the button turns disabled, which gives the send request time
        // to reach the server.
        waitFor { !send.isEnabled }
        assertFalse(send.isEnabled)
        // The code is looked up under country code "86" and the newly typed number, not the number
        // on record.
        val code = LocalServer.get().store.lastSmsCode("86", "13900000052")

        (activity as android.app.Activity).findViewById<EditText>(R.id.authCodeInput).setText(code)
        (activity as android.app.Activity).findViewById<TextView>(R.id.submitBtn).performClick()
        waitFor { activity.isFinishing }
        // Unregistering before the assertions means a failed assertion cannot leave this instance
        // subscribed on the shared bus.
        EventBus.getDefault().unregister(this)
        assertTrue(activity.isFinishing)
        assertEquals("13900000052", received)
    }
}
