/*
 * Binds a sent product card message into a chat row: avatar, an optional time header, send-status
 * widgets and a card with cover image, product name and price. onBind formats the time the same
 * way the auto-talk row does and hands the progress bar and error icon to CommonUtils. It then
 * accepts only server type 5 bodies whose card content is a BestGoodsIMMessage. With such a card
 * it attaches ProductClickListener, ProductAvatarClickListener and ProductStatusClickListener,
 * each of which calls back through a callback field on this holder. Without one it detaches all
 * three and blanks the card, so a recycled holder shows nothing stale.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.R
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.BestGoodsIMMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder

import app.glide.loader.ImageLoadFactory
import app.common.PriceFormatter
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import app.common.util2.CommonUtils
import app.log.Logger
import com.blankj.utilcode.util.TimeUtils

import java.util.Calendar

class IMSendBestGoodsViewHolder(itemView: View, val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {

    var timeView: TextView = itemView.findViewById(R.id.tv_item_im_time)!!

    var headView: ImageLoaderView = itemView.findViewById(R.id.iv_im_send_product_head)!!

    var contentView: View = itemView.findViewById(R.id.rl_im_send_product)!!

    var imageView: ImageLoaderView = itemView.findViewById(R.id.iv_im_send_product)!!

    var titleView: TextView = itemView.findViewById(R.id.tv_im_send_product_title)!!

    var priceView: TextView = itemView.findViewById(R.id.tv_im_send_product_price)!!

    var pb: ProgressBar = itemView.findViewById(R.id.pb_im_send_product)!!

    var errorView: ImageView = itemView.findViewById(R.id.iv_im_send_product_error)!!

    var rootView: View = itemView.findViewById(R.id.send_product_root)!!

    override fun applyStyle(style: ScaledBaseView) = Unit

    override fun onBind(data: IMUIMessage) {
        try {
            // The bound message is stored on the root view under this tag id for code that reads
            // it back from the view.
            rootView.setTag(R.id.ymyy_id_exposure_data_binder, data)
            CommonUtils.loadAvatarImage(this, headView, data.userAvatar)
            val messageTime = data.getMessageBody().time
            if (data.isShowTimeStr) {
                timeView.visibility = View.VISIBLE
                val c = Calendar.getInstance()
                val cMessageTime = Calendar.getInstance()
                cMessageTime.timeInMillis = messageTime

                val prefix: String
                var formatStyle = "yyyy/MM/dd HH:mm:ss"
                if (cMessageTime[Calendar.YEAR] == c[Calendar.YEAR]) {
                    // The day difference picks the format only within the same year: 0, 1 or 2
                    // gives HH:mm:ss, with a prefix for 1 and 2. For example, a message from two
                    // days ago at 09:30:00 shows the second prefix followed by 09:30:00, and any
                    // other difference keeps yyyy/MM/dd HH:mm:ss.
                    when (c[Calendar.DAY_OF_YEAR] - cMessageTime[Calendar.DAY_OF_YEAR]) {
                        0 -> {
                            prefix = ""
                            formatStyle = "HH:mm:ss"
                        }
                        1 -> {
                            prefix = "昨天"
                            formatStyle = "HH:mm:ss"
                        }
                        2 -> {
                            prefix = "前天"
                            formatStyle = "HH:mm:ss"
                        }
                        else ->
                            prefix = ""
                    }
                } else {
                    prefix = ""
                }
                timeView.text = prefix + TimeUtils.millis2String(messageTime, formatStyle)
            } else {
                // GONE removes the header from the layout when the message should not show a time.
                timeView.visibility = View.GONE
            }

            // Progress bar and error icon state are set by CommonUtils from the message's UI
            // status and timestamp, whether or not a card is found below.
            CommonUtils.setMessageStatusView(this, data.getMsgUIStatus(), pb, errorView, data.getTimestamp())

            var cardContent: BestGoodsIMMessage? = null
            // server message type 5 carries a card payload
            if (data.getMessageBody().serverMsgType == 5) {
                // If the card's content is not a BestGoodsIMMessage, the cast throws. It is
                // swallowed, and the card fields and listeners are cleared on this bind.
                try {
                    if (data.getMessageBody().message is CardIMMessage) {
                        cardContent = (data.getMessageBody().message as CardIMMessage).content as BestGoodsIMMessage
                    }
                } catch (e: Exception) {

                }
            }
            if (cardContent != null) {
                // Listeners are recreated on each bind so they carry the current message, not one
                // from an earlier use of this recycled holder.
                contentView.setOnClickListener(ProductClickListener(cardContent, this, data))
                headView.setOnClickListener(ProductAvatarClickListener(cardContent, this, data))
                // A new image request is built on each bind, and the view is made visible first,
                // undoing the INVISIBLE set when an earlier message had no card.
                val request = ImageLoadFactory.createRequest(mContext)
                request.url = cardContent.cover_img
                imageView.visibility = View.VISIBLE
                request.load(imageView)
                titleView.text = cardContent.product_name
                // Price text is written into priceView by PriceFormatter from current_price; the
                // other arguments are fixed values.
                PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, priceView, cardContent.current_price, false, false, true, 0f, null, false, 0xEC)
                errorView.setOnClickListener(ProductStatusClickListener(cardContent, this, data))
            } else {
                // With no usable card, all three listeners are removed so taps on this row no
                // longer reach any of the holder's callbacks.
                contentView.setOnClickListener(null)
                headView.setOnClickListener(null)
                errorView.setOnClickListener(null)
                // INVISIBLE rather than GONE keeps the image's space in the layout, so the empty
                // card keeps its size.
                imageView.visibility = View.INVISIBLE
                titleView.text = ""
                priceView.text = ""
            }
        } catch (e: Exception) {
            // Exceptions are only logged; the row keeps whatever was set before the failure.
            Logger.error(e)
        }
    }

}
