/*
 * Binds a received product-card chat message into a list row, showing the sender avatar, an
 * optional timestamp header and, when the body carries a product card, its cover image, name,
 * current price and struck-through original price. The views are looked up once in init and reused
 * on every onBind. Card clicks go through ProductClickListener to the holder's message click
 * listener, and avatar clicks go to the avatar click listener; each is called only when set. An
 * exception outside the card parsing is logged and ends the bind early.
 */
package com.renvozo.rensarix.im.ui.im.item

import com.blankj.utilcode.util.LogUtils
import android.annotation.SuppressLint
import android.graphics.Paint
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import app.common.util2.CommonUtils
import app.common.PriceFormatter
import app.glide.loader.ImageLoadFactory
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.R
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.ProductIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar

class IMReceiveProductViewHolder(itemView: View, private val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView),
    MsgListAdapter.ViewStyleable {

    var timeView: TextView

    var headView: ImageLoaderView
    var contentView: View
    var imageView: ImageLoaderView
    var titleView: TextView
    var priceView: TextView
    var originPriceTitleView: TextView
    var originPriceView: TextView
    private var rootView: View

    init {
        timeView = itemView.findViewById(R.id.tv_item_im_time)

        headView = itemView.findViewById(R.id.iv_im_rec_product_head)
        contentView = itemView.findViewById(R.id.rl_im_rec_product)
        imageView = itemView.findViewById(R.id.iv_im_rec_product)
        titleView = itemView.findViewById(R.id.tv_im_rec_product_title)
        priceView = itemView.findViewById(R.id.tv_im_rec_product_price)
        originPriceTitleView = itemView.findViewById(R.id.tv_im_rec_product_origin_price_title)
        originPriceView = itemView.findViewById(R.id.tv_im_rec_product_origin_price)
        rootView = itemView.findViewById(R.id.product_root)
    }

    /**
     * Empty, so style changes pushed by the adapter leave this row's look as it is.
     */
    override fun applyStyle(style: ScaledBaseView) {

    }

    @SuppressLint("SetTextI18n")
    override fun onBind(data: IMUIMessage) {
        try {
            // Stores the bound message on the root view under this tag key, replacing the previous
            // message when the holder is recycled, so whatever reads the tag sees the current one.
            rootView.setTag(R.id.ymyy_id_exposure_data_binder, data)
            // 加载头像
            CommonUtils.loadAvatarImage(this, headView, data.userAvatar)
            // 加载时间
            val timestampMeesage = data.getMessageBody().time
            timeView.apply {
                // When the message is not flagged for a header, GONE removes the header's space
                // entirely.
                if (data.isShowTimeStr) {
                    visibility = View.VISIBLE
                    val calendar = Calendar.getInstance()
                    val calendarTimeStampMeesage = Calendar.getInstance()
                    calendarTimeStampMeesage.timeInMillis = timestampMeesage
                    val msgYear = calendarTimeStampMeesage.get(Calendar.YEAR)//对应消息的year
                    val year = calendar.get(Calendar.YEAR)//当前year
                    var format: String
                    var timePrefix = ""
                    // Day labels are picked only within the same calendar year; a message from 31
                    // December viewed on 1 January takes the else branch and shows the full
                    // yyyy/MM/dd date.
                    if (msgYear == year) {
                        val dayOfYear = calendar.get(Calendar.DAY_OF_YEAR)
                        val msgDayOfYear = calendarTimeStampMeesage.get(Calendar.DAY_OF_YEAR)
                        // Today's day-of-year minus the message's: today 120 and message 119 gives
                        // 1, so the text is 昨天 plus HH:mm:ss; a difference of 3 or more, or a
                        // negative one from a timestamp later than the device clock, uses the full
                        // date.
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
            var textIMMessage: ProductIMMessage? = null
            // 类型 5 携带卡片消息
            if (messageBody.serverMsgType == 5) {
                // If the card content is not a ProductIMMessage the cast throws, this catch
                // swallows it, and the row is handled as having no product.
                try {
                    when {
                        messageBody.message is CardIMMessage -> textIMMessage =
                                (messageBody.message as CardIMMessage).content as ProductIMMessage
                    }
                } catch (ignore: Exception) {
                }
            }
            if (null != textIMMessage) {
                // 注册click事件
                contentView.setOnClickListener(ProductClickListener(textIMMessage, this, data))
                // 商品图片
                ImageLoadFactory.createRequest(mContext).apply {
                    url = textIMMessage.cover_img
                }.load(imageView)
                // 标题
                titleView.text = textIMMessage.product_name
                // 原价
                if (TextUtils.isEmpty(textIMMessage.original_price)) {
                    originPriceView.visibility = View.INVISIBLE
                    originPriceTitleView.visibility = View.INVISIBLE
                } else {
                    originPriceView.visibility = View.VISIBLE
                    originPriceTitleView.visibility = View.VISIBLE
                    PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, originPriceView, textIMMessage.original_price, false, false, true, 0f, null, false, 0xEC)
                }
                // 现价
                PriceFormatter.setPriceWithPrefix(PriceFormatter.INSTANCE, priceView, textIMMessage.current_price, false, false, true, 0f, null, false, 0xEC)
                // OR-ing in the strike-through bit keeps the paint's other flags, and repeating it
                // on a recycled row changes nothing.
                val textPaint = originPriceView.paint
                textPaint.flags = textPaint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            }
            headView.setOnClickListener {
                if (null != mAvatarClickListener) {
                    mAvatarClickListener.onAvatarClick(data)
                }
            }
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }

    /**
     * Forwards a card click to the holder's message click listener with the whole UI message; the
     * parsed product passed in is not read here.
     */
    class ProductClickListener(msg: ProductIMMessage, private val holder: IMReceiveProductViewHolder, private val data: IMUIMessage) : View.OnClickListener {

        override fun onClick(view: View?) {
            if (holder.mMsgClickListener != null) {
                holder.mMsgClickListener.onMessageClick(data)
            }
        }
    }
}
