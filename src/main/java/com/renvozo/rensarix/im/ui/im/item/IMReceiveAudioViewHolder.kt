/*
 * Binds a received voice message into a chat row: an optional timestamp header, the sender avatar,
 * the duration label and an unread dot, plus avatar and audio tap handlers. onBind does its work
 * only when the message body holds an AudioIMMessage. The audio tap goes to
 * AudioMessageClickListener, which changes iconView and readStatusView and moves the message
 * status that decides the dot on the next bind.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.AudioIMMessage
import com.renvozo.rensarix.im.data.imEntity.IMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import app.drawables.ViewIds
import app.common.util2.CommonUtils
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import app.log.Logger
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar

class IMReceiveAudioViewHolder(itemView: View, val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {

    var timeView: TextView
    var headView: ImageLoaderView
    var audioView: TextView
    var iconView: ImageView
    var readStatusView: ImageView

    override fun applyStyle(style: ScaledBaseView?) {

    }

    /**
     * Views are looked up once when the holder is created and reused on every bind.
     */
    init {
        timeView = itemView.findViewById(ViewIds.tv_item_im_time)
        headView = itemView.findViewById(ViewIds.iv_im_rec_audio_head)
        audioView = itemView.findViewById(ViewIds.tv_im_rec_audio)
        iconView = itemView.findViewById(ViewIds.iv_im_rec_audio_icon)
        readStatusView = itemView.findViewById(ViewIds.iv_rec_audio_read_status)
    }

    override fun onBind(data: IMUIMessage) {
        // Any exception during binding is logged and swallowed, so a failure partway leaves later
        // views showing whatever a previous bind set.
        try {
            val listItem = data.getMessageBody()
            // Other message types bind nothing, so a recycled row keeps its earlier content.
            if (listItem.message is AudioIMMessage) {
                val lastMessageTime: Long = listItem.time
                if (data.isShowTimeStr) {
                    timeView.visibility = View.VISIBLE
                    val now: Calendar = Calendar.getInstance()
                    val time: Calendar = Calendar.getInstance()
                    time.timeInMillis = lastMessageTime
                    val subYear: Int = time.get(Calendar.YEAR)
                    val dateStr: String
                    val pattern: String
                    if (subYear == now.get(Calendar.YEAR)) {
                        // The day difference is computed only within one calendar year. For
                        // example, now on day 100 and the message on day 99 gives 1, so a fixed
                        // prefix plus HH:mm:ss. A message from Dec 31 seen on Jan 1 takes the
                        // other branch and shows the full date, and a negative difference from a
                        // future timestamp falls into else.
                        val diffDay = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR)
                        when (diffDay) {
                            0 -> {
                                dateStr = ""
                                pattern = "HH:mm:ss"
                            }
                            1 -> {
                                dateStr = "昨天"
                                pattern = "HH:mm:ss"
                            }
                            2 -> {
                                dateStr = "前天"
                                pattern = "HH:mm:ss"
                            }
                            else -> {
                                dateStr = ""
                                pattern = "yyyy/MM/dd HH:mm:ss"
                            }
                        }
                    } else {
                        dateStr = ""
                        pattern = "yyyy/MM/dd HH:mm:ss"
                    }

                    // dateStr is glued directly before the formatted time, with no separator.
                    val timeStr = dateStr + TimeUtils.millis2String(lastMessageTime, pattern)
                    timeView.text = timeStr
                } else {
                    timeView.visibility = View.GONE
                }
                CommonUtils.loadAvatarImage(this, headView, data.userAvatar)
                CommonUtils.setAudioDuration(this, audioView, (listItem.message as AudioIMMessage).duration)
                // The dot shows only while audio is present and the status is still RECEIVE_GOING.
                // The click listener moves the status to RECEIVE_SUCCEED, so later binds keep the
                // dot hidden.
                if (!TextUtils.isEmpty((listItem.message as AudioIMMessage).audio) && data.getMsgUIStatus() == IMessage.MessageStatus.RECEIVE_GOING) {
                    readStatusView.visibility = View.VISIBLE
                } else {
                    readStatusView.visibility = View.GONE
                }
                headView.setOnClickListener {
                    //头像被点击
                    mAvatarClickListener?.onAvatarClick(data)

                }
                // A new listener is created on each bind so it captures this row's current
                // message. The body message has already passed the AudioIMMessage check above.
                audioView.setOnClickListener(AudioMessageClickListener(listItem.message!!, this, data))
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

}
