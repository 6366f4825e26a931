package app.im.activity.listener

import app.common.util2.CommonUtils
import app.ids.drawable.ViewIds
import i.a.a.d.callback.ImUiCallback
import app.im.incoming.RefreshRunnable
import app.im.incoming.SentRefreshRunnable
import app.webh5.modular.ThreadUtils2
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.api.ui.YmyyIMMessageListView
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity
import com.renvozo.rensarix.mainpage.ui.im.viewmodel.IMActivityViewModel
import com.renvozo.rensarix.mainpage.widget.ImQuickConsultView

class IMActivityMessageInterceptor(val activity: IMActivity) : ImUiCallback {

    /**
     * In service mode a service notice may be prepended to the list. The result stays false.
     */
    override fun canShowMessage(message: IMUIMessage): Boolean {
        i.g.a.a.e.a("onInterceptSendMessage.message = $message")
        if (activity.checkServiceType()) {
            val vm: IMActivityViewModel = activity.vm as IMActivityViewModel
            val receviedMsg = vm.buildServiceNotifyMessage()
            receviedMsg?.let {
                val v_msg = activity.findViewCached(ViewIds.mJGMsg) as YmyyIMMessageListView
                v_msg.addMessageToStart(it)
            }
        }
        var result = false
        activity.incomingHelper?.let {
            // Refresh is rescheduled only when both delays are set and the first check comes
            // first. For example, 2000 and 5000 qualify; a zero or equal pair does not.
            if (it.enabled && it.firstCheckDelay != 0 && it.hintDelay != 0 && it.firstCheckDelay < it.hintDelay) {
                it.removeIncoming()
                val runnable = RefreshRunnable(it)
                // The refresh runs 100 ms later on the shared handler, after the pending incoming
                // state has been removed.
                ThreadUtils2.getHandler().postDelayed(runnable, 100)
            }
        }

        return result
    }

    override fun onMessageSent(success: Boolean, message: IMUIMessage, type: Int) {
        // Failed sends change nothing.
        if (!success) return
        when (type) {
            // Only successful sends of type 0 or 4 reschedule the incoming refresh, here after 500
            // ms.
            0, 4 -> {
                activity.incomingHelper?.let {
                    if (it.enabled && it.firstCheckDelay != 0 && it.hintDelay != 0 && it.firstCheckDelay < it.hintDelay) {
                        it.removeIncoming()
                        val runnable = SentRefreshRunnable(it)
                        ThreadUtils2.getHandler().postDelayed(runnable, 500)
                    }
                }
            }
        }
    }

    override fun shouldRetry(message: IMUIMessage, type: Int): Boolean {
        i.g.a.a.e.a("onInterceptReceivedMessage.message = $message")
        // In service mode, type 2 reloads the question list. Type 1 does nothing. Any other type
        // prepends the service notice, as canShowMessage does.
        when (type) {
            2 -> if (activity.checkServiceType()) {
                val vm: IMActivityViewModel = activity.vm as IMActivityViewModel
                vm.requireEveryoneWantAskQuestionList(false)
            }
            1 -> {
            }
            else -> {
                if (activity.checkServiceType()) {
                    val vm: IMActivityViewModel = activity.vm as IMActivityViewModel
                    val serviceMessage = vm.buildServiceNotifyMessage()
                    serviceMessage?.let {
                        val v_msg = activity.findViewCached(ViewIds.mJGMsg) as YmyyIMMessageListView
                        v_msg.addMessageToStart(it)
                    }
                }
            }
        }
        // Returns false for every type.
        return false
    }

    override fun onMessagesLoaded(messageList: List<IMUIMessage>, type: Int) {
    }

    override fun onMessageUpdated(message: IMUIMessage, type: Int) {
        activity.trackMessageImpression(message, type)
    }

    override fun onUnreadCountChanged(type: Int) {
        // The quick-consult view collapses on any unread-count change, whatever the type.
        val quickView = activity.findViewCached(ViewIds.mImQuickConsultView) as ImQuickConsultView
        quickView.collapse()
    }

    override fun onClear() {
        val vm:IMActivityViewModel = activity.vm as IMActivityViewModel
        val clickType:Int = activity.clickType
        i.g.a.a.e.a("joinActionFromZZPage.params = " + vm.sessionId)
        // The join request is launched only while zzPageLoaded is false.
        if (!vm.zzPageLoaded) {
            val mt_uid = vm.user.userId
            val org_mt_uid = vm.orgUser.userId
            i.g.a.a.e.a("joinActionFromZZPage.mt_uid = $mt_uid,org_mt_uid = $org_mt_uid")
            CommonUtils.launchVmRequest(vm,joinActionFromZZPage1(vm,mt_uid,org_mt_uid,clickType),joinActionFromZZPage2,vm.requestStatus(),false,8)
        }
        // Outside service mode, and when fromType is not 12, the question list is requested one
        // second later via the message list view.
        if (!activity.isServiceType() && activity.fromType != 12) {
            val v_msg = activity.findViewCached(ViewIds.mJGMsg) as YmyyIMMessageListView
            v_msg.postDelayed({
                (activity.vm as IMActivityViewModel).requireEveryoneWantAskQuestionList(false)
            }, 1000)
        }
    }


}
