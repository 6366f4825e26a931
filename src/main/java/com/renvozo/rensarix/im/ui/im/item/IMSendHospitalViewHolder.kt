/*
 * Binds a sent hospital card message into a chat list row. onBind tags the row with the message,
 * loads the avatar and shows or hides a time header. It unwraps the body only when the server type
 * is 5, expecting a CardIMMessage whose content is a HospitalIMMessage. When that works it fills
 * the name, background image, project list and address, and it wires the content click. The avatar
 * click is wired in every case, and all clicks go to listeners held by the base holder.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View
import android.widget.TextView

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.HospitalIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder

import app.glide.loader.ImageLoadFactory
import app.main.feature.im.R
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import app.common.util2.CommonUtils
import app.log.Logger
import com.blankj.utilcode.util.TimeUtils

import java.util.Calendar

class IMSendHospitalViewHolder(itemView: View, private val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {

    /**
     * Each view is looked up once, when the holder is built; the !! makes construction throw if
     * the inflated layout lacks any of these ids.
     */
    private var timeView: TextView = itemView.findViewById(R.id.tv_item_im_time)!!
    private var headView: ImageLoaderView = itemView.findViewById(R.id.iv_im_rec_hos_head)!!
    private var contentView: View = itemView.findViewById(R.id.rl_im_rec_hos)!!
    private var nameView: TextView = itemView.findViewById(R.id.tv_im_rec_hos_name)!!
    private var hosBgView: ImageLoaderView = itemView.findViewById(R.id.iv_im_rec_hos)!!
    private var projectView: TextView = itemView.findViewById(R.id.tv_im_rec_hos_project)!!
    private var addressView: TextView = itemView.findViewById(R.id.tv_im_rec_hos_address)!!
    private var rootView: View = itemView.findViewById(R.id.hospital_root)!!

    override fun onBind(data: IMUIMessage) {
        try {
            // Stores the bound message on the root under this tag key, so code that reads the tag
            // later gets the message this recycled row now shows.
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
                // Both dates must share a calendar year. Then a day difference of 0 gives the bare
                // time, and 1 or 2 puts a day word before the time. Anything else gets the full
                // date. Example: a message on day 120 viewed on day 121 gives betweenDays 1, so
                // the text is "昨天" followed by "09:15:02".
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
            var hospitalMessage: HospitalIMMessage? = null
            // server type 5 is a card message
            if (serverMsgType == 5) {
                // The safe casts give null for a body or content of another type, so
                // hospitalMessage stays null and the card fields below are not filled.
                try {
                    val message = data.getMessageBody().message as? CardIMMessage
                    hospitalMessage = message?.content as? HospitalIMMessage
                } catch (e: Exception) {
                }
            }

            if (hospitalMessage != null) {
                contentView.setOnClickListener(MessageClickListener(hospitalMessage, this, data))
                nameView.text = hospitalMessage.org_name_cn
                val request = ImageLoadFactory.createRequest(mContext)
                request.url = hospitalMessage.org_background
                request.load(hosBgView)
                // The project ids are joined with "、" and an empty prefix, so ["a", "b"] shows as
                // "a、b" after the label.
                projectView.text = "明星项目: " + hospitalMessage.org_good_project_ids.joinToString("、", "")
                addressView.text = "机构地址: " + hospitalMessage.org_address_detail
            }

            headView.setOnClickListener {
                mAvatarClickListener?.onAvatarClick(data)
            }


        } catch (e: Exception) {
            // Any exception thrown while binding is logged here instead of leaving onBind.
            Logger.logError(e)
        }
    }

    override fun applyStyle(style: ScaledBaseView?) {

    }


    /**
     * Forwards content clicks to the holder's mMsgClickListener, which is read when the click
     * happens, so a listener set after binding is still reached.
     */
    class MessageClickListener(message: HospitalIMMessage, private val holder: IMSendHospitalViewHolder, private val data: IMUIMessage) : View.OnClickListener {
        override fun onClick(v: View?) {
            holder.mMsgClickListener?.onMessageClick(data)
        }
    }
}
