/*
 * Binds a received chat message that carries a detect-report card into one list row: the avatar,
 * an optional time label, the report cover, the overall score and the creation date. onBind tags
 * the root for exposure, loads the avatar and builds the relative time text. It then reads the
 * card payload, which is used only when the body's serverMsgType is 5 and its card content is a
 * DetectReportIMMessage. A report found this way fills the cover, score and date views and makes
 * the whole root clickable through DetectReportClickListener. Avatar clicks go to the holder's
 * avatar listener.
 */
package com.renvozo.rensarix.im.ui.im.item

import com.blankj.utilcode.util.LogUtils
import android.view.View
import android.widget.TextView

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.DetectReportIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder

import app.glide.loader.ImageLoadFactory
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import app.drawables.R
import app.common.util2.CommonUtils
import com.blankj.utilcode.util.TimeUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class IMReceiveDetectReportViewHolder(itemView: View, val isSender: Boolean) :
    BaseMessageViewHolder<IMUIMessage>(itemView), MsgListAdapter.ViewStyleable {
    /**
     * Lookups with !! throw when the holder is built if the layout lacks the id.
     */
    var timeView: TextView = itemView.findViewById(R.id.tv_item_im_time)!!
    var headView: ImageLoaderView = itemView.findViewById(R.id.iv_im_rec_detect_report_head)!!

    var coverView: ImageLoaderView = itemView.findViewById(R.id.iv_im_rec_detect_report_cover)!!
    var scoreView: TextView = itemView.findViewById(R.id.tv_im_rec_detect_report_score)!!
    var dateView: TextView = itemView.findViewById(R.id.tv_im_rec_detect_report_date)!!
    var rootView: View =
        itemView.findViewById(R.id.rec_detect_report_root)

    override fun applyStyle(scaledView: ScaledBaseView) {

    }

    override fun onBind(data: IMUIMessage) {
        // Any exception is logged by the catch at the end and swallowed, so steps after the
        // failing one are skipped for this bind.
        try {
            rootView.setTag(R.id.ymyy_id_exposure_data_binder, data) //标记需要曝光
            CommonUtils.loadAvatarImage(
                this, headView, data.userAvatar
            )

            val time = data.getMessageBody().time
            timeView.apply {
                if (data.isShowTimeStr) {
                    visibility = View.VISIBLE
                    val currentTimeCalendar = Calendar.getInstance()
                    val messageTimeCalendar = Calendar.getInstance()
                    messageTimeCalendar.timeInMillis = time
                    val pattern: String
                    val tip: String
                    // Relative labels apply only within the same calendar year; a message from
                    // another year always gets the full yyyy/MM/dd HH:mm:ss form.
                    if (messageTimeCalendar[Calendar.YEAR] == currentTimeCalendar[Calendar.YEAR]) {
                        // For example, today being day 45 and the message on day 43 gives 2, which
                        // shows as 前天 (day before yesterday) plus the time. A message on day 40
                        // gives 5 and shows the full date.
                        val day =
                            currentTimeCalendar[Calendar.DAY_OF_YEAR] - messageTimeCalendar[Calendar.DAY_OF_YEAR]
                        when (day) {
                            0 -> {
                                tip = ""
                                pattern = "HH:mm:ss"
                            }
                            1 -> {
                                tip = "昨天"
                                pattern = "HH:mm:ss"
                            }
                            2 -> {
                                tip = "前天"
                                pattern = "HH:mm:ss"
                            }
                            else -> {
                                tip = ""
                                pattern = "yyyy/MM/dd HH:mm:ss"
                            }
                        }
                    } else {
                        tip = ""
                        pattern = "yyyy/MM/dd HH:mm:ss"
                    }
                    text = tip + TimeUtils.millis2String(
                        time, pattern
                    )
                } else {
                    visibility = View.GONE
                }
            }

            // content stays null unless serverMsgType is 5 and the card content casts to
            // DetectReportIMMessage. A failed cast is caught and ignored, and the cover, score and
            // date views are then not written in this bind.
            var content: DetectReportIMMessage? = null
            if (data.getMessageBody().serverMsgType == 5) {
                try {
                    ((data.getMessageBody().message as? CardIMMessage))?.run {
                        content = this.content as DetectReportIMMessage
                    }
                } catch (e: Exception) {
                }
            }
            content?.run {
                ImageLoadFactory.createRequest(mContext)
                    .apply {
                        url = pic_url
                        load(coverView)
                    }

                // String.format fills the localized template with overall_score, using the default
                // locale.
                String.format(
                    CommonUtils.getLocalizedString(R.string.ymyy_text_overall_score),
                    overall_score
                ).apply {
                    scoreView.text = this
                }
                // SimpleDateFormat uses the device's default locale and time zone.
                SimpleDateFormat(
                    "yyyy/MM/dd HH:mm:ss"
                ).apply {
                    // created_at is read as seconds and scaled to milliseconds, so 90 becomes
                    // 90000 ms after the epoch. If the conversion throws, the outer catch logs it
                    // and the root and avatar listeners below are not set in this bind.
                    dateView.text = this.format(Date(created_at.toLong() * 1000))
                }

                // Here the whole row root is the click target, and it is assigned only when a
                // report was found.
                rootView.setOnClickListener(
                    DetectReportClickListener(
                        this,
                        this@IMReceiveDetectReportViewHolder,
                        data
                    )
                )
            }

            // The avatar listener is set on every bind and reads mAvatarClickListener when the
            // click happens, so a listener assigned later still gets the click.
            headView.setOnClickListener {
                this@IMReceiveDetectReportViewHolder.mAvatarClickListener?.onAvatarClick(
                    data
                )
            }
        } catch (e: Exception) {
            LogUtils.e(e)
        }
    }
}
