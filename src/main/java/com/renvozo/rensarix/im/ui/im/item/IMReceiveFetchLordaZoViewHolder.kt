/*
 * Binds a received report card message to a chat row with an avatar, an optional timestamp and a
 * send view. onBind tags the report root with the message, loads the avatar and formats the time
 * with the same-year, day-difference rules. When the body carries a FetchReportIMMessage card, it
 * shows the send view and makes it pass the message to the message click listener. Only whether
 * that card is present matters here, since none of its fields are read. Exceptions during binding
 * are logged, and the remaining steps are skipped.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View
import android.widget.TextView
import app.common.util2.CommonUtils
import app.core.module.ui.R
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.FetchReportIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import com.blankj.utilcode.util.TimeUtils
import app.log.Logger
import java.util.Calendar

class IMReceiveFetchLordaZoViewHolder(itemView: View, val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {

    internal var timeView: TextView
    internal var headView: ImageLoaderView
    internal var sendView: TextView
    internal var sentView: TextView
    internal var rootView: View

    init {

        timeView = itemView.findViewById(R.id.tv_item_im_time)
        headView = itemView.findViewById(R.id.iv_im_rec_report_head)
        sendView = itemView.findViewById(R.id.tv_im_rec_report_send)
        sentView = itemView.findViewById(R.id.tv_im_rec_report_sent)
        rootView = itemView.findViewById(R.id.report_root)
    }

    override fun onBind(data: IMUIMessage) {
        try {
            // The exposure tag goes on the report root view, not on itemView, so code reading that
            // key must look it up on this view.
            rootView.setTag(R.id.ymyy_id_exposure_data_binder, data)
            //加载头像
            CommonUtils.loadAvatarImage(this, headView, data.userAvatar)
            //处理时间显示
            val time = data.getMessageBody().time
            if (data.isShowTimeStr) {
                timeView.visibility = View.VISIBLE
                // Local-date comparison. Inside the same year, a day difference of 0 gives just
                // the time, 1 or 2 gives a fixed prefix plus the time, and anything else,
                // including a negative difference, gives the full date. Example: today day 50 and
                // message day 48 gives 2.
                val nowZ = Calendar.getInstance()
                val msgZ = Calendar.getInstance()
                msgZ.timeInMillis = time

                var timeStr: String? = null
                if (msgZ[Calendar.YEAR] == nowZ[Calendar.YEAR]) {
                    when (nowZ[Calendar.DAY_OF_YEAR] - msgZ[Calendar.DAY_OF_YEAR]) {
                        0//日期相同
                        -> timeStr = TimeUtils.millis2String(time, "HH:mm:ss")
                        1//昨天
                        -> timeStr = "\u6628\u5929" + TimeUtils.millis2String(time, "HH:mm:ss")
                        2//前天
                        -> timeStr = "\u524d\u5929" + TimeUtils.millis2String(time, "HH:mm:ss")
                        else -> timeStr = TimeUtils.millis2String(time, "yyyy/MM/dd HH:mm:ss")
                    }
                } else {
                    timeStr = TimeUtils.millis2String(time, "yyyy/MM/dd HH:mm:ss")
                }
                timeView.text = (timeStr)
            } else
                timeView.visibility = View.GONE

            // content is set only when serverMsgType is 5 and the card's content is a
            // FetchReportIMMessage. A content of another type throws on the cast, which is
            // swallowed, leaving content null.
            var content: FetchReportIMMessage? = null

            if (data.getMessageBody().serverMsgType == 5) {
                try {
                    if (data.getMessageBody().message is CardIMMessage) {
                        val cardIMMessage = data.getMessageBody().message as CardIMMessage
                        content = cardIMMessage.content as FetchReportIMMessage
                    }
                } catch (e: Exception) {
                }

            }

            if (content != null) {

                // The send view's visibility and listener are set only on this path. When content
                // is null, this bind does not touch either of them.
                sendView.visibility = View.VISIBLE
                sendView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        mMsgClickListener?.onMessageClick(data)
                    }
                })

            }

            //头像点击处理
            headView.setOnClickListener(object : View.OnClickListener {
                // Passes the message to the avatar click listener only when one is set.
                override fun onClick(v: View?) {
                    if (mAvatarClickListener != null)
                        mAvatarClickListener.onAvatarClick(data)
                }
            })


        } catch (e: Exception) {
            // Any failure while binding, such as in avatar loading or time formatting, is logged
            // here, and the steps after it in this bind do not run.
            Logger.logError(e)
        }

    }

    override fun applyStyle(view: ScaledBaseView?) {
    }
}
