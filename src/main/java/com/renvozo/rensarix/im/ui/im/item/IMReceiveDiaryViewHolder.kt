/*
 * Binds a received chat message that carries a diary card into a recycled list row. onBind first
 * shows or hides a timestamp label. It then pulls a DiaryIMMessage out of the message's card
 * content, and only when one is found fills the before and after photos, the title and the creator
 * fields. A click on the card body goes through DiaryClickListener to the inherited
 * mMsgClickListener, and a click on the sender head goes to mAvatarClickListener. Any exception
 * thrown while binding is logged, and the remaining steps of that bind are skipped.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View
import android.widget.TextView
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.DiaryIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import app.main.core.im.R
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import app.glide.loader.ImageLoadFactory
import app.glide.loader.request.ImageLoadRequest
import app.common.util2.CommonUtils
import com.blankj.utilcode.util.TimeUtils
import app.log.Logger
import java.util.Calendar

class IMReceiveDiaryViewHolder(itemView: View, val isSender: Boolean) :
        BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {

    var timeView: TextView = itemView.findViewById(R.id.tv_item_im_time)!!

    var headView: ImageLoaderView = itemView.findViewById(R.id.iv_im_rec_diary_head)!!
    var contentView: View = itemView.findViewById(R.id.rl_im_rec_diary)!!
    var beforeView: ImageLoaderView = itemView.findViewById(R.id.iv_im_rec_diary_before)!!
    var afterView: ImageLoaderView = itemView.findViewById(R.id.iv_im_rec_diary_after)!!
    var titleView: TextView = itemView.findViewById(R.id.tv_im_rec_diary_title)!!

    var userAvatar: ImageLoaderView = itemView.findViewById(R.id.iv_im_rec_diary_avatar)!!
    var userNameView: TextView = itemView.findViewById(R.id.tv_im_rec_diary_user)!!
    var rootView: View = itemView.findViewById(R.id.diary_root)!!


    override fun onBind(data: IMUIMessage) {
        try {
            // The message is tagged on the root view under the exposure key before the card is
            // parsed, so the tag is present even when no diary is found.
            rootView.setTag(R.id.ymyy_id_exposure_data_binder,data)
            CommonUtils.loadAvatarImage(this, headView, data.userAvatar)
            val time = data.getMessageBody().time
            val timeTV = timeView
            if (data.isShowTimeStr) {
                timeTV.visibility = View.VISIBLE
                val currentDate = Calendar.getInstance()
                val date = Calendar.getInstance()
                date.timeInMillis = time
                val currentYear = date.get(Calendar.YEAR)
                val yearIndex = currentDate.get(Calendar.YEAR)
                var formatType: String
                var days: String? = ""
                // The day difference is only computed within the same calendar year, so a message
                // from 31 December seen on 1 January falls to the full date format.
                if (currentYear == yearIndex) {
                    // For example, today being day 100 and the message day 99 gives 1, which
                    // selects the time-only format with the yesterday prefix.
                    val sequentialDay: Int = currentDate.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR)
                    // Differences of 3 or more, and negative ones from a message timestamp later
                    // than the device clock, take the full date format.
                    when (sequentialDay) {
                        0 -> formatType = "HH:mm:ss"
                        1 -> {
                            formatType = "HH:mm:ss"
                            days = "昨天"
                        }
                        2 -> {
                            formatType = "HH:mm:ss"
                            days = "前天"
                        }
                        else -> {
                            formatType = "yyyy/MM/dd HH:mm:ss"

                        }
                    }
                } else {
                    formatType = "yyyy/MM/dd HH:mm:ss"
                }
                // When days is still empty, only the formatted time is shown, for example 14:03:22
                // for a message from today.
                timeTV.text = days + TimeUtils.millis2String(time, formatType)
            } else {
                timeTV.visibility = View.GONE
            }
            var item: DiaryIMMessage? = null
            // Only serverMsgType 5 is inspected; for any other type item stays null and the card
            // views keep whatever an earlier bind put in them.
            if (data.getMessageBody().serverMsgType == 5) {
                try {
                    val obj = data.getMessageBody().message
                    if (obj is CardIMMessage) {
                        // The safe cast yields null when the card content is not a diary, which
                        // skips the card section below.
                        item = obj.content as? DiaryIMMessage

                    }
                } catch (e: Exception) {
                    // card content is not a diary, nothing to show
                }
            }


            item?.let {
                // The listener is rebuilt on every bind so it carries the message currently in
                // this recycled row.
                contentView.setOnClickListener(DiaryClickListener(it, this, data))

                ImageLoadFactory.createRequest(mContext).apply { url = it.preoperative_photos }.load(beforeView)
                ImageLoadRequest(mContext).apply { url = it.postoperative_photos }.load(afterView)

                titleView.text = it.diary_book_name

                ImageLoadRequest(mContext).apply { url = it.creator_picture }.load(userAvatar)
                userNameView.text = it.creator_name
            }

            // A new avatar listener is created each bind so the click reports this row's current
            // message, and it is skipped if no avatar listener was supplied.
            headView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(data)
                    }
                }
            })
        } catch (e: Exception) {
            Logger.error(e)
        }


    }

    override fun applyStyle(style: ScaledBaseView?) {
    }

    /**
     * The diary item is accepted but not stored; a click forwards the whole IMUIMessage to the
     * holder's message listener, if one is set.
     */
    class DiaryClickListener(item: DiaryIMMessage, val holder: IMReceiveDiaryViewHolder
                             , val data: IMUIMessage) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (holder.mMsgClickListener != null) {
                holder.mMsgClickListener.onMessageClick(data)
            }
        }

    }
}
