/*
 * Handles a tap on a received voice message: it switches the icon to the receive animation and
 * hides the unread dot. If the message is still pending, it marks it received and notifies the
 * message click listener. It then starts playback driven by that animation. The payload is cast to
 * AudioIMMessage, so it must be an audio payload, which onBind ensures before creating this
 * listener.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.view.View
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.AudioIMMessage
import com.renvozo.rensarix.im.data.imEntity.BasePayload
import com.renvozo.rensarix.im.data.imEntity.IMessage
import app.audio.AudioPlayUtil
import app.drawables.DrawableIds

class AudioMessageClickListener(private val payload: BasePayload, private val holder: IMReceiveAudioViewHolder, private val message: IMUIMessage) : View.OnClickListener {

    override fun onClick(v: View?) {
        holder.iconView.setImageResource(DrawableIds.ymyy_im_audio_anim_receive)
        holder.readStatusView.visibility = View.GONE
        if (!TextUtils.isEmpty((payload as AudioIMMessage).audio) && payload.audio.isNotEmpty()) {
            if (message.getMsgUIStatus() == IMessage.MessageStatus.RECEIVE_GOING) {
                message.upStatus(IMessage.MessageStatus.RECEIVE_SUCCEED)
                holder.mMsgClickListener?.onMessageClick(message)
            }
            // The AnimationDrawable cast relies on the icon having just been set to the animated
            // resource at the start of onClick.
            AudioPlayUtil.instance.play(2, payload.audio, holder.iconView.drawable as AnimationDrawable)
        }
    }

}
