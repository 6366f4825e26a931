/*
 * Observes emitted values, casts each one to String and sends it as a text message through the
 * activity's message list view. A non-String value throws ClassCastException.
 */
package app.im.activity.listener

import androidx.lifecycle.Observer
import app.ids.drawable.ViewIds
import com.renvozo.rensarix.im.api.ui.YmyyIMMessageListView
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity

class MessageSendConsumer<T>(val activity: IMActivity) : Observer<T> {

    override fun onChanged(t: T) {
        val string = t as String
        val v_msg = activity.findViewCached<YmyyIMMessageListView>(ViewIds.mJGMsg)!!
        v_msg.sendTxtMessage(string)
    }
}
