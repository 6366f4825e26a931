/*
 * Clears the slide bar's need-restore flag once the restore animation ends or is cancelled, so the
 * flag is false after either outcome; start and repeat callbacks are left empty.
 */
package app.mainpage.division;

import android.animation.Animator;

import com.renvozo.rensarix.mainpage.widget.DivisionImageView;

public final class RestoreAnimatorListener implements Animator.AnimatorListener {
    public final DivisionImageView view;

    /**
     * Handling cancel as well keeps an interrupted restore from leaving the flag true.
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

    public RestoreAnimatorListener(DivisionImageView divisionImageView) {
        this.view = divisionImageView;
    }
}
