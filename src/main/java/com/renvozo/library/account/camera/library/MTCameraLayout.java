package com.renvozo.library.account.camera.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.renvozo.library.account.camera.library.util.MTGestureDetector;

/**
 * The camera's view: it places the preview view (the first child) over the surface rect, the
 * preview size scaled to cover the display rect, which the preview params (aspect ratio, margins,
 * offset) cut from the layout. A cover hides the preview while the camera is not showing frames.
 * Touches go to the callback as gestures and as single taps that say whether they hit the
 * display rect.
 */
public class MTCameraLayout extends FrameLayout {

    public interface CameraLayoutCallback extends MTGestureDetector.GestureListener {
        void onLayoutChanged(MTCameraLayout cameraLayout, Rect layoutRect, Rect displayRect);

        void onDisplayRectChanged(MTCameraLayout cameraLayout, Rect displayRect, Rect surfaceRect);

        void onPreviewRectChanged(MTCameraLayout cameraLayout, Rect previewRect, Rect surfaceRect);

        void onSingleTap(MotionEvent downEvent, MotionEvent upEvent, boolean touchInDisplayArea);

        boolean onTouchEvent(MotionEvent event);
    }

    public View previewView;
    public final PreviewCover previewCover;
    public CameraLayoutCallback callback;
    public MTGestureDetector gestureDetector;
    public MTGestureDetector extraGestureDetector;
    public final GestureDetector tapDetector;
    public MTCamera.PreviewParams previewParams = new MTCamera.PreviewParams();
    public MTCamera.PreviewSize previewSize;
    public boolean cameraOpened;
    public boolean animEnabled;
    public boolean fpsEnabled;
    public long inputFps;
    public final Rect layoutRect = new Rect();
    public final Rect displayRect = new Rect();
    public final Rect surfaceRect = new Rect();
    public final Paint fpsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MTCameraLayout(Context context) {
        this(context, null);
    }

