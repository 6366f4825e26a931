/*
 * Observer of question-list data that drives an IMActivity. Mode 0 finishes the activity when
 * there are no questions; otherwise it clears a per-session preference flag and shows the
 * questions in the activity's dialog. Mode 1 posts the entity as a custom chat message and keeps
 * updating that same message on later emissions. Any other mode throws, and activity must be an
 * IMActivity or the cast fails.
 */
package unnamed

import app.ids.drawable.ViewIds
import com.renvozo.rensarix.common.data.im.EveryWantAskEntity
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.api.ui.YmyyIMMessageListView
import com.renvozo.rensarix.mainpage.ui.im.view.IMActivity

class EveryWantAskConsumer(private val mode: Int, val activity: Any): androidx.lifecycle.Observer<EveryWantAskEntity> {
    override fun onChanged(t: EveryWantAskEntity) {
        when (mode) {
            0 -> {
                val entity = t as EveryWantAskEntity
                // The null check short-circuits, so the non-null assertion only runs on a present
                // list.
                if (entity.question_list == null || entity.question_list?.isEmpty()!!) {
                    (activity as IMActivity).finish()
                } else {
                    com.blankj.utilcode.util.LogUtils.d("everyWantAskEntityToDialog.entity.size = ${entity.question_list.size}")
                    try {
                        // Without a dialog, the handler returns before the preference is written.
                        val questionDialog = (activity as IMActivity).questionDialog ?: return
                        // The flag is stored before the questions are shown, so it stays false
                        // even if showQuestions throws.
                        com.blankj.utilcode.util.SPUtils.getInstance().put((activity as IMActivity).buildSessionKey(), false)
                        questionDialog.showQuestions(entity.question_list)
                    } catch (ex: Exception) {
                        com.blankj.utilcode.util.LogUtils.e(ex)
                    }
                }
            }
            1 -> {
                val everyWantAskEntity: EveryWantAskEntity = t as EveryWantAskEntity
                // A null list and an empty list are both skipped here.
                if (everyWantAskEntity.question_list?.isEmpty() == false) {
                    try {
                        val message = IMUIMessage.createCustomMessage(everyWantAskEntity, 20003)
                        (activity as IMActivity).run {
                            val msgList = findViewById<YmyyIMMessageListView>(ViewIds.mJGMsg)!!
                            // The tag holds the id of the message posted last time, or nothing on
                            // the first emission.
                            msgList.updateOrAddMessage((msgList.tag ?: "").toString(), message)
                            // Saving the new id makes the next emission target this message.
                            msgList.tag = message.getMessageBody().messageId
                        }

                    } catch (ex: Exception) {
                        com.blankj.utilcode.util.LogUtils.e(ex)
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
