/*
 * Binds a sent location card into a chat list row. onBind tags the row, loads the avatar and shows
 * or hides a time header. When the server type is 5, it unwraps a CardIMMessage whose content is
 * expected to be a LocationIMMessage. A found location fills the title, address and map image;
 * otherwise those fields are blanked and the image is hidden. Avatar and row clicks share one
 * listener class that a kind flag routes to the avatar or message callback, and any exception
 * while binding is logged.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View
import android.widget.TextView

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.LocationIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder

import app.glide.loader.ImageLoadFactory
import app.main.feature.im.R
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import app.common.util2.CommonUtils
import app.log.Logger
import com.blankj.utilcode.util.TimeUtils

import java.util.Calendar

class IMSendLocationViewHolder(itemView: View, private val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {

    /**
     * Views are found once, when the holder is built; the !! throws during construction if the
     * layout lacks an id.
     */
    private var timeView: TextView = itemView.findViewById(R.id.tv_item_im_time)!!
    private var headView: ImageLoaderView = itemView.findViewById(R.id.iv_im_rec_image_head)!!
    private var titleView: TextView = itemView.findViewById(R.id.tv_im_rec_location_title)!!
    private var descView: TextView = itemView.findViewById(R.id.tv_im_rec_location_desc)!!
    private var locationImage: ImageLoaderView = itemView.findViewById(R.id.iv_location_image)!!
    private var rootView: View = itemView.findViewById(R.id.location_root)!!

    override fun onBind(data: IMUIMessage) {
        try {
            // Puts the current message on the root under this tag key, so a later reader of the
            // tag gets what this recycled row now shows.
            rootView.setTag(R.id.ymyy_id_exposure_data_binder, data)
            CommonUtils.loadAvatarImage(this, headView, data.userAvatar)

            val time = data.getMessageBody().time
            if (data.isShowTimeStr) {
                timeView.visibility = View.VISIBLE
                val nowDate = Calendar.getInstance()
                val lastDate = Calendar.getInstance()
                lastDate.timeInMillis = time
                val dateFormat: String
                val dateStr: String
                // Day difference is taken from DAY_OF_YEAR only inside one year. Example: a
                // message on day 43 viewed on day 45 gives 2, so "前天" is put before the time,
                // while 3 or more days shows the full date.
                if (lastDate.get(Calendar.YEAR) == nowDate.get(Calendar.YEAR)) {
                    val betweenDays = nowDate.get(Calendar.DAY_OF_YEAR) - lastDate.get(Calendar.DAY_OF_YEAR)
                    when (betweenDays) {
                        0 -> {
                            dateStr = ""
                            dateFormat = "HH:mm:ss"
                        }
                        1 -> {
                            dateFormat = "HH:mm:ss"
                            dateStr = "昨天"
                        }
                        2 -> {
                            dateFormat = "HH:mm:ss"
                            dateStr = "前天"
                        }
                        else -> {
                            dateFormat = "yyyy/MM/dd HH:mm:ss"
                            dateStr = ""
                        }
                    }
                } else {
                    dateFormat = "yyyy/MM/dd HH:mm:ss"
                    dateStr = ""
                }

                timeView.text = dateStr + TimeUtils.millis2String(time, dateFormat)
            } else {
                timeView.visibility = View.GONE
            }

            val serverMsgType = data.getMessageBody().serverMsgType
            var locationMessage: LocationIMMessage? = null
            // server type 5 is a card message
            if (serverMsgType == 5) {
                // Safe casts return null for a body or content of another type, which leads to the
                // blank branch below instead of an exception.
                try {
                    val message = data.getMessageBody().message as? CardIMMessage
                    locationMessage = message?.content as? LocationIMMessage

                } catch (e: Exception) {
                }
            }

            if (locationMessage != null) {
                titleView.text = locationMessage.map_name
                descView.text = locationMessage.map_address
                locationImage.visibility = View.VISIBLE
                val request = ImageLoadFactory.createRequest(mContext)
                request.url = locationMessage.map_img
                request.load(locationImage)
            } else {
                // Blanking stops a recycled row from still showing an earlier location. INVISIBLE
                // keeps the image's space, so the row keeps its layout size.
                titleView.text = ""
                descView.text = ""
                locationImage.visibility = View.INVISIBLE
            }

            // New listeners are built on each bind and hold this message, so clicks report the
            // message that is bound now.
            headView.setOnClickListener(AvatarAndMessageClickListener(TYPE_AVATARCLICK, this, data))
            rootView.setOnClickListener(AvatarAndMessageClickListener(TYPE_MESSAGECLICK, this, data))

        } catch (e: Exception) {
            // Exceptions from any step of binding are logged here and do not leave onBind.
            Logger.logError(e)
        }
    }

    override fun applyStyle(style: ScaledBaseView?) {
    }

    /**
     * Kind codes that are passed to AvatarAndMessageClickListener to pick which callback a click
     * goes to.
     */
    companion object {

        val TYPE_AVATARCLICK = 0

        val TYPE_MESSAGECLICK = 1
    }


    /**
     * Routes a click by kind to the holder's avatar or message listener, read when the click
     * happens. A kind other than the two constants throws NullPointerException.
     */
    class AvatarAndMessageClickListener(private val kind: Int, private val holder: IMSendLocationViewHolder, private val data: IMUIMessage) : View.OnClickListener {
        override fun onClick(v: View?) {
            when (kind) {
                TYPE_AVATARCLICK -> holder.mAvatarClickListener?.onAvatarClick(data)
                TYPE_MESSAGECLICK -> holder.mMsgClickListener?.onMessageClick(data)
                else -> throw NullPointerException()
            }
        }

    }
}
