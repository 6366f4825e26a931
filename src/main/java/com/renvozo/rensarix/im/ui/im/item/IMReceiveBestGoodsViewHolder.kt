/*
 * Binds a received chat message that carries a recommended-product card into one list row: the
 * avatar, an optional time label, and the product cover, title and price. onBind reads the message
 * body and builds the time text from its timestamp. It then pulls the product payload out of a
 * card message and either fills the product block or hides it. Clicks on the product block go
 * through BestGoodsClickListener to the holder's message listener, and avatar clicks go to its
 * avatar listener. The views are looked up once, when the holder is built, and reused on each
 * bind.
 */
package com.renvozo.rensarix.im.ui.im.item

import com.blankj.utilcode.util.LogUtils
import android.view.View
import android.widget.TextView

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.BestGoodsIMMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder

import app.glide.loader.ImageLoadFactory
import app.common.PriceFormatter
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import app.drawables.R
import app.common.util2.CommonUtils
import com.blankj.utilcode.util.TimeUtils

import java.util.Calendar

/**
 * 接收消息类型-推荐商品
 */
class IMReceiveBestGoodsViewHolder(itemView: View, val isSender: Boolean) :
    BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {
    /**
     * Each lookup uses !!, so building the holder on a layout that lacks any of these ids throws.
     */
    var timeView: TextView = itemView.findViewById(R.id.tv_item_im_time)!!
    var headView: ImageLoaderView = itemView.findViewById(R.id.iv_im_rec_product_head)!!
    var contentView: View = itemView.findViewById(R.id.rl_im_rec_product)!!
    var imageView: ImageLoaderView = itemView.findViewById(R.id.iv_im_rec_product)!!
    var titleView: TextView = itemView.findViewById(R.id.tv_im_rec_product_title)!!
    var priceView: TextView = itemView.findViewById(R.id.tv_im_rec_product_price)!!
    var rootView: View = itemView.findViewById(R.id.product_root)!!

    override fun applyStyle(scaledView: ScaledBaseView) {

    }

    override fun onBind(data: IMUIMessage) {
        // Any exception in the bind is logged at the end and swallowed, so steps after the failing
        // one, such as setting the avatar click listener, are skipped for this bind.
        try {
            rootView.setTag(R.id.ymyy_id_exposure_data_binder, data) //标记需要曝光
            CommonUtils.loadAvatarImage(
                this, headView, data.userAvatar
            )

            val time = data.getMessageBody().time
            timeView.apply {
                if (data.isShowTimeStr) {
                    visibility = View.VISIBLE
                    val currentTimeCalendar = Calendar.getInstance()
                    val messageTimeCalendar = Calendar.getInstance()
                    messageTimeCalendar.timeInMillis = time
                    val pattern: String
                    val tip: String
                    // The relative label is only used within the same calendar year, so a message
                    // from the last day of the previous year, viewed on the first day of this
                    // year, gets the full date and not the yesterday label.
                    if (messageTimeCalendar[Calendar.YEAR] == currentTimeCalendar[Calendar.YEAR]) {
                        // day counts calendar days back from today: a message on day 120 viewed on
                        // day 121 gives 1, which shows as 昨天 (yesterday) followed by a time such
                        // as 14:03:22. A timestamp in the future gives a negative day and falls to
                        // the full-date branch.
                        val day =
                            currentTimeCalendar[Calendar.DAY_OF_YEAR] - messageTimeCalendar[Calendar.DAY_OF_YEAR]
                        when (day) {
                            0 -> {
                                tip = ""
                                pattern = "HH:mm:ss"
                            }
                            1 -> {
                                tip = "昨天"
                                pattern = "HH:mm:ss"
                            }
                            2 -> {
                                tip = "前天"
                                pattern = "HH:mm:ss"
                            }
                            else -> {
                                tip = ""
                                pattern = "yyyy/MM/dd HH:mm:ss"
                            }
                        }
                    } else {
                        tip = ""
                        pattern = "yyyy/MM/dd HH:mm:ss"
                    }
                    // The prefix is empty for today and for older dates, so only messages 1 or 2
                    // days back get a word before the time.
                    text = tip + TimeUtils.millis2String(
                        time, pattern
                    )
                } else {
                    visibility = View.GONE
                }
            }

            // content stays null unless serverMsgType is 5 and the card's content casts to
            // BestGoodsIMMessage. A failed cast is swallowed, and the product card is then hidden
            // in this bind.
            var content: BestGoodsIMMessage? = null
            if (data.getMessageBody().serverMsgType == 5) {
                try {
                    ((data.getMessageBody().message as? CardIMMessage))?.run {
                        content = this.content as BestGoodsIMMessage
                    }
                } catch (e: Exception) {
                }
            }
            contentView.visibility = if (content == null) View.GONE else View.VISIBLE
            // Clearing the listener stops a click handler from an earlier bind of this holder from
            // firing on a row that now shows no product.
            if (content == null) contentView.setOnClickListener(null)
            content?.run {
                // The listener captures this bind's data, so a click reports the message the row
                // currently shows.
                contentView.setOnClickListener(BestGoodsClickListener(this, this@IMReceiveBestGoodsViewHolder, data))
                ImageLoadFactory.createRequest(mContext)
                    .apply {
                        url = cover_img
                        load(imageView)
                    }

                titleView.text = product_name
                PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, priceView, current_price, false, false, true, 0f, null, false, 0xEC)
            }

            // The avatar listener is set on every bind, with or without a product. It reads
            // mAvatarClickListener when the click happens, so a listener assigned after binding
            // still gets the click.
            headView.setOnClickListener {
                this@IMReceiveBestGoodsViewHolder.mAvatarClickListener?.onAvatarClick(
                    data
                )
            }
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }
}
