/*
 * Binds one outgoing chat message that carries a detect-report card into a reused list row. onBind
 * fills the sender avatar, an optional time header and the send-status views, and then unwraps the
 * card. The cover, score, report date and row click appear only when the body's serverMsgType is 5
 * and the content of its CardIMMessage is a DetectReportIMMessage; otherwise those views are
 * cleared. Each listener is set again on every bind, so the row acts on the message bound most
 * recently.
 */
package com.renvozo.rensarix.im.ui.im.item

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.renvozo.rensarix.im.data.cardMessage.DetectReportIMMessage
import com.renvozo.rensarix.im.ui.im.item.adapter.MsgListAdapter
import com.renvozo.rensarix.im.ui.im.item.adapter.config.BaseMessageViewHolder

import app.glide.loader.ImageLoadFactory
import app.client.sdk.im.chat.message.view.widget.ScaledBaseView
import app.common.core.im.R
import app.common.util2.CommonUtils
import app.log.Logger
import com.blankj.utilcode.util.TimeUtils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

class IMSendDetectReportViewHolder(itemView: View, private val isSender: Boolean) : BaseMessageViewHolder<IMUIMessage>(itemView),
    MsgListAdapter.ViewStyleable {

    /**
     * Each view is looked up once when the holder is built. The !! throws a NullPointerException
     * at construction if the inflated layout lacks that id.
     */
    private var timeView: TextView = itemView.findViewById(R.id.tv_item_im_time)!!
    private var headView = itemView.findViewById<ImageLoaderView>(R.id.iv_im_send_detect_report_head)!!

    private var coverView = itemView.findViewById<ImageLoaderView>(R.id.iv_im_send_detect_report_cover)!!
    private var scoreView = itemView.findViewById<TextView>(R.id.tv_im_send_detect_report_score)!!
    private var dateView = itemView.findViewById<TextView>(R.id.tv_im_send_detect_report_date)!!
    private var pb = itemView.findViewById<ProgressBar>(R.id.pb_im_send_detect_report)!!
    private var errorView = itemView.findViewById<ImageView>(R.id.iv_im_send_detect_report_error)!!

    private var rootView: View = itemView.findViewById(R.id.send_detect_report_root)!!

    override fun onBind(data: IMUIMessage) {
        try {
            // The tag is keyed by the exposure id so that code reading it can tell which message
            // this row now shows. It is set on every bind because the row is reused.
            rootView.setTag(R.id.ymyy_id_exposure_data_binder, data)
            CommonUtils.loadAvatarImage(this, headView, data.userAvatar)
            val msgTime = data.getMessageBody().time
            timeView.apply {
                if (data.isShowTimeStr) {
                    timeView.visibility = View.VISIBLE

                    // startCal holds the current time and endCal holds the message time.
                    val startCal = Calendar.getInstance()
                    val endCal = Calendar.getInstance()
                    endCal.timeInMillis = msgTime

                    // The year check works the same whichever way round the names go. A message
                    // from the last day of one year, viewed on the first day of the next, gives
                    // different years and the full date format.
                    val startYear = endCal.get(Calendar.YEAR)
                    val endYear = startCal.get(Calendar.YEAR)

                    var text = ""
                    val timeFormat: String
                    if (startYear == endYear) {
                        // The difference is today's day-of-year minus the message's. A difference
                        // of 0 shows only the clock time, and 1 or 2 put a relative-day word
                        // before it. Any other value, including a negative one from a message
                        // stamped later than the device clock, shows the full date. Example: a
                        // message from day 100 at 14:03:05, viewed on day 101, gives 1, so the
                        // text is the yesterday word followed by 14:03:05.
                        timeFormat = when (val startDayInYear = startCal.get(Calendar.DAY_OF_YEAR) - endCal.get(Calendar.DAY_OF_YEAR)) {
                            (0) -> {
                                "HH:mm:ss"
                                //今天
                            }
                            (1) -> {
                                text = "昨天"
                                "HH:mm:ss"
                            }
                            (2) -> {
                                text = "前天"
                                "HH:mm:ss"
                            }
                            else -> {
                                "yyyy/MM/dd HH:mm:ss"
                            }
                        }
                    } else {
                        timeFormat = "yyyy/MM/dd HH:mm:ss"
                    }

                    timeView.text = text + TimeUtils.millis2String(msgTime, timeFormat)
                } else {
                    // GONE rather than INVISIBLE, so a row without a header gives it no space.
                    timeView.visibility = View.GONE
                }
            }

            CommonUtils.setMessageStatusView(this, data.getMsgUIStatus(), pb, errorView, data.getTimestamp())
            var reportIMMessage: DetectReportIMMessage? = null
            // 5: card message
            if (5 == data.getMessageBody().serverMsgType) {
                // Card content of another type throws ClassCastException here; it is logged, so
                // reportIMMessage stays null and the report fields are cleared.
                try {
                    // The is check only rules out bodies that are not cards. The cast of content
                    // is unchecked, and that cast is the step that can throw.
                    if (data.getMessageBody().message is CardIMMessage) {
                        reportIMMessage = (data.getMessageBody().message as CardIMMessage).content as DetectReportIMMessage
                    }
                }catch (e:Exception){ Logger.logError(e) }

            }

            // reportIMMessage is a local that does not change after this point, so it smart-casts
            // to non-null inside the lambdas below.
            if (reportIMMessage != null) {
                coverView.visibility = View.VISIBLE
                coverView.apply {
                    ImageLoadFactory.createRequest(mContext).let {
                        it.url = reportIMMessage.pic_url
                        it.load(this@apply)
                    }
                }
                scoreView.text = String.format(CommonUtils.getLocalizedString(R.string.ymyy_text_overall_score), reportIMMessage.overall_score)
                // created_at is read as seconds. It is turned into a Long before the multiply, so
                // 1700000000 becomes 1700000000000 ms without Int overflow. This SimpleDateFormat
                // uses the device's default locale and time zone.
                dateView.text = SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(Date(reportIMMessage.created_at.toLong() * 1000))
                // A tap on the whole row reports the message that this bind captured.
                rootView.setOnClickListener(object : View.OnClickListener {
                    override fun onClick(v: View?) {
                        mMsgClickListener?.onMessageClick(data)
                    }
                })
            } else {
                // INVISIBLE keeps the cover's space, so the row keeps its size. Clearing the texts
                // and the listener stops a reused row from showing or opening the previous report.
                coverView.visibility = View.INVISIBLE
                scoreView.text = ""
                dateView.text = ""
                rootView.setOnClickListener(null)
            }

            // The avatar and error-icon listeners are rebuilt on each bind, so they report the
            // message shown now and not one bound earlier.
            headView.setOnClickListener {
                mAvatarClickListener?.onAvatarClick(data)
            }

            errorView.setOnClickListener {
                mMsgStatusViewClickListener?.onStatusViewClick(data)
            }

        } catch (e: Exception) {
            // Any failure is only logged, so the row can be left partly filled with the previous
            // message's content.
            Logger.logError(e)
        }
    }

    override fun applyStyle(style: ScaledBaseView) {

    }
}
