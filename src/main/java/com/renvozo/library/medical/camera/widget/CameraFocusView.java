/*
 * Draws the camera tap-to-focus ring and an optional exposure slider at the center of the reported
 * focus rectangle, as a RelativeLayout that paints in onDraw. The focus manager's callbacks each
 * post their work to the UI thread: a focus start stores the rectangle, makes the view visible and
 * runs the shrink-in animation, while success or failure schedules a delayed hide. A single
 * ValueAnimator drives every phase, and onAnimationUpdate turns its fraction into the ring radius
 * and paint alpha that onDraw reads. The phases share the public scale, alpha and visibility
 * fields, so cancelAnim must run before each phase reconfigures the animator.
 */
package com.renvozo.library.medical.camera.widget;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;

import com.renvozo.library.util.Debug.Debug;

import app.common.util.CommonUtils;
import app.camera.focus.MTCameraFocusManager;
import app.camera.delegate.ColorResources;
import app.camera.delegate.DrawableResources;
import camera.focus.FocusShrinkListener;
import app.device.util.MainThreadHelper;

public class CameraFocusView extends RelativeLayout implements MTCameraFocusManager.FocusView, ValueAnimator.AnimatorUpdateListener {

    /**
     * Resolved once, when the class loads, through CommonUtils.
     */
    public static final int WHITE_COLOR = CommonUtils.getColor2(ColorResources.medical_white);
    /**
     * 白色焦点圆
     */
    public static final int CIRCLE_RADIUS_DEFAULT = CommonUtils.dpToPixelInt(22.5f);      // 扫描框半径
    /**
     * With this half-length the whole slider track spans 144dp, from y - 72dp to y + 72dp around
     * the focus center.
     */
    public static final int LINE_LENGTH = CommonUtils.dpToPixelInt(72f);  // 曝光槽长度的一半
    public static final int LINE_OFFSET = CommonUtils.dpToPixelInt(58.5f);  // 曝光槽距中心的横向偏移
    public static final int EDGE_MARGIN = CommonUtils.dpToPixelInt(10f);   // 最小边距
    public Paint circlePaint, linePaint, lineShadowPaint;
    public Bitmap focusBitmap;

    /**
     * 当前半径
     */
    public int currentRadius = CIRCLE_RADIUS_DEFAULT;
    public
    @ColorInt
    int currentColor = WHITE_COLOR;
    /**
     * 变化起始
     */
    public float startX, startY, lastX, lastY, startScale = 1, endScale = 1;

    /**
     * 当前透明度
     */
    public int alpha = 255;
    /**
     * One 0-to-1 animator is reused for the focus-in, the 1.33x grow and the fade-out. Only its
     * fraction is read, so the duration and scales set just before start() define each phase.
     */
    public ValueAnimator valueAnimator;
    public AnimatorListenerAdapter animatorListener;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the view. Delayed
     * hides are posted here and removed here.
     */
    public Handler handler = new Handler();
    /**
     * onDraw rotates the slider by 360 - rotation degrees about the focus center, so a rotation of
     * 90 gives a 270-degree canvas turn.
     */
    public int rotation;   // 当前旋转角

    /**
     * Gates all drawing. It is set on focus start and cleared when the animated alpha reaches 0 or
     * when hideView hides without animating.
     */
    public boolean visible = false;    // 正常显示
    public FocusCallback focusCallback;
    /**
     * Only its center is used, as the ring center and the slider anchor.
     */
    public Rect focusRect = new Rect(); // 对焦点
    public boolean exposureEnabled = false;
    /**
     * The slider thumb sits LINE_LENGTH * offset below the center, and dispatchExposure reports
     * the negated value. Magnitudes under 0.1 count as 0 in both places. For example, 0.5 puts the
     * thumb 36dp down and reports -0.5.
     */
    public float exposureOffset = 0;
    /**
     * Used as the half-extent both vertically and horizontally when the thumb bitmap is centered
     * on the track.
     */
    public int bitmapHalfHeight;
    public int touchSlop;

    /**
     * Read by hideRunnable when it runs, not when it is posted. true means fade out with an
     * animation, false means hide at once.
     */
    public boolean hideAllowed = true;

    public Runnable hideRunnable = () -> hideView(hideAllowed);

    /**
     * A value of 1 blocks both the delayed-hide scheduling and hideView itself, so the indicator
     * stays on screen.
     */
    public int actionMode = 0;
    public boolean animating = false;
    public boolean hidden = false;

    public CameraFocusView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CameraFocusView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // A ViewGroup skips onDraw by default, so without this line the ring and the slider would
        // never be painted.
        setWillNotDraw(false);
        // 白色焦点
        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(CommonUtils.dpToPixelFloat(1));
        circlePaint.setColor(currentColor);
        setClipChildren(false);

        // 动画
        valueAnimator = ValueAnimator.ofInt(0, 1);
        valueAnimator.addUpdateListener(this);
        animatorListener = new FocusShrinkListener(this);

