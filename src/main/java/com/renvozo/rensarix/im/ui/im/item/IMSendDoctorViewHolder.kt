/*
 * Binds one chat row that shows a recommended-doctor card. onBind fills the sender avatar, an
 * optional timestamp header and the send-status views. It then extracts a DoctorIMMessage from the
 * message body and either fills the card or clears it. Views are looked up once and reused, so
 * each bind overwrites the text, tags and listeners left by the previous message on a recycled
 * row. The whole bind runs inside one try block, so an exception is logged and the remaining steps
 * of that bind are skipped.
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
import com.renvozo.rensarix.im.data.cardMessage.DoctorIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import com.renvozo.rensarix.im.ui.im.view.IMDoctorTagView

import app.glide.loader.ImageLoadFactory
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import app.drawables.ViewIds
import app.common.util2.CommonUtils
import com.blankj.utilcode.util.TimeUtils
import app.log.Logger

import java.util.Calendar

/**
 * 推荐医生
 *
 */
class IMSendDoctorViewHolder(itemView: View, private val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {
    /**
     * Each lookup casts or asserts non-null, so a layout missing any of these ids fails when the
     * holder is created, not when it binds.
     */
    private var timeView = itemView.findViewById<View>(ViewIds.tv_item_im_time) as TextView
    private var headView =
            itemView.findViewById<View>(
                ViewIds.iv_im_rec_doc_head
            ) as ImageLoaderView

    private var contentView: View = itemView.findViewById(ViewIds.rl_im_rec_doc)!!
    private var orgNameView: TextView = itemView.findViewById(ViewIds.tv_im_rec_doc_org)!!
    private var docAvatarView: ImageLoaderView = itemView.findViewById(ViewIds.tv_im_rec_doc_avatar)!!
    private var docNameView: TextView = itemView.findViewById(ViewIds.tv_im_rec_doc_name)!!
    private var docTitleView: TextView = itemView.findViewById(ViewIds.tv_im_rec_doc_title)!!
    private var docTimeView: TextView = itemView.findViewById(ViewIds.tv_im_rec_doc_time)!!
    private var docTagContainer = itemView.findViewById<FlowLayout>(ViewIds.fl_im_rec_doc)  as FlowLayout

    private var pb =
        itemView.findViewById<View>(
            ViewIds.pb_im_send_doctor
        ) as ProgressBar

    private var errorView = itemView.findViewById<View>(ViewIds.iv_im_send_doctor_error) as ImageView

    private var rootView = itemView.findViewById<View>(ViewIds.doctor_root)!!
    override fun applyStyle(style: ScaledBaseView) {

    }

    @SuppressLint("SetTextI18n", "SimpleDateFormat")
    override fun onBind(data: IMUIMessage) {
        try {
            // Stores the bound message on the root view under this key, so anything reading that
            // tag later gets the current message rather than one from an earlier bind.
            rootView.setTag(ViewIds.ymyy_id_exposure_data_binder, data)
            CommonUtils.loadAvatarImage(this, headView, data.userAvatar)
            val time = data.getMessageBody().time

            timeView.apply {
                if(data.isShowTimeStr) {
                    // Despite the names, dateCal holds the current time and todayCal holds the
                    // message time, so the day difference below is now minus message.
                    val dateCal = Calendar.getInstance()
                    val todayCal = Calendar.getInstance()
                    todayCal.timeInMillis = time
                    var prefix = ""
                    var format = "yyyy/MM/dd HH:mm:ss"
                    // The short form is used only within the same calendar year. A difference of 0
                    // gives e.g. "14:05:09", 1 adds the 昨天 prefix and 2 adds 前天. Any other
                    // difference, a future time, or another year (Dec 31 viewed on Jan 1) keeps
                    // the full yyyy/MM/dd HH:mm:ss form.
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

             // Leaves the send-state display to the shared helper, passing it the status, progress
             // bar, error icon and timestamp.
             CommonUtils.setMessageStatusView(this, data.getMsgUIStatus(), pb, errorView, data.getTimestamp())

            val body = data.getMessageBody()
            var doctorIMMessage : DoctorIMMessage? = null
            // 为了防止报错，需要先判断消息类型，然后再去取，若是类型不一致则直接不显示内容
            if (body.serverMsgType == 5) {
                try {
                    if (body.message is CardIMMessage) {
                        val cardIMMessage = body.message as CardIMMessage
                        doctorIMMessage =
                            cardIMMessage.content as DoctorIMMessage
                    }
                } catch (ignore: Exception) {
                }
            }

            // When null, the doctor content is hidden, its views cleared and the click listener removed.
            doctorIMMessage?.also {message ->
                contentView.visibility = View.VISIBLE
                contentView.setOnClickListener {
                    mMsgClickListener?.onMessageClick(data)
                }
                orgNameView.text = message.org_name_cn
                val request = ImageLoadFactory.createRequest(mContext)
                request.url = message.doctor_img
                request.load(docAvatarView)
                docNameView.text = message.doctor_name
                docTitleView.text = message.doctor_title
                // Renders e.g. "从业5年" when doctor_work_start_time is 5; the value is printed as
                // is.
                docTimeView.text = "从业${message.doctor_work_start_time}年"
                // Clearing first matters because a recycled row's container still holds the
                // previous message's tags. Each entry in doctor_good_project_ids then gets one new
                // tag view, in list order, and an empty list leaves no tags.
                docTagContainer.removeAllViews()
                for (str in message.doctor_good_project_ids) {
                    val tagView =
                        IMDoctorTagView(mContext)
                    tagView.setText(str)
                    docTagContainer.addView(tagView)
                }
            } ?: run {
                contentView.visibility = View.GONE
                contentView.setOnClickListener(null)
                orgNameView.text = ""
                docNameView.text = ""
                docTitleView.text = ""
                docTimeView.text = ""
                docTagContainer.removeAllViews()
            }

            // Set again on every bind so the lambda captures the current data; if the listener
            // field is null, the tap does nothing.
            headView.setOnClickListener { mAvatarClickListener?.onAvatarClick(data) }
            errorView.setOnClickListener { mMsgStatusViewClickListener?.onStatusViewClick(data) }
        } catch (e: Exception) {
            Logger.logException(e)
        }
    }
}
