/*
 * Binds a received phone-request chat row. It tags the row, loads the avatar and can show the
 * relative timestamp. It then unwraps the card payload into a PhoneIMMessage and uses the
 * message's sign field to choose between two text views, one actionable and one passive. Only the
 * actionable view forwards taps to the base holder's message listener, and the avatar forwards
 * taps to the avatar listener. Everything runs in one try, and its catch only logs.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View
import android.widget.TextView
import app.common.util2.CommonUtils
import app.drawables.ViewIds
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.PhoneIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar

class IMReceivePhoneViewHolder(itemView: View, val isSender: Boolean) :
    BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {

    var timeView: TextView = itemView.findViewById(ViewIds.tv_item_im_time)!!
    var headView: ImageLoaderView = itemView.findViewById(ViewIds.iv_im_rec_phone_head)!!
    /**
     * When a payload parses, one of sendView and sentView is made visible and the other gone.
     */
    var sendView: TextView = itemView.findViewById(ViewIds.tv_im_rec_phone_send)!!
    var sentView: TextView = itemView.findViewById(ViewIds.tv_im_rec_phone_sent)!!
    var rootView: View = itemView.findViewById(ViewIds.phone_root)!!

    override fun onBind(data: IMUIMessage) {
        try {
            // Like the order row, this holder tags rootView, not itemView, with the bound message.
            rootView.setTag(ViewIds.ymyy_id_exposure_data_binder, data)
            CommonUtils.loadAvatarImage(this, headView, data.userAvatar)
            val time = data.getMessageBody().time
            if (data.isShowTimeStr) {
                timeView.visibility = View.VISIBLE
                val now = Calendar.getInstance()
                val dataTime = Calendar.getInstance()
                dataTime.timeInMillis = time
                val isCurrentYear = dataTime.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                var timeFormatPrefix = ""
                //本年内显示
                val timeFormat: String
                if (isCurrentYear) {
                    // Example: today minus the message's day-of-year. Day 200 against day 201
                    // gives 1 and a label with time only; the same day gives 0 and the time alone.
                    val diff = now.get(Calendar.DAY_OF_YEAR) - dataTime.get(Calendar.DAY_OF_YEAR)

                    when (diff) {
                        0 -> timeFormat = "HH:mm:ss"
                        1 -> {
                            timeFormatPrefix = "昨天"
                            timeFormat = "HH:mm:ss"
                        }
                        2 -> {
                            timeFormatPrefix = "前天"
                            timeFormat = "HH:mm:ss"
                        }
                        else -> timeFormat = "yyyy/MM/dd HH:mm:ss"
                    }
                } else {
                    timeFormat = "yyyy/MM/dd HH:mm:ss"
                }

                timeView.text = timeFormatPrefix + TimeUtils.millis2String(time, timeFormat)

            } else {
                timeView.visibility = View.GONE
            }

            // Only serverMsgType 5 with a CardIMMessage body is unwrapped. A content object of
            // another type makes the cast throw, and the swallowed exception leaves message null.
            var message: PhoneIMMessage? = null
            // server message type 5 carries a card payload
            if (data.getMessageBody().serverMsgType == 5) {
                try {
                    if (data.getMessageBody().message is CardIMMessage) {
                        message = (data.getMessageBody().message as CardIMMessage).content as PhoneIMMessage
                    }
                } catch (e: Exception) {
                }
            }
            if (message != null) {
                // sign is compared as a string. Only "1" shows the actionable view; any other
                // value, including null, takes the else branch.
                if (message.sign == "1") {
                    sendView.visibility = View.VISIBLE
                    // The listener is attached only to sendView, so tapping the passive sentView
                    // does nothing in this holder.
                    sendView.setOnClickListener {
                        if (mMsgClickListener != null) {
                            mMsgClickListener.onMessageClick(data)
                        }
                    }
                    sentView.visibility = View.GONE
                } else {
                    sendView.visibility = View.GONE
                    sentView.visibility = View.VISIBLE
                }
            }

            // Set on each bind, so the avatar tap always reports the message currently bound to
            // this holder.
            headView.setOnClickListener {
                if (mAvatarClickListener != null) {
                    mAvatarClickListener.onAvatarClick(data)
                }
            }
        } catch (exception: Exception) {
            // Any exception above, including from image or avatar loading, ends the bind here, and
            // it is only logged.
            LogUtils.e(exception)
        }
    }

    override fun applyStyle(style: ScaledBaseView) {
    }


}
