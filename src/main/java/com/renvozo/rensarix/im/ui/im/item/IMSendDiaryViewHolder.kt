/*
 * Binds one outgoing diary-card chat message into a reused list row. onBind sets the sender
 * avatar, the send-status views and an optional time header. It then unwraps the card only when
 * the body's serverMsgType is 5 and the content of its CardIMMessage is a DiaryIMMessage. When a
 * diary is found, it shows the content block with before and after photos, the book title and the
 * creator, and a tap on that block opens the message. Otherwise it hides the block and clears its
 * texts and listener.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.DiaryIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder

import app.glide.loader.ImageLoadFactory
import app.glide.loader.request.ImageLoadRequest
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import app.common.core.im.R
import app.common.util2.CommonUtils
import app.log.Logger
import com.blankj.utilcode.util.TimeUtils

import java.util.Calendar

/**
 * 日记卡片
 */
class IMSendDiaryViewHolder(itemView: View, private val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView),
    MsgListAdapter.ViewStyleable {

    /**
     * Views are resolved once per holder. The !! makes construction throw if the layout lacks an
     * id.
     */
    private var timeView: TextView = itemView.findViewById(R.id.tv_item_im_time)!!
    private var headView = itemView.findViewById<ImageLoaderView>(R.id.iv_im_rec_diary_head)!!

    /**
     * contentView, not the root, is the view that is shown, hidden and given the message click.
     */
    private var contentView = itemView.findViewById<View>(R.id.rl_im_rec_diary)!!
    private var beforeView = itemView.findViewById<ImageLoaderView>(R.id.iv_im_rec_diary_before)!!
    private var afterView = itemView.findViewById<ImageLoaderView>(R.id.iv_im_rec_diary_after)!!

    private var titleView = itemView.findViewById<TextView>(R.id.tv_im_rec_diary_title)!!
    private var userAvatar = itemView.findViewById<ImageLoaderView>(R.id.iv_im_rec_diary_avatar)!!
    private var userNameView = itemView.findViewById<TextView>(R.id.tv_im_rec_diary_user)!!

    private var pb = itemView.findViewById<ProgressBar>(R.id.pb_im_send_diary)!!
    private var errorView = itemView.findViewById<ImageView>(R.id.iv_im_send_diary_error)!!

    private var rootView: View = itemView.findViewById(R.id.diary_root)!!

    override fun onBind(data: IMUIMessage) {
        try {
            // The message is stored under the exposure key on every bind, because a reused row
            // must point to its current message.
            rootView.setTag(R.id.ymyy_id_exposure_data_binder, data)
            CommonUtils.loadAvatarImage(this, headView, data.userAvatar)
            CommonUtils.setMessageStatusView(this, data.getMsgUIStatus(), pb, errorView, data.getTimestamp())
            val msgTime = data.getMessageBody().time
            timeView.apply {
                if (data.isShowTimeStr) {
                    timeView.visibility = View.VISIBLE

                    // startCal is now and endCal is the message time. Their year and day-of-year
                    // decide the header format.
                    val startCal = Calendar.getInstance()
                    val endCal = Calendar.getInstance()
                    endCal.timeInMillis = msgTime

                    val startYear = endCal.get(Calendar.YEAR)
                    val endYear = startCal.get(Calendar.YEAR)

                    var text = ""
                    val timeFormat: String
                    if (startYear == endYear) {
                        // The value is today's day-of-year minus the message's. Example: a message
                        // from day 40, viewed on day 42, gives 2, so the day-before-yesterday word
                        // goes before HH:mm:ss. Viewed on day 45 it gives 5, and the yyyy/MM/dd
                        // HH:mm:ss form is used. A negative value also falls to the full date.
                        timeFormat = when (val startDayInYear = startCal.get(Calendar.DAY_OF_YEAR) - endCal.get(Calendar.DAY_OF_YEAR)) {
                            (0) -> {
                                "HH:mm:ss"
                                //今天
                            }
                            (1) -> {
                                text = "昨天"
                                "HH:mm:ss"
                            }
                            (2) -> {
                                text = "前天"
                                "HH:mm:ss"
                            }
                            else -> {
                                "yyyy/MM/dd HH:mm:ss"
                            }
                        }
                    } else {
                        // A different year always uses the full date, even if only one day has
                        // passed.
                        timeFormat = "yyyy/MM/dd HH:mm:ss"
                    }

                    timeView.text = text + TimeUtils.millis2String(msgTime, timeFormat)
                } else {
                    // GONE leaves no gap for rows without a header.
                    timeView.visibility = View.GONE
                }
            }

            var diaryIMMessage: DiaryIMMessage? = null
            // 5: card message
            if (5 == data.getMessageBody().serverMsgType) {
                // Content that is not a DiaryIMMessage makes the cast throw. The catch drops that
                // exception without logging it, so diaryIMMessage stays null and the else branch
                // hides the card.
                try {
                    if (data.getMessageBody().message is CardIMMessage) {
                        diaryIMMessage = (data.getMessageBody().message as CardIMMessage).content as DiaryIMMessage
                    }
                }catch (e:Exception){}

            }

            // diaryIMMessage is a local that is not reassigned later, so it smart-casts to
            // non-null inside the lambdas below.
            if (diaryIMMessage != null) {
                contentView.visibility = View.VISIBLE

                // The listener is made on each bind, so it reports this message and not one from
                // an earlier bind.
                contentView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        mMsgClickListener?.onMessageClick(data)
                    }
                })

                // Inside let, "it" is the request. this@apply names the ImageLoaderView that each
                // request loads into.
                beforeView.apply {
                    ImageLoadFactory.createRequest(mContext).let {
                        it.url = diaryIMMessage.preoperative_photos
                        it.load(this@apply)
                    }
                }
                // The after photo and the creator avatar build an ImageLoadRequest directly, while
                // the before photo comes from ImageLoadFactory. In each case the url is set before
                // load.
                afterView.apply {
                    ImageLoadRequest(mContext).let {
                        it.url = diaryIMMessage.postoperative_photos
                        it.load(this@apply)
                    }
                }
                titleView.text = diaryIMMessage.diary_book_name
                userAvatar.apply {
                    ImageLoadRequest(mContext).let {
                        it.url = diaryIMMessage.creator_picture
                        it.load(this@apply)
                    }
                }
                userNameView.text = diaryIMMessage.creator_name
            } else {
                // GONE takes the block out of the layout. Clearing the texts and the listener
                // keeps a reused row from showing or opening the previous diary.
                contentView.visibility = View.GONE
                contentView.setOnClickListener(null)
                titleView.text = ""
                userNameView.text = ""
            }

            // The avatar and error-icon taps are bound again each time, so they pass the message
            // shown now.
            headView.setOnClickListener {
                mAvatarClickListener?.onAvatarClick(data)
            }
            errorView.setOnClickListener {
                mMsgStatusViewClickListener?.onStatusViewClick(data)
            }
        } catch (e: Exception) {
            // A binding error is only logged, so the row can keep parts of the previous message.
            Logger.logError(e)
        }
    }

    override fun applyStyle(style: ScaledBaseView) {

    }
}
