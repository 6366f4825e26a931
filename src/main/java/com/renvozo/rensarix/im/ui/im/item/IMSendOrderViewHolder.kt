/*
 * Binds a sent order-card chat message to a recycled list row. On each bind, onBind tags the row,
 * loads the avatar and formats or hides the timestamp header. It hands the progress bar and error
 * icon to CommonUtils along with the message's UI status, then reads an OrderIMMessage from a type
 * 5 card body to fill in the title, SKU text, order number, price and picture. Everything runs in
 * one try block, so an exception at any step is only logged, and later views keep what the
 * previous bind left. Avatar, card and error-icon taps go to inherited listeners.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import app.common.PriceFormatter
import app.common.util2.CommonUtils
import app.drawables.ViewIds
import app.glide.loader.ImageLoadFactory
import com.blankj.utilcode.util.TimeUtils
import app.log.Logger
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.OrderIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import java.util.Calendar

class IMSendOrderViewHolder(itemView: View, val isSender: Boolean) :
    BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {


    internal var timeView: TextView = itemView.findViewById(ViewIds.tv_item_im_time)
    internal var headView: ImageLoaderView = itemView.findViewById(ViewIds.iv_im_send_order_head)
    var contentView: View = itemView.findViewById(ViewIds.rl_im_send_order)!!
    var titleView: TextView = itemView.findViewById(ViewIds.tv_im_send_order_title)!!
    var skuView: TextView = itemView.findViewById(ViewIds.tv_im_send_order_sku)!!
    var idView: TextView = itemView.findViewById(ViewIds.tv_im_send_order_id)!!
    var priceView: TextView = itemView.findViewById(ViewIds.tv_im_send_order_price)!!
    var skuImageView: ImageLoaderView = itemView.findViewById(ViewIds.iv_im_send_order)!!
    var pb: ProgressBar = itemView.findViewById(ViewIds.pb_im_send_order)!!
    var errorView: ImageView = itemView.findViewById(ViewIds.iv_im_send_order_error)!!
    var rootView: View = itemView.findViewById(ViewIds.send_order_root)!!


    override fun onBind(data: IMUIMessage) {

        try {
            // The exposure tag goes on rootView rather than on itemView, so code reading it must
            // look at that child. It is set first, so it is in place even if a later step throws.
            rootView.setTag(ViewIds.ymyy_id_exposure_data_binder, data)
            CommonUtils.loadAvatarImage(this, headView, data.userAvatar)
            val time = data.getMessageBody().time
            val timeText: String
            // Only dates in the same year are compared. A diffDays of 0 shows HH:mm:ss, 1 and 2
            // add the 昨天 or 前天 prefix, and anything else, including a gap across a year end, shows
            // yyyy/MM/dd HH:mm:ss. Example: a message from two days ago at 09:30:00 shows
            // 前天09:30:00.
            if (data.isShowTimeStr == true) {
                timeView.visibility = View.VISIBLE
                val now = Calendar.getInstance()
                val msgCal = Calendar.getInstance()
                msgCal.timeInMillis = time

                val msgYear = msgCal.get(Calendar.YEAR)
                val nowYear = now.get(Calendar.YEAR)
                var easdPatter = ""
                val exasdPatter = if (msgYear == nowYear) {
                    val diffDays = now.get(Calendar.DAY_OF_YEAR) - msgCal.get(Calendar.DAY_OF_YEAR)
                    when (diffDays) {
                        0 -> {
                            "HH:mm:ss"
                        }
                        1 -> {
                            easdPatter = "昨天"
                            "HH:mm:ss"
                        }
                        2 -> {
                            easdPatter = "前天"
                            "HH:mm:ss"
                        }
                        else -> {
                            "yyyy/MM/dd HH:mm:ss"
                        }
                    }
                } else {
                    "yyyy/MM/dd HH:mm:ss"
                }

                timeText = "$easdPatter${TimeUtils.millis2String(time, exasdPatter)}"
                timeView.text = timeText

            } else {
                timeView.visibility = View.GONE
            }

            // The progress bar and error icon go to CommonUtils together with the message's UI
            // status and timestamp. This holder sets no visibility on them itself.
            CommonUtils.setMessageStatusView(this, data.getMsgUIStatus(), pb, errorView, data.getTimestamp())

            var orderIMMessage: OrderIMMessage? = null
            val messageBody = data.getMessageBody()


            when (messageBody.serverMsgType) {
                5 -> {
                    // A failing cast of the card content to OrderIMMessage is caught here and
                    // leaves orderIMMessage null. Any serverMsgType other than 5 also leaves it
                    // null.
                    try {
                        if (messageBody.message is CardIMMessage) {
                            val cardIMMessage = messageBody.message as CardIMMessage
                            orderIMMessage = cardIMMessage.content as OrderIMMessage
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            headView.setOnClickListener {
                mAvatarClickListener?.onAvatarClick(data)
            }
            // Card views are set only when the order parsed. Otherwise the card is hidden and its
            // click listener cleared.
            if (orderIMMessage != null) {
                contentView.visibility = View.VISIBLE

                contentView.setOnClickListener {
                    mMsgClickListener?.onMessageClick(data)
                }

                titleView.text = orderIMMessage.sku_name
                skuView.text = orderIMMessage.sku_property
                idView.text = "订单编号:${orderIMMessage.sku_order_id}"
                // Formatting is delegated to PriceFormatter with current_price and fixed
                // positional flags and numbers, whose meaning is defined by PriceFormatter.
                PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, priceView, orderIMMessage.current_price, false, false, true, 0f, null, false, 0xEC)
                ImageLoadFactory.createRequest(mContext).apply {
                    url = orderIMMessage.sku_picture
                }.load(skuImageView)

            } else {
                contentView.visibility = View.GONE
                // Because the holder is recycled, a listener left from an earlier bind would still
                // fire with that earlier message.
                contentView.setOnClickListener(null)
            }
            // The error icon listener is set on every bind whatever the status, so a tap reports
            // this bind's message to the status view listener.
            errorView.setOnClickListener {
                mMsgStatusViewClickListener?.onStatusViewClick(data)
            }
        } catch (e: Exception) {
            Logger.logError(e)
        }


    }

    override fun applyStyle(style: ScaledBaseView) {
    }
}
