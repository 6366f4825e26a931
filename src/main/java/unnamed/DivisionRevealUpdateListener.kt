/*
 * Animation update listener that moves the clip edge of the view's right-hand layout to the
 * animated x value and recomputes the text alpha from it; modes 0 and 1 run identical steps and
 * any other mode throws.
 */
package unnamed

import android.animation.ValueAnimator
import android.graphics.Rect
import com.renvozo.rensarix.mainpage.widget.DivisionImageView

class DivisionRevealUpdateListener(private val mode: Int, private val view: DivisionImageView): ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator?) {
        when (mode) {
            0 -> {
                // The animator must emit Float values; toInt truncates the fraction toward zero.
                val left = (animator!!.animatedValue as Float).toInt()
                // Only the strip from left to the screen width, down to slideRange, stays visible.
                val rect = Rect(left, 0, view.screenWidth, view.slideRange)
                view.rlRight.clipBounds = rect
                // Example: measuredWidth 400 and left 300 give 100, while left 100 gives -100.
                val alpha = left - view.rlRight.measuredWidth / 2   //根据当前的left获取向左向右划的时候对应的alpha
                DivisionImageView.updateTextAlpha(view, alpha)
            }
            1 -> {
                val left = (animator!!.animatedValue as Float).toInt()
                val rect = Rect(left, 0, view.screenWidth, view.slideRange)
                view.rlRight.clipBounds = rect
                val alpha = left - view.rlRight.measuredWidth / 2   //根据当前的left获取向左向右划的时候对应的alpha
                DivisionImageView.updateTextAlpha(view, alpha)
            }
            else -> throw NullPointerException()
        }
    }
}
