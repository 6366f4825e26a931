/*
 * Copies each frame's animated value into the indicator's animProgress and calls invalidate so the
 * next draw uses it.
 */
package app.mainpage.division;

import android.animation.ValueAnimator;

import com.renvozo.rensarix.mainpage.widget.IndicatorView;

public class IndicatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final IndicatorView indicatorView;

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        IndicatorView indicatorView = this.indicatorView;
        // The cast assumes a float animator; an int animator would throw ClassCastException here.
        indicatorView.animProgress = (Float) valueAnimator.getAnimatedValue();
        this.indicatorView.invalidate();
    }

    public IndicatorUpdateListener(IndicatorView indicatorView) {
        this.indicatorView = indicatorView;
    }
}
