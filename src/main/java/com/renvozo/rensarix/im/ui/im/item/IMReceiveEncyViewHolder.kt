/*
 * Binds a received encyclopedia card message to a chat row that shows an avatar, an optional
 * timestamp and, when the message body carries an EncyIMMessage card, a title, a brief
 * introduction and up to three tag chips. onBind does all the work on each bind. It tags the row
 * with the message, loads the avatar and formats the time. It then pulls the card content out of
 * the body, fills the views and sets click listeners that pass the message to the holder's message
 * and avatar listeners. An exception anywhere in binding is logged, and the remaining steps are
 * skipped.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View
import android.widget.TextView
import app.common.util2.CommonUtils
import app.core.module.ui.R
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.core.widget.view.FlowLayout
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.EncyIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import com.renvozo.rensarix.im.ui.im.view.IMEncyTagView
import com.blankj.utilcode.util.TimeUtils
import app.log.Logger
import java.util.Calendar

/**
 * 图文消息 - 百科
 */
class IMReceiveEncyViewHolder(itemView: View, val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {

    /**
     * Views are looked up once in init and reused on every later bind of this holder.
     */
    internal var timeView: TextView
    internal var headView: ImageLoaderView
    internal var contentView: View
    private var titleView: TextView
    private var infoView: TextView
    private var tagContainer: FlowLayout

    init {

        timeView = itemView.findViewById(R.id.tv_item_im_time)
        headView = itemView.findViewById(R.id.iv_im_rec_ency_head)
        contentView = itemView.findViewById(R.id.rl_im_rec_ency)
        titleView = itemView.findViewById(R.id.tv_im_rec_ency_name)
        infoView = itemView.findViewById(R.id.tv_im_rec_ency_desc)
        tagContainer = itemView.findViewById(R.id.fl_im_rec_ency)
    }

    override fun onBind(data: IMUIMessage) {
        try {
            // Stores the bound message on the row under the exposure-data key, so code that reads
            // that tag key can tell which message the row shows.
            itemView.setTag(R.id.ymyy_id_exposure_data_binder, data)
            //加载头像
            CommonUtils.loadAvatarImage(this, headView, data.userAvatar)
            //处理时间显示
            val time = data.getMessageBody().time
            if (data.isShowTimeStr) {
                timeView.visibility = View.VISIBLE
                // Both calendars use the device's default time zone, so the day comparison works
                // on local dates.
                val nowZ = Calendar.getInstance()
                val msgZ = Calendar.getInstance()
                msgZ.timeInMillis = time

                var timeStr: String? = null
                // Relative labels are used only within the same calendar year. A message from 31
                // Dec viewed on 1 Jan has a different YEAR and gets the full date.
                if (msgZ[Calendar.YEAR] == nowZ[Calendar.YEAR]) {
                    // Difference in day-of-year. With today at day 100, a message on day 100 shows
                    // only the time, and day 99 or 98 adds a fixed prefix before the time. Day 96
                    // gives 4 and falls to the full date. A negative difference, from a message
                    // time ahead of the clock, also takes the else branch.
                    when (nowZ[Calendar.DAY_OF_YEAR] - msgZ[Calendar.DAY_OF_YEAR]) {
                        0//日期相同
                        -> timeStr = TimeUtils.millis2String(time, "HH:mm:ss")
                        1//昨天
                        -> timeStr = "\u6628\u5929" + TimeUtils.millis2String(time, "HH:mm:ss")
                        2//前天
                        -> timeStr = "\u524d\u5929" + TimeUtils.millis2String(time, "HH:mm:ss")
                        else -> timeStr = TimeUtils.millis2String(time, "yyyy/MM/dd HH:mm:ss")
                    }
                } else {
                    timeStr = TimeUtils.millis2String(time, "yyyy/MM/dd HH:mm:ss")
                }
                timeView.text = timeStr
            } else
                timeView.visibility = View.GONE

            // content stays null unless serverMsgType is 5 and the body's message is a
            // CardIMMessage whose content is an EncyIMMessage. Any other content type makes the
            // cast throw, the inner catch swallows it, and the card part is left unbound.
            var content: EncyIMMessage? = null
            if (data.getMessageBody().serverMsgType == 5) {
                try {
                    if (data.getMessageBody().message is CardIMMessage) {
                        val cardIMMessage = data.getMessageBody().message as CardIMMessage
                        content = cardIMMessage.content as EncyIMMessage
                    }
                } catch (e: Exception) {
                }

            }

            if (content != null) {

                // Tapping the card area passes the whole message to the message click listener, if
                // one is set.
                contentView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        mMsgClickListener?.onMessageClick(data)
                    }
                })

                titleView.text = (content!!.name)
                infoView.text = (content!!.brief_introduction)

                // Drops the chips added by the previous bind, because the same row view is reused
                // for other messages.
                tagContainer.removeAllViews()

                val view1 = IMEncyTagView(mContext)
                val view2 = IMEncyTagView(mContext)
                val view3 = IMEncyTagView(mContext)

                // Type 0 fills the chips from project type, effect cycle and price cycle. Types
                // 1–3 use operation, apply range and effect cycle. Any other value sets no text on
                // the three views.
                when (content!!.wiki_type) {
                    0 -> {
                        view1.setText(content!!.project_type)
                        view2.setText(content!!.effect_cycle)
                        view3.setText(content!!.price_cycle)
                    }
                    1, 2, 3 -> {
                        view1.setText(content!!.operation)
                        view2.setText(content!!.apply_range)
                        view3.setText(content!!.effect_cycle)
                    }
                }

                // A chip is added only if its text is non-empty. Missing fields therefore give
                // fewer than three chips, and the order is kept.
                if (view1.getText().length > 0)
                    tagContainer.addView(view1)

                if (view2.getText().length > 0)
                    tagContainer.addView(view2)

                if (view3.getText().length > 0)
                    tagContainer.addView(view3)
            }

            //头像点击处理
            headView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (mAvatarClickListener != null)
                        mAvatarClickListener.onAvatarClick(data)
                }
            })

        } catch (e: Exception) {
            Logger.logError(e)
        }

    }

    override fun applyStyle(view: ScaledBaseView?) {
    }
}
