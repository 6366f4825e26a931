/*
 * Dispatches IM screen item clicks by view id. Next requests another page of the question list.
 * Back dismisses the question dialog with true and finishes the activity. A question item sends
 * its content as a text message, stores false under the session key and dismisses the dialog with
 * false.
 */
package app.im.activity.listener

import app.callback.ItemClickListener
import app.ids.drawable.ViewIds
import com.renvozo.rensarix.common.data.im.Question
import com.renvozo.rensarix.im.api.ui.YmyyIMMessageListView
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity
import com.renvozo.rensarix.mainpage.ui.im.viewmodel.IMActivityViewModel

class IMActivityItemClickListener(val activity: IMActivity) : ItemClickListener {

    override fun itemClicked(viewId: Int, data: Any?) {
        when (viewId) {
            ViewIds.mTvNext -> {
                com.blankj.utilcode.util.LogUtils.d("nextPage.requireEveryoneWantAskQuestionList")
                val vm: IMActivityViewModel = activity.viewModel
                vm.requireEveryoneWantAskQuestionList(true)
            }
            ViewIds.mTvBack -> {
                activity.questionDialog?.dismissAndReport(true)
                activity.finish()
            }
            ViewIds.ymyy_id_question_dialog_item_click -> {
                // Data that is not a Question is ignored without any effect.
                if (data !is Question) return else {
                    // The !! throws if the message list view cannot be found.
                    val v_msg = activity.findViewCached<YmyyIMMessageListView>(ViewIds.mJGMsg)!!
                    v_msg.sendTxtMessage(data.content)
                    com.blankj.utilcode.util.SPUtils.getInstance().put(activity.buildSessionKey(), false)
                    activity.questionDialog?.dismissAndReport(false)
                }
            }
        }
    }
}
