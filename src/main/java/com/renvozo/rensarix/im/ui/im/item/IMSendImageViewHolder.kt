/*
 * Binds a sent image message into a chat list row, with a progress bar and error icon for send
 * status. onBind tags the row, loads the avatar and shows or hides a time header. Unless the
 * server type is 5, it casts the body to ImageIMMessage. With an image it sizes the view from the
 * message's dimensions and loads a local file when one exists, otherwise the remote picture, then
 * wires the avatar, image and error-icon clicks. Without one it clears those listeners and hides
 * the image. Unlike the card holders, onBind has no try block, so an exception reaches its caller.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.ImageIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder

import app.glide.loader.ImageLoadFactory
import app.main.feature.im.R
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import app.common.util2.CommonUtils
import com.blankj.utilcode.util.TimeUtils

import java.io.File
import java.util.Calendar

class IMSendImageViewHolder(itemView: View, private val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {

    /**
     * Views are found once, when the holder is built; the !! throws during construction if the
     * layout lacks an id.
     */
    private var timeView: TextView = itemView.findViewById(R.id.tv_item_im_time)!!
    private var headView: ImageLoaderView = itemView.findViewById(R.id.iv_im_send_image_head)!!
    private var imageView: ImageLoaderView = itemView.findViewById(R.id.iv_im_send_image)!!
    private var pb: ProgressBar = itemView.findViewById(R.id.pb_im_send_image)!!
    private var errorView: ImageView = itemView.findViewById(R.id.iv_im_send_image_error)!!
    private var rootView: View = itemView.findViewById(R.id.send_image_root)!!

    override fun onBind(data: IMUIMessage) {

        // Keeps the current message on the root under this tag key, so readers of the tag see this
        // binding and not a recycled one.
        rootView.setTag(R.id.ymyy_id_exposure_data_binder, data)
        CommonUtils.loadAvatarImage(this, headView, data.userAvatar)

        val time = data.getMessageBody().time
        if (data.isShowTimeStr == true) {
            timeView.visibility = View.VISIBLE
            val nowDate = Calendar.getInstance()
            val lastDate = Calendar.getInstance()
            lastDate.timeInMillis = time
            val dateFormat: String
            val dateStr: String
            // The time label follows the same rules as the other holders. For example, a message
            // from the previous year fails the year check and is shown as "yyyy/MM/dd HH:mm:ss"
            // with no day word.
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
        var imageMessage: ImageIMMessage? = null
        // server type 5 is a card message, which carries no image
        if (serverMsgType != 5) {
            // Any type other than 5 is cast directly; type 5 leaves imageMessage null and takes
            // the hidden-image branch below.
            imageMessage = data.getMessageBody().message as ImageIMMessage
        }

        // This runs before the null check, so the progress bar and error icon are updated for
        // every message, with or without an image.
        CommonUtils.setMessageStatusView(this, data.getMsgUIStatus(), pb, errorView, data.timestamp)

        if (imageMessage == null) {
            // Clearing the listeners stops a recycled row from firing callbacks with the message
            // it showed before.
            headView.setOnClickListener(null)
            imageView.setOnClickListener(null)
            errorView.setOnClickListener(null)
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            headView.setOnClickListener { mAvatarClickListener?.onAvatarClick(data) }

            // Each side is capped on its own, in dp, before conversion to pixels. A 300x200 image
            // becomes 180x200 dp, so a wide picture is not scaled in proportion.
            imageView.layoutParams = imageView.layoutParams.apply {
                val width = if (imageMessage.width > 180) 180f else imageMessage.width.toFloat()
                val height = if (imageMessage.height > 240) 240f else imageMessage.height.toFloat()
                this.width = CommonUtils.dipToPixels(mContext, width)
                this.height = CommonUtils.dipToPixels(mContext, height)
            }

            val localPath = data.getMessageBody().localPath
            // The local file is used only when the path is non-empty and names an existing regular
            // file; in every other case the picture URL from the message is loaded.
            if (TextUtils.isEmpty(localPath)) {
                CommonUtils.loadImage(this, imageView, imageMessage.picture)
            } else {
                val file = File(localPath!!)
                if (file.isFile && file.exists()) {
                    val request = ImageLoadFactory.createRequest(mContext)
                    request.url = localPath
                    request.load(imageView)
                } else {
                    CommonUtils.loadImage(this, imageView, imageMessage.picture)
                }
            }

            imageView.setOnClickListener { mMsgClickListener?.onMessageClick(data) }

            // Tapping the error icon reports a status-view click with this message.
            errorView.setOnClickListener { mMsgStatusViewClickListener?.onStatusViewClick(data) }
        }
    }

    override fun applyStyle(style: ScaledBaseView?) {

    }


}
