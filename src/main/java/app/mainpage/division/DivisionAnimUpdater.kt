/*
 * Turns each animated float into a slider x that clips rlRight to the area from x to screenWidth,
 * with height slideRange, and then updates the text alpha.
 */
package app.mainpage.division

import android.animation.ValueAnimator
import android.graphics.Rect
import com.renvozo.rensarix.mainpage.widget.DivisionImageView

class DivisionAnimUpdater(val divisionView: DivisionImageView) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {

        val value = animation.animatedValue as Float
        val sliderX = value.toInt()
        val clipRect = Rect(sliderX, 0, divisionView.screenWidth, divisionView.slideRange)
        divisionView.rlRight.clipBounds = clipRect
        // For example, x 300 with an rlRight width of 400 gives 100. Any x left of half the width
        // gives a negative value.
        val textAlpha = sliderX - divisionView.rlRight.measuredWidth / 2
        DivisionImageView.updateTextAlpha(divisionView, textAlpha)
    }
}
