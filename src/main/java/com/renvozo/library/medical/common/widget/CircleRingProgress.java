/*
 * Draws a circular ring: a full background circle, with either a fixed progress arc or a spinning
 * arc of fixed length on top. The constructor reads radius, stroke width, mode, angles and colors
 * from attributes. onSizeChanged centers the arc bounds in the view and rebuilds the gradient
 * shader, so the ring is only placed correctly after a size pass. In indeterminate mode with
 * autoplay, attaching starts an endless 0 to 360 animator whose updates move the arc, and
 * detaching cancels it. In determinate mode, setProgress turns a percentage into the sweep angle.
 */
package com.renvozo.library.medical.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.common.util.CommonUtils;
import app.medical.resource.ColorRes;
import app.core.library.medical.common.Styleable;

public class CircleRingProgress extends View implements ValueAnimator.AnimatorUpdateListener {

    public int ringColor;//进度颜色
    public int backgroundColor;
    public Paint backgroundPaint;
    public float ringRadius;//半径
    public int startAngle;//画笔开始角
    public float sweepAngle;
    public float strokeWidth;//画笔宽度

    public Paint ringPaint;
    public float centerX, centerY;

    public RectF arcBounds = new RectF();

    public int[] colors;
    // 持续性旋转效果相关
    public ValueAnimator animator;
    /**
     * Degrees, from 0 to 360, added to startAngle for the spinning arc. It is written only by
     * onAnimationUpdate, so it stays 0 until the animator runs.
     */
    public int animatedAngle;
    public int animDuration;
    public boolean indeterminate;//是否有头尾
    public boolean autoPlay;//是否不间断旋转
    /**
     * Fixed sweep length of the spinning arc. Values outside 0..360 are reset to 330 once the
     * paints are set up.
     */
    public int indeterminateAngle;

    public CircleRingProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleRingProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, Styleable.Medical_CircleRingProgress);
        ringRadius = typedArray.getDimension(Styleable.Medical_CircleRingProgress_medical_ring_radio,
                CommonUtils.dpToPixelInt(15.0F));
        strokeWidth = typedArray.getDimension(Styleable.Medical_CircleRingProgress_medical_ring_stroke_width,
                CommonUtils.dpToPixelInt(5.0F));
        indeterminate = typedArray.getBoolean(Styleable.Medical_CircleRingProgress_medical_indeterminate, false);
        autoPlay = typedArray.getBoolean(Styleable.Medical_CircleRingProgress_medical_auto_play, true);
        indeterminateAngle = typedArray.getInt(Styleable.Medical_CircleRingProgress_medical_indeterminate_ring_angle,
                330);
        startAngle = typedArray.getInt(Styleable.Medical_CircleRingProgress_medical_ring_start_angle, -90);
        ringColor = typedArray.getColor(Styleable.Medical_CircleRingProgress_medical_ring_color,
                getResources().getColor(ColorRes.medical_white));
        backgroundColor = typedArray.getColor(Styleable.Medical_CircleRingProgress_medical_background_color,
                getResources().getColor(ColorRes.medical_black));
        animDuration = typedArray.getInt(Styleable.Medical_CircleRingProgress_medical_indeterminate_duration, 400);
        typedArray.recycle();
        ringPaint = new Paint();
        ringPaint.setColor(ringColor);
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);

        // Only the spinning arc uses this length. A value outside a full turn falls back to the
        // same default as a missing attribute.
        if (indeterminateAngle < 0 || indeterminateAngle > 360) {
            indeterminateAngle = 330;
        }

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(strokeWidth);
    }

    /**
     * Builds the animator only once, so repeated calls reuse it. animDuration is copied at
     * creation, so setRingAnimDuration only takes effect if it is called before the first attach.
     */
    public final void initAnimator() {
        if (animator == null) {
            animator = ValueAnimator.ofInt(0, 360);
            animator.setDuration(animDuration);
            animator.setInterpolator(new LinearInterpolator());
            animator.setRepeatMode(ValueAnimator.RESTART);//设置循环模式
            animator.setRepeatCount(ValueAnimator.INFINITE);//设置循环数 无限循环
        }
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (indeterminate && autoPlay) {
            initAnimator();
            initAnimator();
            // Removing before adding keeps a single registration of this listener when the view is
            // attached again.
            animator.removeUpdateListener(this);
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only an existing animator is cancelled. The object is kept, and the next attach restarts
        // it.
        if (indeterminate && animator != null) {
            animator.removeUpdateListener(this);
            animator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is always a full circle under the ring, in both modes.
        canvas.drawArc(arcBounds, -90, 360, false, backgroundPaint);
        if (indeterminate) {
            canvas.drawArc(arcBounds, startAngle + animatedAngle, indeterminateAngle, false, ringPaint);
        } else {
            canvas.drawArc(arcBounds, startAngle, sweepAngle, false, ringPaint);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2f;
        centerY = h / 2f;
        // Insets the square by half the stroke so the outer edge of the stroke lies on ringRadius.
        // For example, a 200x200 view with radius 30 and stroke 10 gives 75..125 on both axes.
        arcBounds.set(centerX - ringRadius + strokeWidth / 2f, centerY - ringRadius + strokeWidth / 2f, centerX + ringRadius - strokeWidth / 2f, centerY + ringRadius - strokeWidth / 2f);
        // The sweep gradient is centered on centerX/centerY, so it has to be rebuilt whenever the
        // size changes them.
        applyColors();
    }

    public void setColor(int[] colors) {
        this.colors = colors;
        applyColors();
        postInvalidate();
    }

    private void applyColors() {
        // Null positions spread the colors evenly around the circle. A null array removes the
        // shader, so ringColor shows again.
        ringPaint.setShader(null != colors ? new SweepGradient(centerX, centerY, colors, null) : null);
    }

    public void setProgress(int progress) {
        // Progress is a percentage. For example, 25 gives 90 degrees, while 150 gives 540 and is
        // cut to 360.
        sweepAngle = (progress / 100f) * 360;
        if (sweepAngle > 360) {
            sweepAngle = 360;
        }
        postInvalidate();
    }

    public void setRingAnimDuration(int animDuration) {
        this.animDuration = animDuration;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator was started on the UI thread in onAttachedToWindow, so its updates arrive
        // there and a plain invalidate is enough.
        animatedAngle = (Integer) animation.getAnimatedValue();
        invalidate();
    }
}
