/*
 * Binds one sent product card row in the chat list. The row shows an avatar, an optional relative
 * timestamp, the send status, and the product's cover, name, current price and struck-through
 * original price. All views are looked up once at construction. onBind runs for each message: it
 * tags the root, fills the header parts, then extracts the product payload. The payload is only
 * taken when the server type is 5 and the body is a card holding a product. Any exception during
 * binding is logged, and the row stays partly filled.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.ProductIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder

import app.glide.loader.ImageLoadFactory
import app.common.PriceFormatter
import lib.app.base.ui.R
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import app.common.util2.CommonUtils

import com.blankj.utilcode.util.TimeUtils
import app.log.Logger

import java.util.Calendar

/**
 * 发商品消息卡片
 */

class IMSendProductViewHolder(itemView: View, private val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {

    /**
     * Each lookup is force-unwrapped, so inflating this holder with a layout that lacks any of
     * these IDs throws at construction rather than at bind time.
     */
    private var timeView = itemView.findViewById<TextView>(R.id.tv_item_im_time)!!
    private var headView = itemView.findViewById<ImageLoaderView>(R.id.iv_im_send_product_head)!!
    private var contentView: View = itemView.findViewById(R.id.rl_im_send_product)!!
    private var imageView = itemView.findViewById<ImageLoaderView>(R.id.iv_im_send_product)!!
    private var titleView = itemView.findViewById<TextView>(R.id.tv_im_send_product_title)!!
    private var priceView = itemView.findViewById<TextView>(R.id.tv_im_send_product_price)!!
    private var originPriceTitleView = itemView.findViewById<TextView>(R.id.tv_im_send_product_origin_price_title)!!
    private var originPriceView = itemView.findViewById<TextView>(R.id.tv_im_send_product_origin_price)!!
    private var pb = itemView.findViewById<ProgressBar>(R.id.pb_im_send_product)!!
    private var errorView = itemView.findViewById<ImageView>(R.id.iv_im_send_product_error)!!

    private var rootView: View = itemView.findViewById(R.id.send_product_root)!!

    override fun applyStyle(scaledBaseView: ScaledBaseView) {

    }

    override fun onBind(data: IMUIMessage) {
        try {
            // Stores the bound message on the root view under the exposure tag key, so anything
            // reading that key gets the message this row currently shows.
            rootView.setTag(R.id.ymyy_id_exposure_data_binder, data)

            CommonUtils.loadAvatarImage(this, headView, data.userAvatar)

            //显示时间戳
            val timestamp = data.getMessageBody().time
            // The label compares the calendar year first, then the day-of-year difference from
            // now. A different year, or a gap above 2 days, gives the full date; 0 gives the time
            // only; 1 and 2 prefix 昨天 or 前天. Example: now is day 150 and the message is on day
            // 148, so the difference is 2 and the text is 前天 plus HH:mm:ss. A negative difference,
            // meaning a timestamp after now, also gets the full date.
            if (data.isShowTimeStr) {
                timeView.visibility = View.VISIBLE
                val nowDate = Calendar.getInstance()
                val messageDate = Calendar.getInstance().apply { timeInMillis = timestamp }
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

            val msgBody = data.getMessageBody()
            // Null comes from three cases: another server type, a body that is not a
            // CardIMMessage, or a card whose content is not a ProductIMMessage. In the last case
            // the cast throws, and the inner catch turns that into null, so the header bound above
            // is kept.
            val msg = if (msgBody.serverMsgType.toInt() == 5) {
                try {
                    if (msgBody.message is CardIMMessage) {
                        (msgBody.message as CardIMMessage).content as ProductIMMessage
                    } else {
                        null
                    }
                } catch (e: Exception) {
                    null
                }
            } else {
                null
            }

            if (msg != null ) {
                contentView.setOnClickListener { mMsgClickListener?.onMessageClick(data) }
                headView.setOnClickListener { mAvatarClickListener?.onAvatarClick(data) }

                val request = ImageLoadFactory.createRequest(mContext).apply {
                    url = msg.cover_img
                }
                request.load(imageView)
                titleView.text = msg.product_name
                // isEmpty is true for both null and zero-length strings. INVISIBLE rather than
                // GONE keeps the label and value taking up space, so the price line does not
                // shift.
                if (TextUtils.isEmpty(msg.original_price)) {
                    originPriceTitleView.visibility = View.INVISIBLE
                    originPriceView.visibility = View.INVISIBLE
                } else {
                    originPriceTitleView.visibility = View.VISIBLE
                    originPriceView.visibility = View.VISIBLE
                    PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, originPriceView, msg.original_price, false, false, true, 0f, null, false, 0xEC)
                }
                PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, priceView, msg.current_price, false, false, true, 0f, null, false, 0xEC)
                // OR-ing keeps the paint's existing flags. This runs on every bind, even when the
                // original price is hidden, so the strike-through stays set on this recycled view.
                originPriceView.paint.flags = originPriceView.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
                errorView.setOnClickListener { mMsgStatusViewClickListener?.onStatusViewClick(data) }
            }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }

}
