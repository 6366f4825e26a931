/*
 * Tracks the target in currentIndex and drives the indicator's pager callbacks itself. A first
 * call or the same index jumps at once. Otherwise an animator reports fractional positions, and
 * its end listener selects the target only if no later call has replaced it.
 */
package app.library.medical.beauty.common.indicator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.Interpolator;

import com.renvozo.library.medical.common.magicindicator.MagicIndicator;

/**
 * Moves a MagicIndicator to a tab without a pager: the move from the current index runs as page
 * scroll steps over duration ms, then the new index is selected.
 */
public class IndicatorScroller {
    public final MagicIndicator indicator;
    public Interpolator interpolator;
    public int duration = 150;
    /**
     * -1 means no tab yet, so the first scrollTo jumps without animating.
     */
    public int currentIndex = -1;
    public ValueAnimator animator;

    public IndicatorScroller(MagicIndicator indicator) {
        this.indicator = indicator;
    }

    public void scrollTo(final int index) {
        if (indicator == null) {
            return;
        }
        if (animator != null) {
            // Cancelling runs the old end listener at once while currentIndex still holds the old
            // target, so that target is selected and set idle first.
            animator.cancel();
        }
        final int from = currentIndex;
        currentIndex = index;
        if (from < 0 || from == index) {
            indicator.onPageScrolled(index, 0f, 0);
            indicator.onPageSelected(index);
            return;
        }
        // Going from 1 to 3, a value of 2.4 becomes position 2 with offset 0.4, as a pager would
        // report.
        animator = ValueAnimator.ofFloat(from, index);
        animator.setDuration(duration);
        if (interpolator != null) {
            animator.setInterpolator(interpolator);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                int position = (int) Math.floor(value);
                indicator.onPageScrolled(position, value - position, 0);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // 2 and 0 are ViewPager's settling and idle states.
                indicator.onPageScrollStateChanged(2);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (currentIndex != index) {
                    return;
                }
                indicator.onPageScrolled(index, 0f, 0);
                indicator.onPageSelected(index);
                indicator.onPageScrollStateChanged(0);
            }
        });
        animator.start();
    }
}
