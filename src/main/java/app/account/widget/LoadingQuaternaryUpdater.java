/*
 * Animator listener that copies each animated value into the loading view's quaternaryProgress
 * field; the animator must produce float values for the cast to succeed.
 */
package app.account.widget;

import android.animation.ValueAnimator;

import com.renvozo.library.account.widget.MeltaZaLoadingView;

public class LoadingQuaternaryUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final MeltaZaLoadingView view;

    public LoadingQuaternaryUpdater(MeltaZaLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.quaternaryProgress = (float) animation.getAnimatedValue();
    }
}
