/*
 * Handles a tap on one auto-reply tag link: it stores that Content as the message's clickedItem
 * before passing the message to the message click listener.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.Content

class SkipTagClickListener(private val content: Content, private val holder: IMReceiveAutoTalkViewHolder, private val message: IMUIMessage) : View.OnClickListener {

    override fun onClick(v: View?) {
        message.clickedItem = content
        holder.mMsgClickListener?.onMessageClick(message)
    }

}
