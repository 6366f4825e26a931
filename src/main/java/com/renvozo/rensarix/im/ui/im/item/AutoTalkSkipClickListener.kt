/*
 * Click handler for one auto-talk link: it records the tapped Content on the message as
 * clickedItem, then passes that message to the holder's message-click callback, if one is set.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View

import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.Content

class AutoTalkSkipClickListener(private val content: Content, private val holder: IMSendAutoTalkViewHolder, private val message: IMUIMessage) : View.OnClickListener {
    override fun onClick(v: View) {
        message.clickedItem = content
        holder.mMsgClickListener?.onMessageClick(message)
    }

}
