/*
 * Binds a received image message into a chat row. onBind tags the root view with the message,
 * loads the avatar and formats the optional timestamp with the same day-gap rule as the other
 * receive holders. It then sizes and loads the picture from an ImageIMMessage body. Image and
 * avatar clicks both go through ImageItemClickListener, which routes by a numeric click type to
 * the holder's message or avatar listener. Unlike the hospital and location holders, onBind has no
 * surrounding try, so exceptions propagate to the caller.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View
import android.widget.TextView
import app.common.util2.CommonUtils
import app.base.module.im.R
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import com.blankj.utilcode.util.TimeUtils
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.ImageIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import java.util.Calendar

class IMReceiveImageViewHolder(itemView: View, val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {
    private var timeView = itemView.findViewById<TextView>(R.id.tv_item_im_time)!!
    private var headView = itemView.findViewById<ImageLoaderView>(R.id.iv_im_rec_image_head)!!
    private var imageView = itemView.findViewById<ImageLoaderView>(R.id.iv_im_rec_image)!!
    private var rootView = itemView.findViewById<View>(R.id.image_root)!!

    override fun applyStyle(style: ScaledBaseView?) {
    }

    override fun onBind(data: IMUIMessage) {
        rootView.setTag(R.id.ymyy_id_exposure_data_binder, data)
        CommonUtils.loadAvatarImage(this@IMReceiveImageViewHolder, headView, data.userAvatar)
        //time
        val time = data.getMessageBody().time
        // Same format choice as the other holders: a same-year gap of 0, 1 or 2 days shows only
        // HH:mm:ss, with gaps 1 and 2 prefixed by a fixed string. Anything else shows the full
        // date.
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
        // Type 5 is treated as a card and yields null, so nothing below runs and neither click
        // listener is set. Any other type is cast directly to ImageIMMessage, and a different body
        // class throws ClassCastException out of onBind.
        val msgBean = if (message.serverMsgType == 5) null else message.message as ImageIMMessage
        msgBean?.let {
            val lp = imageView.layoutParams
            // Width and height are capped at 180 and 240 before conversion by
            // CommonUtils.dipToPixels; e.g. a 300x100 picture is laid out from 180x100.
            lp.width = CommonUtils.dipToPixels(mContext, if (it.width.toFloat() > 180) 180F else it.width.toFloat())
            lp.height = CommonUtils.dipToPixels(mContext, if (it.height.toFloat() > 240) 240F else it.height.toFloat())
            // Reassigning layoutParams makes the view request a new layout with the changed size.
            imageView.layoutParams = lp
            CommonUtils.loadImage(this@IMReceiveImageViewHolder, imageView, it.picture)
            imageView.setOnClickListener(ImageItemClickListener(0, this@IMReceiveImageViewHolder, data))
            headView.setOnClickListener(ImageItemClickListener(1, this@IMReceiveImageViewHolder, data))
        }
    }

    /**
     * clickType 0 sends the message to the message listener and 1 to the avatar listener; other
     * values do nothing. Listeners are read at click time, so a null listener makes the click a
     * no-op.
     */
    class ImageItemClickListener(private val clickType: Int, private val holder: IMReceiveImageViewHolder, private val data: IMUIMessage) : View.OnClickListener {
        override fun onClick(v: View) {
            when (clickType) {
                0 -> holder.mMsgClickListener?.onMessageClick(data)
                1 -> holder.mAvatarClickListener?.onAvatarClick(data)
            }
        }
    }
}