    public MTCameraLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        previewCover = new PreviewCover(context);
        addView(previewCover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        fpsPaint.setColor(Color.GREEN);
        fpsPaint.setTextSize(36f);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            private MotionEvent down;

            @Override
            public boolean onDown(MotionEvent e) {
                down = MotionEvent.obtain(e);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (callback != null) {
                    boolean inDisplay = displayRect.contains((int) e.getX(), (int) e.getY());
                    callback.onSingleTap(down != null ? down : e, e, inDisplay);
                }
                return true;
            }
        });
    }

    public void setCameraLayoutCallback(CameraLayoutCallback callback) {
        this.callback = callback;
        this.gestureDetector = callback == null ? null : new MTGestureDetector(getContext(), callback);
    }

    public void setExtraGestureDetector(MTGestureDetector detector) {
        this.extraGestureDetector = detector;
    }

    public void setFpsEnabled(boolean enabled) {
        this.fpsEnabled = enabled;
        invalidate();
    }

    public void setInputFps(long fps) {
        this.inputFps = fps;
        if (fpsEnabled) {
            postInvalidate();
        }
    }

    public void setPreviewParams(MTCamera.PreviewParams previewParams) {
        if (previewParams != null) {
            this.previewParams = previewParams;
        }
    }

    public void applyPreviewParams() {
        updateRects();
        requestLayout();
    }

    public void setCameraOpened(boolean opened) {
        this.cameraOpened = opened;
    }

    public void setPreviewSize(MTCamera.PreviewSize previewSize) {
        this.previewSize = previewSize;
    }

    public void refreshSurface() {
        updateRects();
        requestLayout();
    }

    public void setAnimEnabled(boolean enabled) {
        this.animEnabled = enabled;
    }

    public boolean isAnimating() {
        return previewCover.animator.isRunning();
    }

    /**
     * The display rect as fractions of the surface rect, (0, 0, 1, 1) when they match or nothing
     * is laid out yet.
     */
    public RectF getDisplayRectOnSurface() {
        if (surfaceRect.width() <= 0 || surfaceRect.height() <= 0) {
            return new RectF(0f, 0f, 1f, 1f);
        }
        float w = surfaceRect.width();
        float h = surfaceRect.height();
        return new RectF(Math.max(0f, (displayRect.left - surfaceRect.left) / w),
                Math.max(0f, (displayRect.top - surfaceRect.top) / h),
                Math.min(1f, (displayRect.right - surfaceRect.left) / w),
                Math.min(1f, (displayRect.bottom - surfaceRect.top) / h));
    }

    /** Works out the display and surface rects from the layout size, the params and the preview size. */
    public void updateRects() {
        int width = getWidth();
        int height = getHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        Rect oldDisplay = new Rect(displayRect);
        Rect oldSurface = new Rect(surfaceRect);
        layoutRect.set(0, 0, width, height);
        MTCamera.PreviewParams params = previewParams;
        int left = params.previewMarginLeft;
        int top = params.previewMarginTop + params.previewOffsetY;
        int right = width - params.previewMarginRight;
        int bottom = height - params.previewMarginBottom;
        MTCamera.AspectRatio ratio = params.aspectRatio;
        if (ratio != null && ratio != MTCamera.AspectRatio.FULL_SCREEN) {
            int displayHeight = Math.round((right - left) * ratio.value());
            bottom = Math.min(bottom, top + displayHeight);
        }
        displayRect.set(left, top, right, bottom);

        if (previewSize != null && previewSize.width > 0 && previewSize.height > 0) {
            // The camera's sizes are landscape; a portrait layout shows them turned.
            boolean portrait = height >= width;
            float surfaceW = portrait ? previewSize.height : previewSize.width;
            float surfaceH = portrait ? previewSize.width : previewSize.height;
            float scale = Math.max(displayRect.width() / surfaceW, displayRect.height() / surfaceH);
            int w = Math.round(surfaceW * scale);
            int h = Math.round(surfaceH * scale);
            int l = displayRect.centerX() - w / 2;
            int t = displayRect.top;
            surfaceRect.set(l, t, l + w, t + h);
        } else {
            surfaceRect.set(layoutRect);
        }
        if (callback != null) {
            callback.onLayoutChanged(this, layoutRect, displayRect);
            if (!oldDisplay.equals(displayRect)) {
                callback.onDisplayRectChanged(this, displayRect, surfaceRect);
            }
            if (!oldSurface.equals(surfaceRect)) {
                callback.onPreviewRectChanged(this, displayRect, surfaceRect);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateRects();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (previewView != null && !surfaceRect.isEmpty()) {
            previewView.layout(surfaceRect.left, surfaceRect.top, surfaceRect.right, surfaceRect.bottom);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (fpsEnabled) {
            canvas.drawText(inputFps + " FPS", 24f, 60f, fpsPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = tapDetector.onTouchEvent(event);
        if (gestureDetector != null) {
            handled |= gestureDetector.onTouchEvent(event);
        }
        if (extraGestureDetector != null) {
            handled |= extraGestureDetector.onTouchEvent(event);
        }
        if (callback != null) {
            handled |= callback.onTouchEvent(event);
        }
        return handled || super.onTouchEvent(event);
    }

    /**
     * Black cover over the preview. With animations on, it fades in; a hide asked for during the
     * fade (hideOnAnimEnd) happens when the fade ends.
     */
    public static class PreviewCover extends View {
        public final ValueAnimator animator = ValueAnimator.ofInt(0, 255);
        public boolean hideOnAnimEnd;
        public Drawable coverDrawable;

        public PreviewCover(Context context) {
            super(context);
            setBackgroundColor(Color.BLACK);
            animator.setDuration(200L);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    setBackgroundColor(Color.argb((Integer) animation.getAnimatedValue(), 0, 0, 0));
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (hideOnAnimEnd) {
                        hideOnAnimEnd = false;
                        setBackgroundColor(Color.TRANSPARENT);
                        if (coverDrawable != null) {
                            coverDrawable.setVisible(false, false);
                        }
                        invalidate();
                    }
                }
            });
        }

        public static void show(PreviewCover cover) {
            cover.hideOnAnimEnd = false;
            if (cover.coverDrawable != null) {
                cover.coverDrawable.setVisible(true, false);
            }
            cover.animator.cancel();
            if (cover.getParent() instanceof MTCameraLayout && ((MTCameraLayout) cover.getParent()).animEnabled) {
                cover.animator.start();
            } else {
                cover.setBackgroundColor(Color.BLACK);
            }
            cover.invalidate();
        }

        /** True while the cover hides the preview. */
        public boolean isShowing() {
            Drawable background = getBackground();
            return background instanceof android.graphics.drawable.ColorDrawable
                    && ((android.graphics.drawable.ColorDrawable) background).getColor() != Color.TRANSPARENT;
        }
    }
}
