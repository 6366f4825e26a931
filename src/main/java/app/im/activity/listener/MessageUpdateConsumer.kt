/*
 * Observes emitted values, casts each one to IMUIMessage and passes it, keyed by its msgId, to the
 * message list view's updateOrAddMessage. A value of any other type throws ClassCastException.
 */
package app.im.activity.listener

import androidx.lifecycle.Observer
import app.ids.drawable.ViewIds
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.api.ui.YmyyIMMessageListView
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity

class MessageUpdateConsumer<T>(val activity: IMActivity) : Observer<T> {

    override fun onChanged(t: T) {
        val message = t as IMUIMessage
        val v_msg = activity.findViewCached<YmyyIMMessageListView>(ViewIds.mJGMsg)!!
        v_msg.updateOrAddMessage(message.msgId,message)
    }
}
