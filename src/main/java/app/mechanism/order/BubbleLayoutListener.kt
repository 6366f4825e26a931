/*
 * Positions and briefly shows the bubble image on an order list item once its layout has run. On
 * the first global layout pass while the order's isShowBubble flag is set, it clears the flag and
 * right-aligns the bubble with the snapshot text. It then shows the bubble and starts a
 * three-second timer that hides it again.
 */
package app.mechanism.order

import android.os.CountDownTimer
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.renvozo.rensarix.common.data.OrderListEntity

class BubbleLayoutListener(
    val order: OrderListEntity,
    val viewHolder: OrderItemBinder.OrderViewHolder
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        //执行一次之后就不会再执行，防止listener滥用
        if (order.isShowBubble) {
            // Clearing the flag first makes later layout passes skip this block, so the bubble is
            // placed and timed only once per order entity even though the listener stays attached.
            order.isShowBubble = false
            val layoutParams = viewHolder.bubbleImage.layoutParams as RelativeLayout.LayoutParams
            // An unmeasured view reports width 0, so a fixed 178dp width is used in its place to
            // compute the margin.
            val renderWidth =
                if (viewHolder.bubbleImage.measuredWidth == 0) {
                    SizeUtils.dp2px(178F)
                } else {
                    viewHolder.bubbleImage.measuredWidth
                }
            // Lines the bubble's right edge up with the snapshot text's right edge, e.g. left 40 +
            // width 300 − bubble 178 gives leftMargin 162.
            layoutParams.leftMargin = viewHolder.snapshotText.left +
                    viewHolder.snapshotText.measuredWidth -
                    renderWidth
            layoutParams.bottomMargin =
                -SizeUtils.dp2px(8F)
            viewHolder.bubbleImage.layoutParams = layoutParams
            viewHolder.bubbleImage.visibility = View.VISIBLE
            object : CountDownTimer(3000L, 10) {
                override fun onTick(millisUntilFinished: Long) {

                }

                override fun onFinish() {
                    viewHolder.bubbleImage.visibility = View.GONE
                }
            }.start()
        }
    }
}
