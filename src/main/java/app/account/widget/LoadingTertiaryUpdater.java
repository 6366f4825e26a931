/*
 * Animator listener that copies each animated value into the loading view's tertiaryProgress
 * field; the animator must produce float values for the cast to succeed.
 */
package app.account.widget;

import android.animation.ValueAnimator;

import com.renvozo.library.account.widget.MeltaZaLoadingView;

public class LoadingTertiaryUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final MeltaZaLoadingView view;

    public LoadingTertiaryUpdater(MeltaZaLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.tertiaryProgress = (float) animation.getAnimatedValue();
    }

}
