/*
 * Binds a received auto-reply card into a chat row: an optional timestamp header, the sender
 * avatar, a title and a column of tappable tag links. The title and tags are filled only when the
 * server message type is 5 and the card content casts to AutoTalkIMMessage; otherwise both are
 * left empty. Each tag link gets a SkipTagClickListener, which records the chosen Content on the
 * message and forwards the message to the holder's message click listener.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.AutoTalkIMMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.Content
import com.renvozo.rensarix.im.data.imEntity.IMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import app.drawables.ColorIds
import app.drawables.ViewIds
import app.common.util2.CommonUtils
import app.log.Logger
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar

class IMReceiveAutoTalkViewHolder(itemView: View, val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {

    var timeView: TextView
    var headView: ImageLoaderView
    var titleView: TextView
    var skipBoxView: LinearLayout
    var rootView: View

    override fun applyStyle(style: ScaledBaseView?) {

    }

    init {
        timeView = itemView.findViewById(ViewIds.tv_item_im_time)
        headView = itemView.findViewById(ViewIds.iv_im_rec_image_head)
        titleView = itemView.findViewById(ViewIds.tv_im_rec_auto_talk_title)
        skipBoxView = itemView.findViewById(ViewIds.ll_im_rec_auto_talk_skip_box)
        rootView = itemView.findViewById(ViewIds.auto_talk_root)
    }

    /**
     * 添加跳转的tag
     */
    private fun addSkipViews(list: List<Content>, message: IMUIMessage) {
        // Clearing first keeps tags from a previously bound message out of this row. Entries
        // missing either a name or a url are skipped, so there can be fewer links than list
        // entries. Each link uses 14sp text, 8dp top and bottom margins and a 12dp left margin.
        skipBoxView.removeAllViews()
        for (content in list) {
            if (!TextUtils.isEmpty(content.tag_name) && !TextUtils.isEmpty(content.tag_url)) {
                val textView = TextView(mContext)
                textView.setTextColor(CommonUtils.getColorCompat(ColorIds.ymyy_im_color_5799ff))
                textView.textSize = 14F
                textView.text = content.tag_name
                val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                layoutParams.topMargin = CommonUtils.dpToPxFromApp(8F)
                layoutParams.bottomMargin = CommonUtils.dpToPxFromApp(8F)
                layoutParams.leftMargin = CommonUtils.dpToPxFromApp(12F)
                textView.layoutParams = layoutParams
                // The listener holds this entry and the bound message, so a tap tells the click
                // handler which tag was chosen.
                textView.setOnClickListener(SkipTagClickListener(content, this, message))
                skipBoxView.addView(textView)
            }

        }

    }


    override fun onBind(data: IMUIMessage) {
        try {
            // The bound message is stored on the root view under this id key, so code holding the
            // view can read which message it shows.
            rootView.setTag(ViewIds.ymyy_id_exposure_data_binder, data)
            CommonUtils.loadAvatarImage(this, headView, data.userAvatar)
            val lastMessageTime: Long = data.getMessageBody().time
            if (data.isShowTimeStr) {
                timeView.visibility = View.VISIBLE
                val now: Calendar = Calendar.getInstance()
                val time: Calendar = Calendar.getInstance()
                time.timeInMillis = lastMessageTime
                val subYear: Int = time.get(Calendar.YEAR)
                val dateStr: String
                val pattern: String
                if (subYear == now.get(Calendar.YEAR)) {
                    // Same rule as the voice row: the day-of-year difference within one calendar
                    // year. 0, 1 and 2 give time only, with a prefix for 1 and 2. Anything else,
                    // including a year change or a future timestamp, shows the full date.
                    val diffDay = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR)
                    when (diffDay) {
                        0 -> {
                            dateStr = ""
                            pattern = "HH:mm:ss"
                        }
                        1 -> {
                            dateStr = "昨天"
                            pattern = "HH:mm:ss"
                        }
                        2 -> {
                            dateStr = "前天"
                            pattern = "HH:mm:ss"
                        }
                        else -> {
                            dateStr = ""
                            pattern = "yyyy/MM/dd HH:mm:ss"
                        }
                    }
                } else {
                    dateStr = ""
                    pattern = "yyyy/MM/dd HH:mm:ss"
                }

                val timeStr = dateStr + TimeUtils.millis2String(lastMessageTime, pattern)
                timeView.text = timeStr
            } else {
                timeView.visibility = View.GONE
            }
            // Needed because addSkipViews runs only when a payload is found; without it, a
            // non-card message would keep a recycled row's old tags.
            skipBoxView.removeAllViews()
            val listItem: IMMessage = data.getMessageBody()
            var autoTalkPayload: AutoTalkIMMessage? = null
            // server message type 5 carries an auto-talk card
            if (listItem.serverMsgType == 5) {
                try {
                    if (listItem.message is CardIMMessage) {
                        // Content of another type throws ClassCastException here, which is caught
                        // below and leaves the payload null, so no title or tags are shown.
                        autoTalkPayload = (listItem.message as CardIMMessage).content as AutoTalkIMMessage
                    }
                } catch (e: Exception) {
                    //否则说明不是自动回复消息
                }

            }
            // The title is written only when a payload was found. Otherwise it is left empty.
            titleView.text = ""
            autoTalkPayload?.let {
                titleView.text = it.title
                // it.tag is the list of Content entries turned into links; it may yield no links
                // if every entry lacks a name or url.
                addSkipViews(it.tag, data)
            }
            headView.setOnClickListener {
                //头像被点击
                mAvatarClickListener?.onAvatarClick(data)

            }

        } catch (e: Exception) {
            // The exception is logged and swallowed. Views set before the failure keep their new
            // values, and the rest keep those from the previous bind.
            Logger.logError(e)
        }
    }

}
