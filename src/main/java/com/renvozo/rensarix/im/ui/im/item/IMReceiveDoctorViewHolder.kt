/*
 * Binds a received chat message that carries a doctor card into a recycled list row. onBind shows
 * or hides a timestamp label using a relative-day format. It then extracts a DoctorIMMessage from
 * the card content and fills the organisation name, avatar, name, title, practice years and a set
 * of project tags from it. The card body forwards clicks through DoctorClickListener to the
 * inherited mMsgClickListener, and the sender head forwards clicks to mAvatarClickListener. Any
 * exception during binding is logged and the rest of that bind does not run.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View
import android.widget.TextView
import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.core.widget.view.FlowLayout
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.DoctorIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder
import com.renvozo.rensarix.im.ui.im.view.IMDoctorTagView
import app.main.core.im.R
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import app.glide.loader.ImageLoadFactory
import app.common.util2.CommonUtils
import com.blankj.utilcode.util.TimeUtils
import app.log.Logger
import java.util.Calendar

class IMReceiveDoctorViewHolder(itemView: View, val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {


    var timeView: TextView = itemView.findViewById(R.id.tv_item_im_time)!!
    var headView: ImageLoaderView = itemView.findViewById(R.id.iv_im_rec_doc_head)!!
    var contentView: View = itemView.findViewById(R.id.rl_im_rec_doc)!!

    var orgNameView: TextView = itemView.findViewById(R.id.tv_im_rec_doc_org)!!
    var docAvatarView: ImageLoaderView = itemView.findViewById(R.id.tv_im_rec_doc_avatar)!!
    var docNameView: TextView = itemView.findViewById(R.id.tv_im_rec_doc_name)!!

    var docTitleView: TextView = itemView.findViewById(R.id.tv_im_rec_doc_title)!!
    var docTimeView: TextView = itemView.findViewById(R.id.tv_im_rec_doc_time)!!
    var docTagContainer: FlowLayout = itemView.findViewById(R.id.fl_im_rec_doc)!!
    var rootView: View = itemView.findViewById(R.id.doctor_root)!!


    override fun onBind(data: IMUIMessage) {

        try {
            CommonUtils.loadAvatarImage(this, headView, data.userAvatar)
            val time = data.getMessageBody().time
            val timeTV = timeView
            if (data.isShowTimeStr) {
                timeTV.visibility = View.VISIBLE
                val currentDate = Calendar.getInstance()
                val date = Calendar.getInstance()
                date.timeInMillis = time
                val currentYear = date.get(Calendar.YEAR)
                val yearIndex = currentDate.get(Calendar.YEAR)
                var formatType: String
                var days: String? = ""
                // Relative labels apply only within the same calendar year; a message from last
                // year always shows the full yyyy/MM/dd date.
                if (currentYear == yearIndex) {
                    // For example, today being day 45 and the message day 43 gives 2, which
                    // selects the time-only format with the day-before-yesterday prefix.
                    val sequentialDay: Int = currentDate.get(Calendar.DAY_OF_YEAR) - date.get(Calendar.DAY_OF_YEAR)
                    // A difference above 2, or below 0 when the message time is ahead of the
                    // device clock, falls to the full date format.
                    when (sequentialDay) {
                        0 -> formatType = "HH:mm:ss"
                        1 -> {
                            formatType = "HH:mm:ss"
                            days = "昨天"
                        }
                        2 -> {
                            formatType = "HH:mm:ss"
                            days = "前天"
                        }
                        else -> {
                            formatType = "yyyy/MM/dd HH:mm:ss"
                        }
                    }
                } else {
                    formatType = "yyyy/MM/dd HH:mm:ss"
                }
                // With no day prefix set, days stays empty and the label is just the formatted
                // time.
                timeTV.text = days + TimeUtils.millis2String(time, formatType)
            } else {
                timeTV.visibility = View.GONE
            }

            var item: DoctorIMMessage? = null
            // Only serverMsgType 5 is read; for other types item stays null and the doctor views
            // keep their content from an earlier bind.
            if (data.getMessageBody().serverMsgType == 5) {
                try {
                    val obj = data.getMessageBody().message
                    if (obj is CardIMMessage) {
                        // The safe cast returns null when the card holds other content, so the
                        // doctor section below is skipped.
                        item = obj.content as? DoctorIMMessage
                    }
                } catch (e: Exception) {
                    // card content is not a doctor card, nothing to show
                }
            }

            item?.let {
                contentView.setOnClickListener(DoctorClickListener(it, this, data))
                // Unlike the diary row, the exposure tag is only set here when a doctor card was
                // found.
                rootView.setTag(R.id.ymyy_id_exposure_data_binder, data)
                orgNameView.text = it.org_name_cn
                ImageLoadFactory.createRequest(mContext).apply { url = it.doctor_img }.load(docAvatarView)
                docNameView.text = it.doctor_name
                docTitleView.text = it.doctor_title
                // The practice value is placed between fixed label text as received, with no
                // arithmetic on it.
                docTimeView.text = "从业" + it.doctor_work_start_time + "年"
                // Clearing the container first is needed because rows are recycled; without it
                // tags from earlier binds would pile up.
                docTagContainer.removeAllViews()
                // Each string in doctor_good_project_ids becomes one IMDoctorTagView in list
                // order; an empty list leaves the container empty.
                var iterator: MutableIterator<String> = it.doctor_good_project_ids.iterator()
                while (iterator.hasNext()) {
                    var tag = iterator.next()
                    val tagView = IMDoctorTagView(mContext)
                    tagView.setText(tag)
                    docTagContainer.addView(tagView)
                }
            }

            // The avatar listener is recreated on each bind so the click reports this row's
            // current message.
            headView.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(data)
                    }
                }
            })

        } catch (e: Exception) {
            Logger.error(e)
        }

    }

    override fun applyStyle(style: ScaledBaseView?) {
    }

    /**
     * The doctor item is not kept; onClick passes the IMUIMessage to the holder's message listener
     * when one is set.
     */
    class DoctorClickListener(item: DoctorIMMessage, val holder: IMReceiveDoctorViewHolder
                              , val data: IMUIMessage) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (holder.mMsgClickListener != null) {
                holder.mMsgClickListener.onMessageClick(data)
            }
        }

    }
}
