/*
 * Draws a full background ring and, over it, a progress arc with round ends that starts at the
 * top. The arc's sweep is percent, clamped to 0..1, times 360 degrees. onDraw reads only percent,
 * so progress and maxProgress do not affect the drawing here. setCurrentProgress animates a value
 * from 0 and hands each frame to ProgressAnimUpdater.
 */
package com.renvozo.rensarix.core.widget.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import app.core.progress.ProgressAnimUpdater;

/**
 * A ring that fills clockwise from the top: progress out of maxProgress, drawn as percent (0..1)
 * of the full circle. setCurrentProgress runs the ring up to the new progress.
 */
public class CirCleProgressBar extends View {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private float progress;
    private float percent;
    private float maxProgress = 100f;

    public CirCleProgressBar(Context context) {
        this(context, null);
    }

    public CirCleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirCleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both paints use a 4 dp stroke.
        float stroke = 4 * getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(stroke);
        backgroundPaint.setColor(0xFFF0F0F0);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(stroke);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(0xFFFF6FD6);
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public float getPercent() {
        return percent;
    }

    public void setPercent(float percent) {
        this.percent = percent;
        invalidate();
    }

    public void setCurrentProgress(float current) {
        // Each call starts a new one-second animator from 0 to current, not from the value already
        // shown.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, current);
        animator.setDuration(1000L);
        animator.addUpdateListener(new ProgressAnimUpdater(this));
        animator.start();
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setMaxProgress(float maxProgress) {
        // Stores the value only; no redraw.
        this.maxProgress = maxProgress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Insets the rect by half the stroke so the stroke, drawn centred on the path, stays
        // inside the padding; a 100-pixel view with no padding and a 4-pixel stroke gives a rect
        // from 2 to 98.
        float half = progressPaint.getStrokeWidth() / 2f;
        arcRect.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        canvas.drawArc(arcRect, 0f, 360f, false, backgroundPaint);
        // -90 degrees is the top; percent 0.25 sweeps 90 degrees to the right side, and 1.5 is
        // clamped to a full ring.
        canvas.drawArc(arcRect, -90f, 360f * Math.max(0f, Math.min(1f, percent)), false, progressPaint);
    }
}
