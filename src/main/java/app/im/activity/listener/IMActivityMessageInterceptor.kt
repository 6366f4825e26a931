/*
 * Implements ImUiCallback for the IM activity, turning message-list events into activity actions.
 * In service sessions it prepends a service notice built by the view model. After a show check or
 * a successful send it resets the incoming helper and posts a delayed runnable. On clear it issues
 * a one-time join request and may schedule a question-list load. Both canShowMessage and
 * shouldRetry return false on every path.
 */
package app.im.activity.listener

import app.common.util2.CommonUtils
import app.ids.drawable.ViewIds
import i.a.a.d.callback.ImUiCallback
import app.im.incoming.RefreshRunnable
import app.im.incoming.RetryRunnable
import app.common.util2.launchVmRequest
import com.blankj.utilcode.util.LogUtils
import com.renvozo.rensarix.mainpage.ui.im.viewmodel.joinActionError
import com.renvozo.rensarix.mainpage.ui.im.viewmodel.joinActionRequest
import app.webh5.modular.MainThreadUtils
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.api.ui.YmyyIMMessageListView
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity
import com.renvozo.rensarix.mainpage.ui.im.viewmodel.IMActivityViewModel
import com.renvozo.rensarix.mainpage.widget.ImQuickConsultView

class IMActivityMessageInterceptor(val activity: IMActivity) : ImUiCallback {

    override fun canShowMessage(message: IMUIMessage): Boolean {
        LogUtils.d("onInterceptSendMessage.message = $message")
        if (activity.isServiceType()) {
            val vm: IMActivityViewModel = activity.viewModel
            val receviedMsg = vm.buildServiceNotifyMessage()
            receviedMsg?.let {
                val v_msg = activity.findViewCached<YmyyIMMessageListView>(ViewIds.mJGMsg)!!
                v_msg.addMessageToStart(it, false)
            }
        }
        var result = false
        activity.incomingHelper?.let {
            // Resets only when the helper is enabled, both delays are non-zero and the first-check
            // delay is shorter than the hint delay. For example, 3 and 5 qualify, while 5 and 3,
            // or 0 and 5, do not. The refresh then runs after 100 ms.
            if (it.mEnabled && it.mFirstCheckDelay != 0 && it.mHintDelay != 0 && it.mFirstCheckDelay < it.mHintDelay) {
                it.removeIncoming()
                val runnable = RefreshRunnable(it)
                MainThreadUtils.getHandler().postDelayed(runnable, 100)
            }
        }

        return result
    }

    override fun onMessageSent(success: Boolean, message: IMUIMessage, type: Int) {
        if (!success) return
        when (type) {
            // Only successful sends of types 0 and 4 reschedule, with the same gating as
            // canShowMessage, posting a RetryRunnable after 500 ms.
            0, 4 -> {
                activity.incomingHelper?.let {
                    if (it.mEnabled && it.mFirstCheckDelay != 0 && it.mHintDelay != 0 && it.mFirstCheckDelay < it.mHintDelay) {
                        it.removeIncoming()
                        val runnable = RetryRunnable(it)
                        MainThreadUtils.getHandler().postDelayed(runnable, 500)
                    }
                }
            }
        }
    }

    override fun shouldRetry(message: IMUIMessage, type: Int): Boolean {
        LogUtils.d("onInterceptReceivedMessage.message = $message")
        when (type) {
            // Type 2 requests the question list with false, and only for service sessions. Type 1
            // does nothing. Every other type prepends the service notice, as in canShowMessage.
            2 -> if (activity.isServiceType()) {
                val vm: IMActivityViewModel = activity.viewModel
                vm.requireEveryoneWantAskQuestionList(false)
            }
            1 -> {
            }
            else -> {
                if (activity.isServiceType()) {
                    val vm: IMActivityViewModel = activity.viewModel
                    val serviceMessage = vm.buildServiceNotifyMessage()
                    serviceMessage?.let {
                        val v_msg = activity.findViewCached<YmyyIMMessageListView>(ViewIds.mJGMsg)!!
                        v_msg.addMessageToStart(it, false)
                    }
                }
            }
        }
        return false
    }

    override fun onMessagesLoaded(messageList: List<IMUIMessage>, type: Int) {
    }

    override fun onMessageUpdated(message: IMUIMessage, type: Int) {
        activity.trackCustomMessage(message, type)
    }

    override fun onUnreadCountChanged(type: Int) {
        // The !! throws if the quick consult view cannot be found.
        val quickView = activity.findViewCached<ImQuickConsultView>(ViewIds.mImQuickConsultView)!!
        quickView.collapse()
    }

    override fun onClear() {
        val vm:IMActivityViewModel = activity.viewModel
        val clickType:Int = activity.clickType
        LogUtils.d("joinActionFromZZPage.params = " + vm.sessionId)
        // The join request runs only while zzPageLoaded is false, and failures go to
        // joinActionError.
        if (!vm.zzPageLoaded) {
            val mt_uid = vm.user.userId
            val org_mt_uid = vm.orgUser.userId
            LogUtils.d("joinActionFromZZPage.mt_uid = $mt_uid,org_mt_uid = $org_mt_uid")
            vm.launchVmRequest({ vm.joinActionRequest(mt_uid, org_mt_uid, clickType) }, { vm.joinActionError(it) }, vm.statusData, false)
        }
        // Sessions that are neither service type nor fromType 12 reload the question list after
        // 1000 ms, posted on the message list view.
        if (!activity.isServiceType() && activity.fromType != 12) {
            val v_msg = activity.findViewCached<YmyyIMMessageListView>(ViewIds.mJGMsg)!!
            v_msg.postDelayed({
                (activity.viewModel).requireEveryoneWantAskQuestionList(false)
            }, 1000)
        }
    }


}
