/*
 * Draws the camera focus indicator as two concentric stroked circles centred on the current focus
 * rectangle. Focus callbacks set the rectangle and stroke colour, then drive two alpha animators:
 * fadeInAnimator pulses the alpha while focusing, and fadeOutAnimator fades it out after failure,
 * cancel, or success when not holding. strokePaint and focusRect hold all the shared state, and
 * onDraw reads both on every invalidate. When holdFocusArea is set, a successful focus stays fully
 * visible and hideRunnable dims it after two seconds instead of fading it.
 */
package com.renvozo.library.media.camera.component.focusmanager.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import app.camera.facefocus.AbstractFocusFeature;
import app.camera.focus.MTCameraFocusManager;
import camera.params.CropInfo;

import java.util.List;

public class FocusView extends View implements MTCameraFocusManager.FocusView, AbstractFocusFeature.FocusResultListener {

    /**
     * Its alpha is the visibility state: the animators write it, onDraw uses it and
     * onFocusAreasChanged checks it.
     */
    public Paint          strokePaint      = new Paint(Paint.ANTI_ALIAS_FLAG);
    public ValueAnimator  fadeInAnimator   = ValueAnimator.ofInt(0, 255);
    public ValueAnimator  fadeOutAnimator  = ValueAnimator.ofInt(255, 0);
    public Rect           focusRect        = new Rect();
    public boolean        holdFocusArea    = false;
    /**
     * Dims rather than hides the ring, leaving it faintly visible at alpha 50.
     */
    public Runnable       hideRunnable     = new Runnable() {
        @Override
        public void run() {
            strokePaint.setAlpha(50);
            invalidate();
        }
    };

    public FocusView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public FocusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @Override
    public void onAutoFocusStart(Rect area, boolean autoFocusByTap) {
        // Cancels a dim still pending from an earlier held success, so it cannot dim this new
        // focus attempt.
        removeCallbacks(hideRunnable);
        focusRect.set(area);
        strokePaint.setColor(Color.parseColor("#FFFFFF"));
        // Cancels any fade-out first; otherwise both animators would write the alpha at the same
        // time.
        fadeOutAnimator.cancel();
        fadeInAnimator.start();
    }

    @Override
    public void onAutoFocusSuccess(Rect area) {
        focusRect.set(area);
        strokePaint.setColor(Color.parseColor("#f31475"));
        strokePaint.setAlpha(255);
        fadeInAnimator.cancel();
        // Alpha is already 255 here, so one invalidate is enough to show the solid success ring
        // until hideRunnable runs.
        if (holdFocusArea) {
            postDelayed(hideRunnable, 2000);
            invalidate();
        } else {
            fadeOutAnimator.start();
        }
    }

    @Override
    public void onAutoFocusCanceled() {
        fadeInAnimator.cancel();
        fadeOutAnimator.start();
    }

    @Override
    public void onAutoFocusFailed(Rect area) {
        // Keeps the last rectangle; only the colour changes before the fade-out.
        strokePaint.setColor(Color.parseColor("#FF4444"));
        fadeInAnimator.cancel();
        fadeOutAnimator.start();
    }

    public final void init() {
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(5f);
        // Infinite reverse repeat makes the ring pulse between 0 and 255 every 300 ms until a
        // result callback cancels it.
        fadeInAnimator.setRepeatCount(ValueAnimator.INFINITE);
        fadeInAnimator.setRepeatMode(ValueAnimator.REVERSE);
        fadeInAnimator.setDuration(300);

        fadeInAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                strokePaint.setAlpha(animatedValue);
                invalidate();
            }
        });

        fadeOutAnimator.setDuration(300);
        fadeOutAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                strokePaint.setAlpha(animatedValue);
                invalidate();
            }
        });
    }

    @Override
    public void onFocusAreasChanged(List<CropInfo> focusAreas) {
        // Fades out only when no focus areas remain and the ring is still visible. Posting runs
        // the animator calls on the view's UI thread.
        if ((focusAreas == null || focusAreas.isEmpty()) && strokePaint.getAlpha() > 0) {
            removeCallbacks(hideRunnable);
            post(new Runnable() {
                @Override
                public void run() {
                    fadeInAnimator.cancel();
                    fadeOutAnimator.start();
                }
            });
        }
    }

    @Override
    public void onMeteringAreasChanged(List<CropInfo> focusAreas) {
        // An empty rectangle makes onDraw skip drawing entirely.
        focusRect.setEmpty();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!focusRect.isEmpty()) {
            // Radius is half the rectangle width, so a 120-pixel-wide area gives circles of radius
            // 60 and 20, using integer division by 3 for the inner one.
            int radius = focusRect.width() / 2;
            int centerX = focusRect.centerX();
            int centerY = focusRect.centerY();
            canvas.drawCircle(centerX, centerY, radius, strokePaint);
            canvas.drawCircle(centerX, centerY, radius / 3, strokePaint);
        }
    }

    @Override
    public void onAeAfAutoLockStateChanged(boolean aeAfAutoLocked) {

    }

    /**
     * 设置针对聚焦框的状态，为true时，自动聚焦成功后聚焦框不会立马淡出
     *
     * @param holdFocusArea true时，成功时聚焦框保持显示，2秒后变暗
     */
    public void setHoldFocusArea(boolean holdFocusArea) {
        this.holdFocusArea = holdFocusArea;
    }
}
