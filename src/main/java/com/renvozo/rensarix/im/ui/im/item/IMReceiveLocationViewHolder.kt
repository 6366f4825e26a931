/*
 * Binds a received location card into a chat row. onBind tags the root view with the message,
 * loads the avatar and formats the optional timestamp. It then extracts a LocationIMMessage from a
 * type-5 CardIMMessage body and shows its name, address and map image. Avatar and root-view clicks
 * are wired through LocationItemClickListener, whose click type picks the avatar or message
 * listener. The whole bind runs inside a try that logs any exception through Logger.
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
import com.renvozo.rensarix.im.data.cardMessage.LocationIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import java.util.Calendar

class IMReceiveLocationViewHolder(itemView: View, val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {
    private var timeView = itemView.findViewById<TextView>(R.id.tv_item_im_time)!!
    private var headView = itemView.findViewById<ImageLoaderView>(R.id.iv_im_rec_image_head)!!
    private var titleView = itemView.findViewById<TextView>(R.id.tv_im_rec_location_title)!!
    private var descView = itemView.findViewById<TextView>(R.id.tv_im_rec_location_desc)!!
    private var locationImage = itemView.findViewById<ImageLoaderView>(R.id.iv_location_image)!!
    private var rootView = itemView.findViewById<View>(R.id.location_root)!!

    override fun onBind(data: IMUIMessage) {
        try {
            rootView.setTag(R.id.ymyy_id_exposure_data_binder, data)
            CommonUtils.loadAvatarImage(this@IMReceiveLocationViewHolder, headView, data.userAvatar)
            //time
            val time = data.getMessageBody().time
            // e.g. same year, today day 200, message day 198: the gap is 2, so the text is the
            // second fixed prefix plus "HH:mm:ss". A gap of 3 or a different year gives
            // "yyyy/MM/dd HH:mm:ss".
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
            var msgBean: LocationIMMessage? = null
            // Non-card message types leave msgBean null. A card whose content is not a
            // LocationIMMessage throws inside the inner try, which discards the error, so the bind
            // continues with no location fields set.
            if (message.serverMsgType == 5) {
                try {
                    if (message.message is CardIMMessage) {
                        msgBean = (message.message as CardIMMessage).content as LocationIMMessage
                    }
                } catch (e: Exception) {
                }
            }
            // Runs only for a parsed location, so title, description and map image are not updated
            // when parsing fails.
            msgBean?.let {
                titleView.text = it.map_name
                descView.text = it.map_address
                ImageLoadFactory.createRequest(mContext).apply {
                    url = it.map_img
                }.load(locationImage)
            }
            // The numbering is the reverse of ImageItemClickListener: here 0 means avatar and 1
            // means message.
            headView.setOnClickListener(LocationItemClickListener(0, this@IMReceiveLocationViewHolder, data))
            // Wired on rootView, so a click anywhere in that view forwards the message to the
            // holder's message listener.
            rootView.setOnClickListener(LocationItemClickListener(1, this@IMReceiveLocationViewHolder, data))
        } catch (e: Exception) {
            Logger.logError(e)
        }
    }

    class LocationItemClickListener(private val clickType: Int, private val holder: IMReceiveLocationViewHolder, private val data: IMUIMessage) : View.OnClickListener {
        override fun onClick(v: View) {
            when (clickType) {
                0 -> holder.mAvatarClickListener?.onAvatarClick(data)
                1 -> holder.mMsgClickListener?.onMessageClick(data)
            }
        }
    }

    /**
     * Empty: no ScaledBaseView style is applied to this row.
     */
    override fun applyStyle(style: ScaledBaseView?) {

    }
}
