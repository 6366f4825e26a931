/*
 * Shows refund reasons as a vertical column of radio buttons, one per reason. Each button's id is
 * the reason's id, so the group's checked id maps straight back to the selected reason.
 */
package com.renvozo.rensarix.mainpage.ui.order.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import com.renvozo.rensarix.common.data.RefundReason
import app.ids.drawable.LayoutIds
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils

class RefundReasonView(context: Context, attrs: AttributeSet) : RadioGroup(context, attrs) {

    init {
        orientation = VERTICAL
    }

    /**
     * 添加退款原因
     */
    fun addReasons(list: List<RefundReason>) {
        if (list.isEmpty()) return
        // Each call appends buttons after any already added, so calling this twice with the same
        // list adds every reason a second time.
        list.forEach { reasonBean ->
            val view = inflate(context, LayoutIds.ymyy_view_custom_radio, null) as RadioButton
            // The width wraps the text and the height is fixed at 40dp, converted to pixels for
            // the screen density.
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, SizeUtils.dp2px(40f))
            view.layoutParams = params
            // The id comes from reason_id through toInt, so two reasons with the same id give two
            // buttons with the same id.
            view.id = reasonBean.reason_id.toInt()
            view.text = reasonBean.reason_title
            addView(view)
        }
    }
}
