/*
 * Binds a received hospital card message into a chat row. onBind first tags the root view with the
 * message and loads the avatar. It then shows or hides a relative timestamp. Finally it pulls a
 * HospitalIMMessage out of a type-5 CardIMMessage body and fills the name, background image,
 * project list and address. Card clicks go through HospitalMessageClickListener to the holder's
 * message listener, avatar clicks go to the avatar listener, and any exception during binding is
 * caught and logged.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View
import android.widget.TextView
import app.common.util2.CommonUtils
import app.glide.loader.ImageLoadFactory
import app.base.module.im.R
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import com.blankj.utilcode.util.TimeUtils
import app.log.Logger
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.HospitalIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import java.util.Calendar

class IMReceiveHospitalViewHolder(itemView: View, val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {
    /**
     * Each lookup is forced non-null with !!, so a layout lacking any of these ids fails when the
     * holder is constructed, not during binding.
     */
    private var timeView = itemView.findViewById<TextView>(R.id.tv_item_im_time)!!
    private var headView = itemView.findViewById<ImageLoaderView>(R.id.iv_im_rec_hos_head)!!
    private var contentView = itemView.findViewById<View>(R.id.rl_im_rec_hos)!!
    private var nameView = itemView.findViewById<TextView>(R.id.tv_im_rec_hos_name)!!
    private var hosBgView = itemView.findViewById<ImageLoaderView>(R.id.iv_im_rec_hos)!!
    private var projectView = itemView.findViewById<TextView>(R.id.tv_im_rec_hos_project)!!
    private var addressView = itemView.findViewById<TextView>(R.id.tv_im_rec_hos_address)!!
    private var rootView = itemView.findViewById<View>(R.id.hospital_root)!!

    override fun onBind(data: IMUIMessage) {
        try {
            rootView.setTag(R.id.ymyy_id_exposure_data_binder, data)
            CommonUtils.loadAvatarImage(this@IMReceiveHospitalViewHolder, headView, data.userAvatar)
            //time
            val time = data.getMessageBody().time
            // A different calendar year, or a same-year day gap other than 0, 1 or 2, uses the
            // full "yyyy/MM/dd HH:mm:ss". Gaps 0, 1 and 2 use "HH:mm:ss", and gaps 1 and 2 add a
            // fixed prefix string. Example: today is day 100 and the message is from day 99, so
            // the gap is 1 and the text is that prefix followed by something like "14:05:09".
            if (data.isShowTimeStr) {
                timeView.visibility = View.VISIBLE
                var preTimeDate = ""
                val curCalendar = Calendar.getInstance()
                val chatCalendar = Calendar.getInstance()
                chatCalendar.timeInMillis = time
                val chatYear = chatCalendar.get(Calendar.YEAR)
                val curYear = curCalendar.get(Calendar.YEAR)
                var dateFormat = "yyyy/MM/dd HH:mm:ss"
                if (chatYear == curYear) {
                    val chatDayOfYear = chatCalendar.get(Calendar.DAY_OF_YEAR)
                    val curDayOfYear = curCalendar.get(Calendar.DAY_OF_YEAR)
                    // The gap is the current day-of-year minus the message's, so a message dated
                    // later than today gives a negative gap and falls through to the full format.
                    when (curDayOfYear - chatDayOfYear) {
                        0 -> {
                            dateFormat = "HH:mm:ss"
                        }
                        1 -> {
                            preTimeDate = "昨天"
                            dateFormat = "HH:mm:ss"
                        }
                        2 -> {
                            preTimeDate = "前天"
                            dateFormat = "HH:mm:ss"
                        }
                    }
                }
                timeView.text = preTimeDate + TimeUtils.millis2String(time, dateFormat)
            } else {
                timeView.visibility = View.GONE
            }

            val message = data.getMessageBody()
            var msgBean: HospitalIMMessage? = null
            // Only server type 5 is read as a card. The inner try swallows a ClassCastException
            // when the card content is not a HospitalIMMessage. That leaves msgBean null, so the
            // card views and card click listener are not set on this bind.
            if (message.serverMsgType == 5) {
                try {
                    if (message.message is CardIMMessage) {
                        msgBean = (message.message as CardIMMessage).content as HospitalIMMessage
                    }
                } catch (e: Exception) {
                }
            }

            msgBean?.let {
                contentView.setOnClickListener(HospitalMessageClickListener(it, this, data))
                rootView.setTag(R.id.ymyy_id_exposure_data_binder, data)
                nameView.text = it.org_name_cn
                ImageLoadFactory.createRequest(mContext).apply {
                    url = it.org_background
                }.load(hosBgView)
                // Project ids are joined with "、" after a fixed label, e.g. ["a","b"] gives the
                // label followed by "a、b".
                projectView.text = "明星项目: " + it.org_good_project_ids.joinToString("、")
                addressView.text = "机构地址: " + it.org_address_detail
            }
            // This sits outside the msgBean block, so avatar clicks are wired even when the card
            // could not be parsed.
            headView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    mAvatarClickListener?.onAvatarClick(data)
                }
            })
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    /**
     * On click, forwards the bound message to the holder's message click listener, read at click
     * time; if none is set, the click does nothing.
     */
    class HospitalMessageClickListener(bean: HospitalIMMessage, private val holder: IMReceiveHospitalViewHolder, private val data: IMUIMessage) : View.OnClickListener {
        override fun onClick(v: View) {
            if (holder.mMsgClickListener != null) {
                holder.mMsgClickListener!!.onMessageClick(data)
            }
        }
    }

    /**
     * Empty: this row applies no ScaledBaseView style.
     */
    override fun applyStyle(style: ScaledBaseView?) {

    }
}
