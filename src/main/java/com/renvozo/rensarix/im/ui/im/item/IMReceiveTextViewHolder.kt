/*
 * Binds a received plain-text chat message into a list row, showing the avatar, an optional
 * timestamp header built from the message time, and the message text. Whether text is shown
 * depends on the server message type of the body. Avatar and text clicks both go through
 * TextClickListener, whose mode picks the holder's avatar or message callback.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import app.common.util2.CommonUtils
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.R
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.TextIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar

class IMReceiveTextViewHolder(itemView: View, private val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {

    var timeView: TextView
    var headView: ImageLoaderView
    var contentView: TextView

    init {
        timeView = itemView.findViewById(R.id.tv_item_im_time)
        headView = itemView.findViewById(R.id.iv_im_rec_text_head)
        contentView = itemView.findViewById(R.id.tv_im_rec_text)
    }

    /**
     * Empty, so adapter style changes do not affect this row.
     */
    override fun applyStyle(style: ScaledBaseView) {

    }

    @SuppressLint("SetTextI18n")
    override fun onBind(data: IMUIMessage) {
        // 加载头像
        CommonUtils.loadAvatarImage(this, headView, data.userAvatar)
        // 加载时间
        val timestampMeesage = data.getMessageBody().time
        timeView.apply {
            if (data.isShowTimeStr) {
                visibility = View.VISIBLE
                val calendar = Calendar.getInstance()
                val calendarTimeStampMeesage = Calendar.getInstance()
                calendarTimeStampMeesage.timeInMillis = timestampMeesage
                val msgYear = calendarTimeStampMeesage.get(Calendar.YEAR)//对应消息的year
                val year = calendar.get(Calendar.YEAR)//当前year
                var format: String
                var timePrefix = ""
                // Relative day labels are only used for messages from the current year; across a
                // year boundary the full date is shown.
                if (msgYear == year) {
                    val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
                    val msgDayOfYear = calendarTimeStampMeesage.get(Calendar.DAY_OF_YEAR)
                    // For example, today day 45 and message day 43 gives 2, so the text becomes 前天
                    // followed by the time; any difference outside 0 to 2 uses the full date.
                    when (dayOfYear - msgDayOfYear) {
                        0 -> {
                            format = "HH:mm:ss"
                        }
                        1 -> {
                            format = "HH:mm:ss"
                            timePrefix = "昨天"
                        }

                        2 -> {
                            format = "HH:mm:ss"
                            timePrefix = "前天"
                        }
                        else -> format = "yyyy/MM/dd HH:mm:ss"
                    }
                } else {
                    format = "yyyy/MM/dd HH:mm:ss"
                }
                text = timePrefix + TimeUtils.millis2String(timestampMeesage, format)
            } else {
                visibility = View.GONE
            }
        }
        // 消息体
        val messageBody = data.getMessageBody()
        var textIMMessage: TextIMMessage? = null
        // 类型 5 为卡片消息，不按文本显示
        textIMMessage = when {
            messageBody.serverMsgType == 5 -> null
            else -> messageBody.message as TextIMMessage
        }
        if (null != textIMMessage) {
            contentView.text = textIMMessage.text
        }
        // Mode 0 routes to the avatar callback and mode 1 to the message callback; both listeners
        // are replaced on each bind so they carry the current message.
        headView.setOnClickListener(TextClickListener(0, this, data))
        contentView.setOnClickListener(TextClickListener(1, this, data))
    }

    /**
     * holder and data are typed Any and cast only on click, so passing anything other than an
     * IMReceiveTextViewHolder and an IMUIMessage fails when the view is tapped, not when it is
     * bound.
     */
    class TextClickListener(private val mode: Int, private val holder: Any, private val data: Any) : View.OnClickListener {

        override fun onClick(view: View?) {
            when (mode) {
                0 -> {
                    if (null != (holder as IMReceiveTextViewHolder).mAvatarClickListener) {
                        holder.mAvatarClickListener.onAvatarClick(data as IMUIMessage)
                    }
                }
                1 -> {
                    if (null != (holder as IMReceiveTextViewHolder).mMsgClickListener) {
                        holder.mMsgClickListener.onMessageClick(data as IMUIMessage)
                    }
                }
                else -> {
                    // Any mode other than 0 or 1 throws as soon as the view is clicked.
                    throw  NullPointerException()
                }
            }
        }
    }
}
