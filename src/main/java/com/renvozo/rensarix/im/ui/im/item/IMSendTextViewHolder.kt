/*
 * Binds one sent plain-text row: avatar, an optional relative timestamp label, send status, and
 * the message text with its click handlers. onBind fills the header parts for every message, then
 * reads the text body only when the server type is not 5. For type 5, the text and listeners are
 * left untouched. Unlike the product holder, nothing here catches exceptions, so a failed cast
 * propagates out of onBind.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.TextIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder

import lib.app.base.ui.R
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import app.common.util2.CommonUtils

import com.blankj.utilcode.util.TimeUtils

import java.util.Calendar

/**
 * 发文字消息view
 */
class IMSendTextViewHolder(itemView: View, private val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {

    /**
     * The lookups are force-unwrapped, so the inflated layout must contain all five IDs or
     * construction throws.
     */
    private val timeView = itemView.findViewById<TextView>(R.id.tv_item_im_time)!!
    private val headView = itemView.findViewById<ImageLoaderView>(R.id.iv_im_send_text_head)!!
    private val contentView = itemView.findViewById<TextView>(R.id.tv_im_send_text)!!
    private val pb = itemView.findViewById<ProgressBar>(R.id.pb_im_send_text)!!
    private val errorView = itemView.findViewById<ImageView>(R.id.iv_im_send_text_error)!!

    override fun applyStyle(scaledBaseView: ScaledBaseView) {

    }

    override fun onBind(data: IMUIMessage) {
        CommonUtils.loadAvatarImage(this, headView, data.userAvatar)

        //显示时间戳
        val timestamp = data.getMessageBody().time//当前消息时间
        // The label rule matches the product holder. Example: now is day 32 and the message is on
        // day 31 of the same year, so the difference is 1 and the text becomes 昨天 followed by
        // HH:mm:ss. A message from last year shows yyyy/MM/dd HH:mm:ss.
        if (data.isShowTimeStr) {
            timeView.visibility = View.VISIBLE
            val nowDate = Calendar.getInstance()//当前时间
            val messageDate = Calendar.getInstance().apply { timeInMillis = (timestamp) }
            val pattern: String
            var time = ""
            when {
                messageDate.get(Calendar.YEAR) != nowDate.get(Calendar.YEAR) -> {//如果不是同年
                    pattern = "yyyy/MM/dd HH:mm:ss"
                }
                (nowDate.get(Calendar.DAY_OF_YEAR) - messageDate.get(Calendar.DAY_OF_YEAR)) == 2 -> {
                    //年份相同，不是同一天，如果相差2天，那么就是前天
                    pattern = "HH:mm:ss"
                    time += "前天"
                }
                (nowDate.get(Calendar.DAY_OF_YEAR) - messageDate.get(Calendar.DAY_OF_YEAR)) == 1 -> {
                    //年份相同，不是同一天，如果相差1天，那么就是昨天
                    pattern = "HH:mm:ss"
                    time += "昨天"
                }
                (nowDate.get(Calendar.DAY_OF_YEAR) - messageDate.get(Calendar.DAY_OF_YEAR)) == 0 -> {
                    //年份相同，同一天
                    pattern = "HH:mm:ss"
                }
                else -> {//年份相同，相差大于2天
                    pattern = "yyyy/MM/dd HH:mm:ss"
                }
            }
            time += TimeUtils.millis2String(timestamp, pattern)
            timeView.text = time
        }else{
            timeView.visibility = View.GONE
        }

        //消息发送状态
        CommonUtils.setMessageStatusView(this, data.getMsgUIStatus(), pb, errorView, data.getTimestamp())

        // The product holder reads type 5 as a card, so here it yields null. Any other type is
        // cast straight to TextIMMessage.
        val msg = if (data.getMessageBody().serverMsgType.toInt() == 5) {
            null
        } else {
            data.getMessageBody().message as TextIMMessage
        }

        if (msg != null) {
            contentView.text = msg.text
            // Listeners are attached only once a text body is found. Each lambda captures this
            // bind's data, so the next bind replaces them with ones for the new message.
            errorView.setOnClickListener { mMsgStatusViewClickListener?.onStatusViewClick(data) }
            headView.setOnClickListener { mAvatarClickListener?.onAvatarClick(data) }
            contentView.setOnClickListener { mMsgClickListener?.onMessageClick(data) }
        }
    }

}
