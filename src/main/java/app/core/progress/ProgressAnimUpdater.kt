/*
 * Forwards each animated float from a ValueAnimator into the progress bar's progress, then sets
 * percent to progress divided by maxProgress.
 */
package app.core.progress

import android.animation.ValueAnimator
import com.renvozo.rensarix.core.widget.progress.CirCleProgressBar

class ProgressAnimUpdater(val progressBar: CirCleProgressBar) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {

        val progress = animation.animatedValue as Float
        progressBar.progress = progress
        progressBar.percent = progressBar.progress / progressBar.maxProgress

    }
}
