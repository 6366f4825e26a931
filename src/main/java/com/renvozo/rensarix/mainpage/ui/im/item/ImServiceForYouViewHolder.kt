/*
 * Binds a card that shows one line of service text framed by dashes. onBind extracts a
 * ServiceNotifyEntity from the CardIMMessage content, but only when serverMsgType is 5, and writes
 * its content into titleView. Any other message leaves the title text unchanged. Exceptions during
 * binding are logged.
 */
package com.renvozo.rensarix.mainpage.ui.im.item

import android.view.View
import android.widget.TextView
import app.ids.drawable.ViewIds
import com.renvozo.rensarix.common.data.im.ServiceNotifyEntity
import com.renvozo.rensarix.im.api.entity.IMBaseMessageViewHolder
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage

/**
 * 为您服务,会话卡片
 */
class ImServiceForYouViewHolder(itemView: View, isSend: Boolean) :
    IMBaseMessageViewHolder(itemView, isSend) {

    var titleView: TextView = itemView.findViewById<TextView>(ViewIds.im_tv_service_for_you)!!

    var rootView: View = itemView.findViewById<View>(ViewIds.root_view)!!


    override fun fetchRootView(): View? {
        return rootView
    }

    override fun onBind(message: IMUIMessage?) {
        super.onBind(message)
        if (message != null) {
            try {

                // The inner try turns a failed cast into null, so a mismatched card type just
                // skips the text update.
                val content: ServiceNotifyEntity? = try {
                    if (message.getMessageBody().serverMsgType == 5) {
                        val msg = message.getMessageBody().message
                        val content = if (msg is CardIMMessage) {
                            msg.content
                        } else null
                        content as ServiceNotifyEntity?
                    } else null
                } catch (e: Exception) {
                    null
                }
                if (content != null) {
                    // For example, content "abc" is shown as "- abc -".
                    titleView.text = "- ${content.content} -"
                }

            } catch (e: Exception) {
                com.blankj.utilcode.util.LogUtils.e(e)
            }
        }
    }
}
