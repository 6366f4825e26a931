/*
 * Copies each frame's animated value into field j of the given MeltaZaLoadingView. The float cast
 * needs an animator that produces Float values, as ValueAnimator.ofFloat does, or it throws.
 */
package app.account.widget;

import android.animation.ValueAnimator;

import com.renvozo.library.account.widget.MeltaZaLoadingView;

public class LoadingAnimatorUpdater4 implements ValueAnimator.AnimatorUpdateListener{
    public final MeltaZaLoadingView view;

    public LoadingAnimatorUpdater4(MeltaZaLoadingView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        view.j = (float) animation.getAnimatedValue();
    }
}
