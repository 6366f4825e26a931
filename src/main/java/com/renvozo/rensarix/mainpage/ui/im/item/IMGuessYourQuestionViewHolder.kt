/*
 * Renders a chat card that shows a question with yes and no buttons, plus an optional timestamp
 * header. onBind first lets the base class bind, then formats the time label from the message
 * body, then initView pulls the card payload out of a CardIMMessage and sets the buttons from its
 * status. A status of 0 enables both buttons. Tapping one writes -1 or -2 into that same payload
 * object and reports the message through mMsgClickListener, so a later bind shows only the chosen
 * button. Exceptions thrown during binding are logged, not rethrown.
 */
package com.renvozo.rensarix.mainpage.ui.im.item

import android.view.View
import android.widget.TextView
import app.ids.drawable.ViewIds
import com.renvozo.rensarix.common.data.im.GuessYourQuestionIMMessage
import com.renvozo.rensarix.im.api.entity.IMBaseMessageViewHolder
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage
import com.blankj.utilcode.util.TimeUtils
import java.util.Calendar

class IMGuessYourQuestionViewHolder(itemView: View, val isSender: Boolean) :
    IMBaseMessageViewHolder(itemView, isSender) {
    /**
     * Views are looked up once when the holder is built; the !! makes construction throw right
     * away if the inflated layout lacks any of these ids.
     */
    var timeView: TextView = itemView.findViewById<TextView>(ViewIds.tv_item_im_time)!!
    var questionView: TextView = itemView.findViewById<TextView>(ViewIds.im_rec_title_guess_you_question)!!
    var yesView: TextView = itemView.findViewById<TextView>(ViewIds.im_rec_bt_guess_you_like_yes)!!
    var noView: TextView = itemView.findViewById<TextView>(ViewIds.im_rec_bt_guess_you_like_no)!!

    var rootView: View = itemView.findViewById<View>(ViewIds.guess_your_question_root)!!

    override fun fetchRootView(): View? {
        return rootView
    }

    override fun onBind(message: IMUIMessage?) {
        super.onBind(message)
        if (message != null) {
            try {
                // The time is treated as epoch milliseconds, since it feeds both
                // Calendar.timeInMillis and TimeUtils.millis2String.
                val time = message.getMessageBody().time
                val timeShow = message.isShowTimeStr
                timeView.apply {
                    if (timeShow) {
                        visibility = View.VISIBLE
                        val nowCalendar = Calendar.getInstance()
                        val otherCalendar = Calendar.getInstance()
                        otherCalendar.timeInMillis = time
                        val patten: String
                        var tip = ""
                        // The day difference is only computed inside the same calendar year. For
                        // example, today at day 100 and a message at day 99 gives 1, so the label
                        // gets the one-day prefix and only the time. A different year, a gap above
                        // 2, or a negative gap from a timestamp later than now all show the full
                        // date. A Dec 31 message seen on Jan 1 takes the year branch and shows the
                        // full date.
                        if (otherCalendar[Calendar.YEAR] == nowCalendar[Calendar.YEAR]) {
                            val day =
                                nowCalendar[Calendar.DAY_OF_YEAR] - otherCalendar[Calendar.DAY_OF_YEAR]
                            when (day) {
                                0 -> {
                                    patten = "HH:mm:ss"
                                }
                                1 -> {
                                    tip = "昨天"
                                    patten = "HH:mm:ss"
                                }
                                2 -> {
                                    tip = "前天"
                                    patten = "HH:mm:ss"
                                }
                                else -> {
                                    patten = "yyyy/MM/dd HH:mm:ss"
                                }
                            }
                        } else {
                            patten = "yyyy/MM/dd HH:mm:ss"
                        }
                        // tip stays empty for same-day and full-date cases, so the text is just
                        // the formatted time; for one or two days back the day label is prepended
                        // with no separator.
                        text = "$tip${TimeUtils.millis2String(time, patten)}"
                    } else {
                        visibility = View.GONE
                    }
                }

                // initView shares the try block with the time formatting, so an exception there
                // skips the button setup for this bind.
                initView(message)
            } catch (e: Exception) {
                com.blankj.utilcode.util.LogUtils.e(e)
            }


        }
    }

    private fun initView(message: IMUIMessage) {
        // Both buttons are reset to disabled and visible on every bind, because holders are reused
        // and the status branches below only change what differs from this baseline.
        yesView.isEnabled = false
        noView.isEnabled = false
        yesView.visibility = View.VISIBLE
        noView.visibility = View.VISIBLE

        // This yields null when serverMsgType is not 5, when the body is not a CardIMMessage, or
        // when the content is another type (the failed cast is caught here); in that case both
        // buttons stay shown but disabled.
        val guessYourQuestionIMMessage = try {
            if (message.getMessageBody().serverMsgType == 5) {
                val msg = message.getMessageBody().message
                val content = if (msg is CardIMMessage) {
                    msg.content
                } else null
                content as GuessYourQuestionIMMessage?
            } else null
        } catch (e: Exception) {
            null
        }

        if (guessYourQuestionIMMessage != null) {
            questionView.text = guessYourQuestionIMMessage.question
            // -1 (yes chosen) hides the no button and -2 (no chosen) hides the yes button;
            // INVISIBLE keeps the remaining button in place. Any status other than -1, -2 or 0
            // leaves both visible and disabled.
            when (guessYourQuestionIMMessage.status) {
                -1 -> {
                    noView.visibility = View.INVISIBLE
                }
                -2 -> {
                    yesView.visibility = View.INVISIBLE
                }
                0 -> {
                    yesView.isEnabled = true
                    noView.isEnabled = true
                    yesView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // The status is written before the listener is notified, so the
                            // listener sees the answer in the payload it receives; the buttons on
                            // screen only change when the item is bound again.
                            guessYourQuestionIMMessage.status = -1
                            mMsgClickListener?.onMessageClick(message)
                        }
                    })
                    noView.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            guessYourQuestionIMMessage.status = -2
                            mMsgClickListener?.onMessageClick(message)
                        }
                    })
                }
                else -> {
                }
            }
        }
    }

}
