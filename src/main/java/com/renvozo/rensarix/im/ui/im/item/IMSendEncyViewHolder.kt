/*
 * Binds one chat row that shows a recommended encyclopedia card, following the same steps as the
 * doctor card. It fills the timestamp header, avatar and send status, then extracts an
 * EncyIMMessage from the body. The title and introduction come straight from the message, while up
 * to three tag chips are chosen by wiki_type and added only when non-empty. One outer try block
 * logs any exception and abandons the rest of that bind.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.core.widget.view.FlowLayout
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.EncyIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import com.renvozo.rensarix.im.ui.im.view.IMEncyTagView

import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import app.drawables.ViewIds
import app.common.util2.CommonUtils
import com.blankj.utilcode.util.TimeUtils
import app.log.Logger

import java.util.Calendar

/**
 * 推荐百科
 *
 */
class IMSendEncyViewHolder(itemView: View, private val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {
    /**
     * These lookups also run at construction, so a missing id fails when the holder is built.
     */
    private var timeView = itemView.findViewById<View>(ViewIds.tv_item_im_time) as TextView
    private var headView =
            itemView.findViewById<View>(
                ViewIds.iv_im_rec_ency_head
            ) as ImageLoaderView

    private var contentView: View = itemView.findViewById(ViewIds.rl_im_rec_ency)!!
    private var titleView: TextView = itemView.findViewById(ViewIds.tv_im_rec_ency_name)!!
    private var infoView: TextView = itemView.findViewById(ViewIds.tv_im_rec_ency_desc)!!
    private var tagContainer = itemView.findViewById<FlowLayout>(ViewIds.fl_im_rec_ency) as FlowLayout
    private var pb =
        itemView.findViewById<View>(
            ViewIds.pb_im_send_ency
        ) as ProgressBar
    private var errorView = itemView.findViewById<View>(ViewIds.iv_im_send_ency_error) as ImageView

    override fun applyStyle(style: ScaledBaseView) {

    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun onBind(data: IMUIMessage) {
        try {
            // Unlike the doctor row, the message is tagged on itemView itself under this key.
            itemView.setTag(ViewIds.ymyy_id_exposure_data_binder, data)
            CommonUtils.loadAvatarImage(this, headView, data.userAvatar)
            val time = data.getMessageBody().time

            timeView.apply {
                if(data.isShowTimeStr) {
                    // dateCal is now and todayCal is the message time, and their DAY_OF_YEAR
                    // difference within one year selects the format. For example, now on day 120
                    // and a message on day 118 gives 2, so the header reads 前天 followed by
                    // HH:mm:ss. Differences other than 0, 1 or 2, and different years, fall back
                    // to the full date.
                    val dateCal = Calendar.getInstance()
                    val todayCal = Calendar.getInstance()
                    todayCal.timeInMillis = time
                    var prefix = ""
                    var format = "yyyy/MM/dd HH:mm:ss"
                    if(dateCal.get(Calendar.YEAR) == todayCal.get(Calendar.YEAR)){
                        when(dateCal.get(Calendar.DAY_OF_YEAR)-todayCal.get(Calendar.DAY_OF_YEAR)) {
                            0 -> format = "HH:mm:ss"
                            1 -> { format = "HH:mm:ss"; prefix = "昨天" }
                            2 -> { format = "HH:mm:ss"; prefix = "前天" }
                        }
                    }
                    visibility = View.VISIBLE
                    text = prefix+TimeUtils.millis2String(time, format)
                } else {
                    visibility = View.GONE
                }
            }

             CommonUtils.setMessageStatusView(this, data.getMsgUIStatus(), pb, errorView, data.getTimestamp())

            val body = data.getMessageBody()
            var encyIMMessage : EncyIMMessage? = null
            // 为了防止报错，需要先判断消息类型，然后再去取，若是类型不一致则直接不显示内容
            if (body.serverMsgType == 5) {
                try {
                    if (body.message is CardIMMessage) {
                        val cardIMMessage = body.message as CardIMMessage
                        encyIMMessage =
                            cardIMMessage.content as EncyIMMessage
                    }
                } catch (ignore: Exception) {
                }
            }

            encyIMMessage?.also {message ->
                contentView.setOnClickListener {
                    mMsgClickListener?.onMessageClick(data)
                }
                titleView.text = message.name
                infoView.text = message.brief_introduction
                // Removes the tags from the previous bind before three fresh tag views are built
                // for this one.
                tagContainer.removeAllViews()
                val projectView =
                        IMEncyTagView(
                            mContext
                        )
                val effectView =
                        IMEncyTagView(
                            mContext
                        )
                val costView =
                        IMEncyTagView(
                            mContext
                        )
                // Type 0 shows project_type, effect_cycle and price_cycle, while types 1, 2 and 3
                // all show operation, apply_range and effect_cycle. So effect_cycle lands in the
                // second slot for type 0 but the third slot for the others. Any other wiki_type
                // sets no text, leaving all three views empty so none are added.
                when(message.wiki_type){
                    0 -> {
                        projectView.setText(message.project_type)
                        effectView.setText(message.effect_cycle)
                        costView.setText(message.price_cycle)
                    }
                    1 -> {
                        projectView.setText(message.operation)
                        effectView.setText(message.apply_range)
                        costView.setText(message.effect_cycle)
                    }
                    2 -> {
                        projectView.setText(message.operation)
                        effectView.setText(message.apply_range)
                        costView.setText(message.effect_cycle)
                    }
                    3 -> {
                        projectView.setText(message.operation)
                        effectView.setText(message.apply_range)
                        costView.setText(message.effect_cycle)
                    }
                }
                // Empty texts are skipped but order is kept. For example, type 1 with an empty
                // apply_range adds only the operation and effect_cycle tags, in that order.
                if (projectView.text.isNotEmpty())
                    tagContainer.addView(projectView)
                if (effectView.text.isNotEmpty())
                    tagContainer.addView(effectView)
                if (costView.text.isNotEmpty())
                    tagContainer.addView(costView)
            }

            // Set again on each bind so taps report the message now shown; null listener fields
            // make the taps do nothing.
            headView.setOnClickListener { mAvatarClickListener?.onAvatarClick(data) }
            errorView.setOnClickListener { mMsgStatusViewClickListener?.onStatusViewClick(data) }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }
}
