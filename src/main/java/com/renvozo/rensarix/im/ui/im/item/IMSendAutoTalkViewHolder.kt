/*
 * Binds an automatic-talk card message into a chat row: avatar, an optional time header, a title
 * and a vertical list of tappable link views. onBind reads the message body and keeps only server
 * type 5 bodies whose card content casts to AutoTalkIMMessage; otherwise it blanks the title and
 * leaves the link box empty. addSkipViews builds one TextView per usable Content and gives each
 * its own AutoTalkSkipClickListener, which reports the choice through the holder's
 * mMsgClickListener. Callbacks are read from the holder at click time, so they may be attached
 * after binding.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.R
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.AutoTalkIMMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.Content
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder

import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import app.common.util2.CommonUtils
import app.log.Logger
import com.blankj.utilcode.util.TimeUtils

import java.util.Calendar

class IMSendAutoTalkViewHolder(itemView: View, val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {

    var timeView: TextView = itemView.findViewById(R.id.tv_item_im_time)!!

    var headView: ImageLoaderView = itemView.findViewById(R.id.iv_im_rec_image_head)!!

    var titleView: TextView = itemView.findViewById(R.id.tv_im_rec_auto_talk_title)!!

    var skipBoxView: LinearLayout = itemView.findViewById(R.id.ll_im_rec_auto_talk_skip_box)!!

    var rootView: View = itemView.findViewById(R.id.auto_talk_root)!!

    override fun applyStyle(style: ScaledBaseView) = Unit

    /**
     * Rebuilds the link box from list in list order; an empty list, or one with no usable entries,
     * leaves the box empty.
     */
    private fun addSkipViews(list: List<Content>, message: IMUIMessage) {
        skipBoxView.removeAllViews()
        list.forEach { content ->
            if (!TextUtils.isEmpty(content.tag_name) && !TextUtils.isEmpty(content.tag_url)) {
                // Reached only when both tag_name and tag_url are non-empty; TextUtils.isEmpty
                // also treats null as empty, so such entries get no view.
                val skipText = TextView(mContext)
                skipText.setTextColor(CommonUtils.getColorCompat(R.color.ymyy_im_color_5799ff))
                skipText.textSize = 14f
                skipText.text = content.tag_name
                skipText.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    // Margins are converted from dp to pixels, giving 8 dp above and below and 12
                    // dp on the left.
                    topMargin = CommonUtils.dpToPxFromApp(8f)
                    bottomMargin = CommonUtils.dpToPxFromApp(8f)
                    leftMargin = CommonUtils.dpToPxFromApp(12f)
                }
                // Each view gets its own listener holding its Content, so the shared message
                // callback can tell which link was tapped through message.clickedItem.
                skipText.setOnClickListener(AutoTalkSkipClickListener(content, this, message))
                skipBoxView.addView(skipText)
            }
        }

    }

    override fun onBind(data: IMUIMessage) {
        try {
            // Stores the bound message on the root view under this tag id, so code that reads that
            // tag back can find which message the row shows.
            rootView.setTag(R.id.ymyy_id_exposure_data_binder, data)
            CommonUtils.loadAvatarImage(this, headView, data.userAvatar)

            val messageTime = data.getMessageBody().time
            if (data.isShowTimeStr) {
                timeView.visibility = View.VISIBLE
                // Current time and message time are compared field by field, so the short format
                // is only chosen when both fall in the same calendar year.
                val c = Calendar.getInstance()
                val cMessageTime = Calendar.getInstance()
                cMessageTime.timeInMillis = messageTime

                val prefix: String
                var formatStyle = "yyyy/MM/dd HH:mm:ss"
                if (cMessageTime[Calendar.YEAR] == c[Calendar.YEAR]) {
                    // Today day 150 and message day 149 give 1, so the prefix plus HH:mm:ss; day
                    // 140 gives 10 and falls to else, keeping yyyy/MM/dd HH:mm:ss. A message dated
                    // later than today gives a negative difference and also gets the full format.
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
                // Prefix and formatted time are joined directly, so a message from today at
                // 14:05:09 shows just 14:05:09.
                timeView.text = prefix + TimeUtils.millis2String(messageTime, formatStyle)
            } else {
                // GONE removes the header from the layout instead of leaving blank space.
                timeView.visibility = View.GONE
            }

            // Cleared here as well, so that when this message has no usable card, links left by an
            // earlier message in this recycled holder do not remain.
            skipBoxView.removeAllViews()
            var cardContent: AutoTalkIMMessage? = null
            // server message type 5 carries a card payload
            if (data.getMessageBody().serverMsgType == 5) {
                // A failed cast is swallowed and leaves cardContent null, so the title is blanked
                // below.
                try {
                    if (data.getMessageBody().message is CardIMMessage) {
                        cardContent = (data.getMessageBody().message as CardIMMessage).content as AutoTalkIMMessage
                    }
                } catch (e: Exception) {
                }
            }
            if (cardContent != null) {
                titleView.text = cardContent.title
                addSkipViews(cardContent.tag, data)
            } else {
                titleView.text = ""
            }

            // Set on every bind with the current data, so a recycled holder reports the message it
            // now shows.
            headView.setOnClickListener {
                mAvatarClickListener?.onAvatarClick(data)
            }

        } catch (e: Exception) {
            // Any exception during bind is only logged; views set before the failure keep their
            // new values and the rest keep their earlier ones.
            Logger.error(e)
        }
    }

}
