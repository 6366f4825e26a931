/*
 * Shows an in-app popup for a push message by fetching the sender's session details and passing
 * them to PushPopup on the main thread. The lookup runs in the suspend call, and the popup work is
 * posted through ThreadUtils. That work checks the foreground state and the top activity first.
 * Any exception is swallowed, so a failed lookup shows nothing.
 */
package com.renvozo.rensarix.mainpage.onlinepush

import com.google.gson.Gson
import com.renvozo.rensarix.common.net.APIServices
import com.renvozo.rensarix.mainpage.ui.im.view.ConversationListActivity
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity

import shared.app.module.common.lifecycle.ActivityLifecycleManager
import shared.app.module.im.push.model.PushMessage
import shared.app.module.push.popup.PushPopup
import shared.app.module.push.state.PushPopupHolder
import shared.app.toolkit.thread.ThreadUtils

suspend fun getUserInfo(msg: PushMessage) {
    try {
        val uidList = mutableListOf<String>()

        // A message with no payload or no body ends the call before any lookup.
        val imUIMessage = msg.message ?: return
        val messageBody = imUIMessage.getMessageBody() ?: return

        uidList.add(messageBody.getSenderId())

        // Only the sender's id is sent, as a JSON array of one string, and only the first returned
        // session is used.
        val res = APIServices.getApi().getSessionOrgList(Gson().toJson(uidList)).data

        if (res.isNotEmpty()) {
            ThreadUtils.runOnMainThread(Runnable {
                val session = res[0]
                val extra = msg.extra
                // Without a tracker the app counts as being in the foreground
                if (ActivityLifecycleManager.tracker?.isForeground() ?: true) {
                    // No popup appears when there is no top activity, which includes a null
                    // tracker, or while an IMActivity or ConversationListActivity is on top.
                    if (
                        ActivityLifecycleManager.tracker?.getTopActivity() != null
                        && ActivityLifecycleManager.tracker?.getTopActivity() !is IMActivity
                        && ActivityLifecycleManager.tracker?.getTopActivity() !is ConversationListActivity
                    ) {
                        if (
                            ActivityLifecycleManager.tracker?.getTopActivity()!!.isDestroyed
                            || ActivityLifecycleManager.tracker?.getTopActivity()!!.isFinishing
                        ) {
                            return@Runnable
                        }
                        val helper = PushPopup(
                            ActivityLifecycleManager.tracker?.getTopActivity(),
                            session.logo,
                            session.nick_name,
                            extra,
                            session.org_id.toString(),
                            session.mt_uid.toString()
                        )
                        // The popup is stored in PushPopupHolder before it is shown, replacing any
                        // popup held before.
                        PushPopupHolder.popup = helper
                        helper.show()
                    }
                }
            })
        }
    }catch (e:Exception){}

}
