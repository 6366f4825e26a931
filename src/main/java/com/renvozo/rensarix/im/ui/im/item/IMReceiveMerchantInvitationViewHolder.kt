/*
 * Binds a received merchant-invitation chat row. It tags the row with its message, loads the
 * sender avatar and can show a relative timestamp. It then unwraps the card payload and fills in
 * the organisation logo, name, invitation name and invitation image. onBind is the only entry
 * point, and it reassigns the avatar and card click listeners on every bind. Each listener checks
 * the base holder's listener for null at click time.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View
import android.widget.TextView
import app.common.util2.CommonUtils
import app.glide.loader.ImageLoadFactory
import app.glide.loader.request.ImageLoadRequest
import app.drawables.ViewIds
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.MerchantInvitationIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar

class IMReceiveMerchantInvitationViewHolder(itemView: View, val isSender: Boolean) :
    BaseMessageViewHolder<IMUIMessage>(itemView) {

    /**
     * Every lookup ends in !!, so a layout missing any of these ids fails when the holder is
     * constructed, not when it is bound.
     */
    var timeView: TextView = itemView.findViewById(ViewIds.tv_item_im_time)!!
    var headView: ImageLoaderView = itemView.findViewById(ViewIds.iv_im_rec_merchant_head)!!

    var orgHeadView: ImageLoaderView = itemView.findViewById(ViewIds.iv_im_org_head_merchant)!!
    var orgTitleView: TextView = itemView.findViewById(ViewIds.tv_org_title_merchant)!!
    var orgDescView: TextView = itemView.findViewById(ViewIds.tv_desc_merchant)!!
    var iconView: ImageLoaderView = itemView.findViewById(ViewIds.iv_im_icon_merchant)!!
    var contentView: View = itemView.findViewById(ViewIds.merchant_invitation_card_root)!!
    var rootView: View = itemView.findViewById(ViewIds.receive_merchant_root)!!

    override fun onBind(data: IMUIMessage) {
        // The whole message is stored on itemView under this key, so code that reads the tag later
        // can recover the message this row shows.
        itemView.setTag(ViewIds.ymyy_id_exposure_data_binder, data)
        CommonUtils.loadAvatarImage(this, headView, data.userAvatar)
        val time = data.getMessageBody().time
        if (data.isShowTimeStr) {
            timeView.visibility = View.VISIBLE
            val now = Calendar.getInstance()
            val dataTime = Calendar.getInstance()
            dataTime.timeInMillis = time
            // Only same-year timestamps reach the day-difference branch. A message from 31 Dec of
            // last year, viewed on 1 Jan, fails this check and gets the full date format.
            val isCurrentYear = dataTime.get(Calendar.YEAR) == now.get(Calendar.YEAR)
            var timeFormatPrefix = ""
            //本年内显示
            val timeFormat: String
            if (isCurrentYear) {
                // Day-of-year subtraction: a message on day 37 seen on day 38 gives 1, which means
                // a prefix plus time only. Day 30 seen on day 38 gives 8 and falls to else. A
                // timestamp on a later day gives a negative value and also the full format.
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

            // The prefix is empty for diff 0 and for both full-date cases, so only the one- and
            // two-day cases carry a label.
            timeView.text = timeFormatPrefix + TimeUtils.millis2String(time, timeFormat)

        } else {
            timeView.visibility = View.GONE
        }


        var message: MerchantInvitationIMMessage? = null
        // server message type 5 carries a card payload
        if (data.getMessageBody().serverMsgType == 5) {
            try {
                if (data.getMessageBody().message is CardIMMessage) {
                    message = (data.getMessageBody().message as CardIMMessage).content as MerchantInvitationIMMessage
                }
            } catch (e: Exception) {
            }
        }

        if (message != null) {
            // The logo goes through the factory's request, while the invitation image below builds
            // an ImageLoadRequest directly. Both set url before calling load.
            val orgHeadRequest = ImageLoadFactory.createRequest(mContext)
            orgHeadRequest.url = message.org_logo
            orgHeadRequest.load(orgHeadView)
            orgTitleView.text = message.org_name
            orgDescView.text = message.invitation_name
            val iconRequest = ImageLoadRequest(mContext)
            iconRequest.url = message.invitation_img
            iconRequest.load(iconView)
        }

        // Reassigned on each bind, so a recycled holder reports the message it currently shows,
        // not an earlier one.
        headView.setOnClickListener {
            if (mAvatarClickListener != null) {
                mAvatarClickListener.onAvatarClick(data)
            }
        }


        contentView.setOnClickListener {
            if (mMsgClickListener != null) {
                mMsgClickListener.onMessageClick(data)
            }
        }
    }
}
