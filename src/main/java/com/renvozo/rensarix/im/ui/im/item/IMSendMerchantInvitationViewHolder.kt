/*
 * Binds a sent merchant-invitation chat message to a recycled list row. On each bind, onBind tags
 * the row with the message, loads the sender avatar, and formats or hides the timestamp header. It
 * then pulls a MerchantInvitationIMMessage out of the message body and fills in the card's logo,
 * organisation name, invitation title and image, or hides the card when none is found. Avatar and
 * card taps go to listeners inherited from BaseMessageViewHolder.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View
import android.widget.TextView
import app.drawables.ViewIds
import app.common.util2.CommonUtils
import app.glide.loader.ImageLoadFactory
import app.glide.loader.request.ImageLoadRequest
import com.blankj.utilcode.util.TimeUtils
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.MerchantInvitationIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import java.util.Calendar

class IMSendMerchantInvitationViewHolder(itemView: View, val isSender: Boolean) :
    BaseMessageViewHolder<IMUIMessage>(itemView) {

    internal var timeView: TextView = itemView.findViewById(ViewIds.tv_item_im_time)
    internal var headView: ImageLoaderView = itemView.findViewById(ViewIds.iv_im_send_merchant_head)
    internal var orgHeadView: ImageLoaderView = itemView.findViewById(ViewIds.iv_im_org_head_merchant)
    internal var orgTitleView: TextView = itemView.findViewById(ViewIds.tv_org_title_merchant)
    internal var orgDescView: TextView = itemView.findViewById(ViewIds.tv_desc_merchant)
    internal var iconView: ImageLoaderView = itemView.findViewById(ViewIds.iv_im_icon_merchant)
    internal var contentView: View = itemView.findViewById(ViewIds.merchant_invitation_card_root)
    var rootView: View = itemView.findViewById(ViewIds.send_merchant_root)!!


    override fun onBind(data: IMUIMessage) {
        // The message is stored on the whole item view under the exposure data binder key, so code
        // reading that tag gets the current bind's message and not one from an earlier bind.
        itemView.setTag(ViewIds.ymyy_id_exposure_data_binder, data)
        CommonUtils.loadAvatarImage(this, headView, data.userAvatar)
        val time = data.getMessageBody().time
        val timeText: String
        // The header is shown only when isShowTimeStr is exactly true, and any other value hides
        // it. Labels follow calendar days, not 24-hour spans.
        if (data.isShowTimeStr == true) {
            timeView.visibility = View.VISIBLE
            val now = Calendar.getInstance()
            val msgCal = Calendar.getInstance()
            msgCal.timeInMillis = time

            val msgYear = msgCal.get(Calendar.YEAR)
            val nowYear = now.get(Calendar.YEAR)
            var easdPatter = ""
            val exasdPatter = if (msgYear == nowYear) {
                // The day difference is only computed within one year, so a message from 31
                // December seen on 1 January gets the full date. Example: today is day 100 and the
                // message is on day 99, so diffDays is 1 and the text becomes 昨天 followed by, say,
                // 14:05:09. A diffDays of 3, or a negative one for a message dated after now,
                // falls to yyyy/MM/dd HH:mm:ss.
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

            // easdPatter stays empty unless diffDays is 1 or 2, so a message from today shows only
            // the time.
            timeText = "$easdPatter${TimeUtils.millis2String(time, exasdPatter)}"
            timeView.text = timeText

        } else {
            timeView.visibility = View.GONE
        }

        var merchantInvitationIMMessage: MerchantInvitationIMMessage? = null
        val messageBody = data.getMessageBody()

        // Only type 5 carrying a CardIMMessage with MerchantInvitationIMMessage content is read. A
        // failed cast is swallowed and leaves null, and then the card is hidden.
        when (messageBody.serverMsgType) {
            5 -> {
                try {
                    if (messageBody.message is CardIMMessage) {
                        val cardIMMessage = messageBody.message as CardIMMessage
                        merchantInvitationIMMessage = cardIMMessage.content as MerchantInvitationIMMessage
                    }
                } catch (e: Exception) {
                }
            }
        }
        if (merchantInvitationIMMessage != null) {
            contentView.visibility = View.VISIBLE
            // The logo uses a request from ImageLoadFactory.createRequest, while the invitation
            // image uses an ImageLoadRequest built directly. Both load with mContext into their
            // own view.
            ImageLoadFactory.createRequest(mContext).apply {
                url = merchantInvitationIMMessage.org_logo

            }.load(orgHeadView)


            orgTitleView.text = merchantInvitationIMMessage.org_name
            orgDescView.text = merchantInvitationIMMessage.invitation_name
            ImageLoadRequest(mContext).apply {
                this.url = merchantInvitationIMMessage.invitation_img

            }.load(iconView)


        } else {
            contentView.visibility = View.GONE
        }

        // Listeners are replaced on every bind, so each lambda captures this bind's data. The
        // content listener is set even when the card is hidden.
        headView.setOnClickListener {
            mAvatarClickListener?.onAvatarClick(data)
        }
        contentView.setOnClickListener {

            mMsgClickListener?.onMessageClick(data)

        }


    }
}
