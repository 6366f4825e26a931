/*
 * Resets the slide bar's need-restore flag when the restore animation finishes or is cancelled, so
 * both outcomes leave it false; start and repeat events do nothing.
 */
package app.mainpage.division;

import android.animation.Animator;

import com.renvozo.rensarix.mainpage.widget.DivisionImageView;

public final class ImageRestoreAnimatorListener implements Animator.AnimatorListener {
    public final DivisionImageView view;

    /**
     * Cancellation resets it too, otherwise an interrupted animation would leave the flag set.
     */
    @Override
    public void onAnimationCancel(Animator animator) {
        DivisionImageView.getSlideBar(this.view).setNeedRestore(false);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        DivisionImageView.getSlideBar(this.view).setNeedRestore(false);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    public ImageRestoreAnimatorListener(DivisionImageView divisionImageView) {
        this.view = divisionImageView;
    }
}