        // 曝光槽
        Drawable lastFocus = CommonUtils.getDrawable2(DrawableResources.selfie_camera_exposure_ic);
        // The cast requires the resource to be a BitmapDrawable; any other drawable type throws a
        // ClassCastException during construction.
        focusBitmap = ((BitmapDrawable) lastFocus).getBitmap();
        bitmapHalfHeight = focusBitmap.getHeight() / 2;
        // This 1dp white stroke is drawn over the 2dp darker linePaint stroke, so the track shows
        // as a white line with a dark edge.
        lineShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        lineShadowPaint.setStyle(Paint.Style.STROKE);
        lineShadowPaint.setStrokeCap(Paint.Cap.ROUND);
        lineShadowPaint.setStrokeWidth(CommonUtils.dpToPixelFloat(1));
        lineShadowPaint.setColor(currentColor);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(CommonUtils.dpToPixelFloat(2));
        linePaint.setColor(CommonUtils.getColor2(ColorResources.medical_black_30));

        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

    }

    /**
     * 对焦圈放大到 1.33 倍的动画
     */
    public static void startShrinkAnim(CameraFocusView view) {
        // cancelAnim strips animatorListener, so this phase runs without it. Alpha animates toward
        // 255 from the paint's current alpha, and the radius grows from 22.5dp to about 29.9dp
        // over 160ms.
        view.cancelAnim();
        view.alpha = 255;
        view.currentColor = WHITE_COLOR;
        view.startScale = 1f;
        view.endScale = 1.33f;
        view.valueAnimator.setDuration(160);
        view.valueAnimator.start();
        Debug.h("CameraFocusView", "CameraFocusView.mValueAnimator.start(): ");
    }

    @Override
    public void onAutoFocusStart(Rect rect, boolean continuousFocus) {
        MainThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                cancelAnim();
                // The rectangle is copied into focusRect, so later changes to the caller's Rect do
                // not move the ring.
                setAutoFocusStart(rect);
                if (focusCallback != null) {
                    focusCallback.onFocusStart();
                }
                visible = true;
                loadFocusUIAnim();
            }

        });
    }

    private void setAutoFocusStart(Rect r) {
        focusRect.set(r);
    }

    @Override
    public void onAutoFocusSuccess(Rect rect) {
        MainThreadHelper.runOnUiThread(() -> {
            Debug.h("CameraFocusView", "onAutoFocusSuccess");
            if (focusCallback != null) {
                focusCallback.onFocusSuccess();
            }
            hideFocusIndicator();
        });

    }

    @Override
    public void onAutoFocusCanceled() {
        Debug.d("CameraFocusView", "onAutoFocusCanceled", null);
        // Must be set before the post, so the runnable hides immediately instead of fading. A
        // later hideFocusIndicator call sets it back to true.
        hideAllowed = false;
        // Runs hideRunnable directly on the UI thread rather than through the handler, so
        // hideFocusIndicator's callback removal cannot cancel it.
        MainThreadHelper.runOnUiThread(hideRunnable);
    }

    @Override
    public void onAutoFocusFailed(final Rect rect) {
        MainThreadHelper.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Debug.d("CameraFocusView", "onAutoFocusFailed : " + rect.top + " left : " + rect.left, null);

                if (focusCallback != null) {
                    focusCallback.onFocusFailed();
                }
                hideFocusIndicator();
            }
        });
    }

    /**
     * 通知曝光值变化
     */
    public final void dispatchExposure() {
        if (focusCallback != null) {
            float value = exposureOffset;
            value = -value;
            // Snaps small offsets to 0. For example, an offset of 0.05 reports 0 and an offset of
            // 0.3 reports -0.3.
            if (Math.abs(value) < 0.1f) {
                value = 0;
            }
            focusCallback.onExposureChanged(value);
        }
    }

    /**
     * Cancel the focus animation.
     */
    public final void cancelAnim() {
        Debug.h("CameraFocusView", "CameraFocusView.cancelAnim: ");
        // This removes only Animator listeners such as animatorListener; the update listener stays
        // registered. Removing them before cancel() keeps the cancellation from reaching the old
        // phase's listener.
        valueAnimator.removeAllListeners();
        valueAnimator.cancel();
        handler.removeCallbacks(hideRunnable);
    }

    private void loadFocusUIAnim() {
        Debug.h("CameraFocusView", "CameraFocusView.loadFocusUIAnim: ");
        cancelAnim();
        // The ring starts faint at alpha 76 and 3.1x size (about 69.75dp), then reaches full alpha
        // and 22.5dp over 240ms. At fraction 0.5 the radius is 22.5 * 2.05, about 46dp.
        circlePaint.setAlpha(76);
        alpha = 255;
        currentColor = WHITE_COLOR;
        startScale = 3.1f;
        endScale = 1f;
        // Added after cancelAnim has cleared listeners, so only this phase carries
        // animatorListener.
        valueAnimator.addListener(animatorListener);
        valueAnimator.setDuration(240);
        valueAnimator.start();
    }

    public final void hideFocusIndicator() {
        Debug.h("CameraFocusView", "CameraFocusView.hideFocusIndicatorView:  mActionMode = " + actionMode);
        // Clears every pending callback on this handler, including any earlier hide, before a new
        // one is scheduled.
        handler.removeCallbacksAndMessages(null);

        hideAllowed = true;
        if (actionMode != 1) {
            // The hide waits 2000ms while the exposure slider is enabled, to leave time to adjust
            // it, and 640ms otherwise.
            handler.postDelayed(hideRunnable, exposureEnabled ? 2000L : 640L);
        }
    }

    public void hideView(boolean autoHide) {
        Debug.h("CameraFocusView", "CameraFocusView.hideView:  mActionMode = " + actionMode);

        if (actionMode == 1) {
            return;
        }

        cancelAnim();
        handler.removeCallbacksAndMessages(null);
        if (!autoHide) {
            visible = false;
            postInvalidate();
        } else {
            // The fade targets alpha 0 at a fixed radius, because the start scale is set equal to
            // the end scale. visible turns false once the alpha reaches 0.
            alpha = 0;
            startScale = endScale;
            valueAnimator.setDuration(160);
            valueAnimator.start();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = animation.getAnimatedFraction();

        // 渐变透明度
        int newAlpha = (int) (circlePaint.getAlpha() + (alpha - circlePaint.getAlpha()) * value + 0.5f);
        if (newAlpha == 0) {
            visible = false;
        }
        circlePaint.setAlpha(newAlpha);

        // 切换半径
        if (endScale != startScale) {
            // The scale is interpolated linearly and rounded. For example, from 1 to 1.33 at
            // fraction 0.5 the scale is 1.165, giving a radius of about 26.2dp.
            currentRadius = (int) (CIRCLE_RADIUS_DEFAULT * (startScale + (endScale - startScale) * value) + 0.5f);
        } else {
            currentRadius = (int) (CIRCLE_RADIUS_DEFAULT * endScale + 0.5f);
        }
        postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!visible) {
            return;
        }

        int x = focusRect.centerX();
        int y = focusRect.centerY();
        canvas.drawCircle(x, y, currentRadius, circlePaint);

        if (visible && exposureEnabled) {
            // The offscreen layer confines the rotation, and restoreToCount undoes it before the
            // next frame.
            int layerId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
            canvas.rotate(360 - rotation, x, y);
            int baseLineX = x + LINE_OFFSET;
            // If the slider would fall within EDGE_MARGIN of the right padding edge, it moves to
            // the same offset on the left of the center.
            if (baseLineX >= (getRight() - getPaddingRight()) - EDGE_MARGIN) {
                baseLineX = x - LINE_OFFSET;
            }

            float baseLineYTop = y - LINE_LENGTH;
            float baseLineYBottom = y + LINE_LENGTH;
            float comp = LINE_LENGTH * (Math.abs(exposureOffset) < 0.1f ? 0 : exposureOffset);
            // This simplifies to y + comp; bitmapY is the top of the thumb, which is centered on
            // that position.
            float pos = baseLineYTop + LINE_LENGTH + comp;
            float bitmapY = pos - bitmapHalfHeight;

            // The upper segment is drawn only while the thumb has not reached the top of the
            // track; the lower segment below follows the same rule.
            if (baseLineYTop < bitmapY) {
                canvas.drawLine(baseLineX, baseLineYTop, baseLineX, bitmapY, linePaint);
                canvas.drawLine(baseLineX, baseLineYTop, baseLineX, bitmapY, lineShadowPaint);
            }
            // The horizontal position also uses bitmapHalfHeight, so the thumb is centered on the
            // track only when the bitmap is square.
            canvas.drawBitmap(focusBitmap, baseLineX - bitmapHalfHeight, bitmapY, null);

            bitmapY += bitmapHalfHeight * 2;
            if (bitmapY < baseLineYBottom) {
                canvas.drawLine(baseLineX, bitmapY, baseLineX, baseLineYBottom, linePaint);
                canvas.drawLine(baseLineX, bitmapY, baseLineX, baseLineYBottom, lineShadowPaint);
            }
            canvas.restoreToCount(layerId);
        }
    }

    @Override
    public void onAeAfAutoLockStateChanged(boolean locked) {
         /* do nothing */
    }

    public void setEnableExposure(boolean enableExposure) {
        this.exposureEnabled = enableExposure;
    }

    public void setOnFocusCallback(FocusCallback callback) {
        this.focusCallback = callback;
    }

    public interface FocusCallback {
        void onFocusFailed();

        void onFocusSuccess();

        void onFocusStart();

        void onExposureChanged(float offset);
    }
}
