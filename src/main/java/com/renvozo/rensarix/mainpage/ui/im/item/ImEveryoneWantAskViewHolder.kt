/*
 * Binds a card that lists several questions as tappable rows, plus a control for changing the set.
 * onBind extracts an EveryWantAskEntity from the message's CardIMMessage content, clears the
 * question container, and builds one row per question with createQuestionItem. A row tap stores
 * that Question in message.clickedItem. A tap on the change control stores null. Both then report
 * the same message through mMsgClickListener, so the receiver tells them apart by clickedItem.
 * Binding errors are logged.
 */
package com.renvozo.rensarix.mainpage.ui.im.item

import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.ids.drawable.ColorRes
import app.ids.drawable.DrawableIds
import app.ids.drawable.ViewIds
import app.common.util2.CommonUtils
import com.renvozo.rensarix.common.data.im.EveryWantAskEntity
import com.renvozo.rensarix.common.data.im.Question
import com.renvozo.rensarix.im.api.entity.IMBaseMessageViewHolder
import com.renvozo.rensarix.im.api.entity.IMUIMessage
import com.renvozo.rensarix.im.data.cardMessage.CardIMMessage

/**
 * 用户猜你想问,会话卡片
 */
class ImEveryoneWantAskViewHolder(itemView: View, isSend: Boolean) :
    IMBaseMessageViewHolder(itemView, isSend) {

    var rootView: View = itemView.findViewById<View>(ViewIds.root_view)!!

    var changeQuestion: View = itemView.findViewById<View>(ViewIds.change_question)!!
    var questionList: LinearLayout = itemView.findViewById<LinearLayout>(ViewIds.question_list)!!


    override fun fetchRootView(): View? {
        return rootView
    }

    override fun onBind(message: IMUIMessage?) {
        super.onBind(message)
        if (message != null) {
            try {
                // This is null when serverMsgType is not 5, when the body is not a CardIMMessage,
                // or when the content is another type; then the container and both click listeners
                // are left as they were.
                val content: EveryWantAskEntity? = try {
                    if (message.getMessageBody().serverMsgType == 5) {
                        val msg = message.getMessageBody().message
                        val content = if (msg is CardIMMessage) {
                            msg.content
                        } else null
                        content as EveryWantAskEntity?
                    } else null
                } catch (e: Exception) {
                    null
                }
                if (content != null) {
                    // Rows are rebuilt on every bind; without this a reused holder would append
                    // new rows after those of an earlier card.
                    questionList.removeAllViews()
                    val size: Int = content.question_list.size
                    for (i in 0 until size) {

                        val question = content.question_list[i]
                        // Only the last index passes true, and createQuestionItem omits the
                        // divider for true, so a three-question list gets dividers under rows 0
                        // and 1 only. An empty list builds no rows, but the change listener is
                        // still set.
                        val createQuestionItem = this.createQuestionItem(
                            question,
                            i == content.question_list.size - 1
                        )
                        questionList.addView(createQuestionItem)
                        createQuestionItem.setOnClickListener {
                            // 对象传出
                            message.clickedItem = question
                            mMsgClickListener?.onMessageClick(message)
                        }
                    }
                    changeQuestion.setOnClickListener {
                        // 对象传出
                        message.clickedItem = null
                        mMsgClickListener?.onMessageClick(message)
                    }
                }

            } catch (e: Exception) {
                com.blankj.utilcode.util.LogUtils.e(e)
            }
        }
    }

    /**
     * Builds a 40dp-high row in code from three pieces: single-line text cut with an end ellipsis,
     * a right-arrow icon at end gravity, and optionally a 1px divider. Despite the parameter name,
     * true means no divider; the divider is added only when showBottomLine is false.
     */
    private fun createQuestionItem(question: Question, showBottomLine: Boolean): FrameLayout {
        val questionItem = FrameLayout(mContext)
        val layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            CommonUtils.dpToPxFromApp(40f)
        )
        layoutParams.gravity = Gravity.CENTER_VERTICAL
        questionItem.layoutParams = layoutParams
        val drawableRes = CommonUtils.getDrawableRes(DrawableIds.ymyy_line_click_style)
        questionItem.setBackgroundDrawable(drawableRes)
        val textView = TextView(mContext)
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.setTextColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_2c2e47))
        textView.text = question.content
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.maxLines = 1
        textView.textSize = 13f
        // End padding is 20dp against 12dp at the start, the extra space being on the side where
        // the arrow icon sits.
        textView.setPadding(
            CommonUtils.dpToPxFromApp(12f),
            0,
            CommonUtils.dpToPxFromApp(20f),
            0
        )

        val arrowIcon = ImageView(mContext)
        val arrowIconLP = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        arrowIconLP.gravity = Gravity.END
        arrowIcon.layoutParams = arrowIconLP
        arrowIcon.setImageDrawable(CommonUtils.getDrawableRes(DrawableIds.ymyy_ic_arrowright))


        // FrameLayout draws children in the order added, so the arrow goes on top of the text and
        // the divider, added last, on top of both.
        questionItem.addView(textView)

        questionItem.addView(arrowIcon)
        if (!showBottomLine) {
            val lineView = View(mContext)
            val vlayoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                1
            )
            // The divider is inset 12dp on each side and pinned to the row's bottom edge by its
            // gravity.
            vlayoutParams.marginStart = CommonUtils.dpToPxFromApp(12f)
            vlayoutParams.marginEnd = CommonUtils.dpToPxFromApp(12f)
            vlayoutParams.gravity = Gravity.BOTTOM
            lineView.layoutParams = vlayoutParams
            lineView.setBackgroundColor(CommonUtils.getColorCompat(ColorRes.ymyy_core_color_f7f7f8))

            questionItem.addView(lineView)
        }
        return questionItem
    }

}
