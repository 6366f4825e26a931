/*
 * Draws four dots whose sizes and positions come from twelve infinitely repeating animators played
 * together as one AnimatorSet. Four pulse animators, started 150 ms apart, feed the dot sizes.
 * Eight drift animators, started 100 ms apart, feed the offsets through updater objects that each
 * get this view. The set is built here but not started; drawing happens only while animating is
 * true, and stopAnimation or detaching cancels everything.
 */
package com.renvozo.library.account.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.account.widget.LoadingAnimatorUpdater1;
import app.account.widget.LoadingAnimatorUpdater2;
import app.account.widget.LoadingAnimatorUpdater3;
import app.account.widget.LoadingAnimatorUpdater4;
import app.account.widget.LoadingAnimatorUpdater5;
import app.account.widget.LoadingAnimatorUpdater6;
import app.account.widget.LoadingAnimatorUpdater7;
import app.account.widget.LoadingAnimatorUpdater8;
import app.account.widget.LoadingPrimaryUpdater;
import app.account.widget.LoadingQuaternaryUpdater;
import app.account.widget.LoadingSecondaryUpdater;
import app.account.widget.LoadingTertiaryUpdater;

/**
 * The loading indicator of the account screens: four dots on a ring. Each dot grows and shrinks
 * with its progress value (primary ... quaternary) and drifts by its offset pair (d/e, j/k, z/A,
 * K/L); the updaters write those fields and the view redraws while animating is set.
 */
public class MeltaZaLoadingView extends View {
    /**
     * onDraw draws nothing unless this is true; within this class it is only ever set to false.
     */
    public boolean animating;
    public AnimatorSet animatorSet;
    public float primaryProgress;
    public float secondaryProgress;
    public float tertiaryProgress;
    public float quaternaryProgress;
    public float d;
    public float e;
    public float j;
    public float k;
    public float z;
    public float A;
    public float K;
    public float L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MeltaZaLoadingView(Context context) {
        this(context, null);
    }

    public MeltaZaLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.parseColor("#FF6FD6"));
        ValueAnimator[] progress = {
                pulse(0), pulse(150), pulse(300), pulse(450),
                drift(0), drift(100), drift(200), drift(300), drift(400), drift(500), drift(600), drift(700)};
        progress[0].addUpdateListener(new LoadingPrimaryUpdater(this));
        progress[1].addUpdateListener(new LoadingSecondaryUpdater(this));
        progress[2].addUpdateListener(new LoadingTertiaryUpdater(this));
        progress[3].addUpdateListener(new LoadingQuaternaryUpdater(this));
        progress[4].addUpdateListener(new LoadingAnimatorUpdater2(this));
        progress[5].addUpdateListener(new LoadingAnimatorUpdater1(this));
        progress[6].addUpdateListener(new LoadingAnimatorUpdater4(this));
        progress[7].addUpdateListener(new LoadingAnimatorUpdater3(this));
        progress[8].addUpdateListener(new LoadingAnimatorUpdater6(this));
        progress[9].addUpdateListener(new LoadingAnimatorUpdater5(this));
        progress[10].addUpdateListener(new LoadingAnimatorUpdater8(this));
        progress[11].addUpdateListener(new LoadingAnimatorUpdater7(this));
        // Only the last drift animator triggers a redraw; each of its frames repaints all four
        // dots with whatever values the other animators last wrote.
        progress[11].addUpdateListener(animation -> invalidate());
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(progress);
    }

    /**
     * Sizes swing from 40 % to full and back over 900 ms, repeating forever.
     */
    private static ValueAnimator pulse(long delay) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.4f, 1f, 0.4f);
        animator.setDuration(900);
        animator.setStartDelay(delay);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    /**
     * Offsets swing from -1 to 1 and back over 1200 ms, repeating forever; onDraw multiplies them
     * by the drift distance.
     */
    private static ValueAnimator drift(long delay) {
        ValueAnimator animator = ValueAnimator.ofFloat(-1f, 1f, -1f);
        animator.setDuration(1200);
        animator.setStartDelay(delay);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        return animator;
    }

    public void stopAnimation() {
        animating = false;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // Redrawing with animating false clears the dots at once.
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling on detach stops the endlessly repeating animators from running for a view
        // that is no longer on screen.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!animating) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Example: a 200 x 200 view gives a centre of 100, ring radius 50, full dot radius 25 and
        // drift 12.5, so the left dot's centre moves between x 37.5 and 62.5 and its radius
        // between 10 and 25.
        float ring = Math.min(cx, cy) / 2f;
        float dot = ring / 2f;
        float drift = dot / 2f;
        // The dots sit left, top, right and bottom of the ring, each with its own offset pair and
        // progress value.
        canvas.drawCircle(cx - ring + d * drift, cy + e * drift, dot * primaryProgress, paint);
        canvas.drawCircle(cx + j * drift, cy - ring + k * drift, dot * secondaryProgress, paint);
        canvas.drawCircle(cx + ring + z * drift, cy + A * drift, dot * tertiaryProgress, paint);
        canvas.drawCircle(cx + K * drift, cy + ring + L * drift, dot * quaternaryProgress, paint);
    }
}
