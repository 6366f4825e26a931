/*
 * Binds a received order-card chat row. It tags the row, loads the avatar and can show a relative
 * timestamp. It then unwraps the card payload into an OrderIMMessage, whose name, property, order
 * id, price and picture fill the card. The card is visible and clickable only when that payload
 * parses; otherwise it is hidden and its listener cleared. The whole bind runs inside one try, so
 * a failure is logged and the remaining steps for that row are skipped.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View
import android.widget.TextView
import app.common.util2.CommonUtils
import app.common.PriceFormatter
import app.glide.loader.ImageLoadFactory
import app.drawables.ViewIds
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.OrderIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar

class IMReceiveOrderViewHolder(itemView: View, val isSender: Boolean) :
    BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {


    var timeView: TextView = itemView.findViewById(ViewIds.tv_item_im_time)!!
    var headView: ImageLoaderView = itemView.findViewById(ViewIds.iv_im_rec_order_head)!!
    var contentView: View = itemView.findViewById(ViewIds.rl_im_rec_order)!!
    var titleView: TextView = itemView.findViewById(ViewIds.tv_im_rec_order_title)!!
    var skuView: TextView = itemView.findViewById(ViewIds.tv_im_rec_order_sku)!!
    var idView: TextView = itemView.findViewById(ViewIds.tv_im_rec_order_id)!!
    var priceView: TextView = itemView.findViewById(ViewIds.tv_im_rec_order_price)!!
    var skuImageView: ImageLoaderView = itemView.findViewById(ViewIds.iv_im_rec_order)!!
    var rootView: View = itemView.findViewById(ViewIds.order_root)!!

    override fun onBind(data: IMUIMessage) {
        try {
            // Here the tag goes on rootView rather than on itemView.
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
                    // Example: a message on day 100 viewed on day 102 gives 2, so the second
                    // prefix is used with time only. Viewed on day 103, it gives 3 and the full
                    // yyyy/MM/dd format.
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

                // The formatted time is appended directly to the prefix, which stays empty unless
                // diff was 1 or 2.
                timeView.text = timeFormatPrefix + TimeUtils.millis2String(time, timeFormat)

            } else {
                timeView.visibility = View.GONE
            }

            // Extraction needs serverMsgType 5 and a CardIMMessage body. Content of any other type
            // throws in the cast, and the inner catch absorbs that, so the outer catch never sees
            // it.
            var message: OrderIMMessage? = null
            // server message type 5 carries a card payload
            if (data.getMessageBody().serverMsgType == 5) {
                try {
                    if (data.getMessageBody().message is CardIMMessage) {
                        message = (data.getMessageBody().message as CardIMMessage).content as OrderIMMessage
                    }
                } catch (e: Exception) {
                }
            }
            if (message != null) {
                // The card click is wired only for a parsed order. When message is null, the card
                // is hidden and its listener cleared.
                contentView.visibility = View.VISIBLE
                contentView.setOnClickListener {
                    if (mMsgClickListener != null) {
                        mMsgClickListener.onMessageClick(data)
                    }
                }

                // These texts are written only on the parsed path; the else branch hides the card
                // without clearing them.
                titleView.text = message.sku_name
                skuView.text = message.sku_property
                // The id is concatenated after a fixed label into a single string for the view.
                idView.text = "订单编号:" + message.sku_order_id
                // The price is written straight into priceView by the shared PriceFormatter
                // instance; the positional flags and numbers are passed as they stand.
                PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, priceView, message.current_price, false, false, true, 0f, null, false, 0xEC)
                // The SKU picture is requested after the text fields, so a failing text assignment
                // above stops the image from loading.
                val skuImageRequest = ImageLoadFactory.createRequest(mContext)
                skuImageRequest.url = message.sku_picture
                skuImageRequest.load(skuImageView)
            } else {
                contentView.visibility = View.GONE
                contentView.setOnClickListener(null)
            }

            headView.setOnClickListener {
                if (mAvatarClickListener != null) {
                    mAvatarClickListener.onAvatarClick(data)
                }
            }
        } catch (exception: Exception) {
            // Logging is the only handling: views set before the failure keep their new values,
            // and later ones keep whatever the recycled holder last held.
            LogUtils.e(exception)
        }
    }

    override fun applyStyle(style: ScaledBaseView) {
    }


}
