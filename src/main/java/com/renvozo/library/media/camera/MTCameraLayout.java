/*
 * Camera preview container that lays every child out over its own bounds and turns touches into
 * gestures through MTGestureDetector. It fans each gesture out to a list of CameraLayoutCallback
 * objects and ORs their boolean answers. It also owns a PreviewCover child that paints bands of
 * color outside a display rectangle and can animate that rectangle between sizes. The display
 * rectangle arrives through onValidRectChange, is stored in displayRect and pushed into the cover;
 * layout size changes push it too, without animation. The cover is created lazily in
 * onAttachedToWindow, so setters act on it only once attached and otherwise just store values that
 * cover construction later reads.
 */
package com.renvozo.library.media.camera;

import android.graphics.Color;
import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.AnimRes;
import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.IntRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.renvozo.library.account.camera.library.util.MTGestureDetector;

import lib.media.camera.sdk.core.R;
import app.camera.nodes.CallbackSink;
import app.camera.impl.feature.listener.FocusAreaListener;
import camera.params.AspectRatio;
import camera.params.AspectRatios;
import i.a.c.g.a.camera.util.CameraLogger;

import java.util.ArrayList;
import java.util.List;

/**
 * As a GestureListener it receives gestures from gestureDetector, which onTouchEvent feeds, and as
 * a FocusAreaListener it receives display rectangle changes.
 */
public class MTCameraLayout extends ViewGroup implements MTGestureDetector.GestureListener, FocusAreaListener {

    private static final String TAG = "MTCameraLayout";
    /**
     * 布局尺寸变化及手势回调
     */
    public List<CameraLayoutCallback> callbacks = new ArrayList<>();
    /**
     * 绘制预览区域相关信息
     */
    public final Paint fpsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 展示区域外的遮罩颜色
     */
    public int surfaceCoverColor;
    /**
     * 预览区域背景颜色
     */
    public int previewCoverColor;
    /**
     * 相机是否已打开
     */
    public boolean cameraOpened;
    /**
     * 是否展示FPS相关Info
     */
    public boolean fpsEnabled;
    /**
     * 自动更新 orientation
     */
    public boolean autoCorrectOrientation = false;
    /**
     * 是否启用预览遮罩
     */
    public boolean previewCoverEnabled = true;
    public final Rect validRect = new Rect();
    /**
     * 展示区域
     */
    public final Rect displayRect = new Rect();
    /**
     * 当前布局尺寸
     */
    public final Rect surfaceRect = new Rect();
    /**
     * 上一次的布局尺寸
     */
    public final Rect previewSizeRect = new Rect();
    /**
     * 输入fps数据源
     */
    public long inputFps;
    /**
     * 输出FPS数据源
     */
    public long outputFps;
    /**
     * CameraLayout 的预览区域
     */
    public View previewView;
    /**
     * 预览遮罩视图
     */
    public PreviewCover previewCover;
    /**
     * Built in the constructor with this layout as its listener; every touch reaches it through
     * onTouchEvent before the callbacks see the raw event.
     */
    public MTGestureDetector gestureDetector;

    /**
     * Cover settings read from XML attributes in the constructor and handed to the PreviewCover
     * constructor in onAttachedToWindow; an icon width or height of 0 makes the cover fall back to
     * the icon's intrinsic size.
     */
    public int coverIcon;
    public int coverIconWidth;
    public int coverIconHeight;
    public int coverAnimDuration;
    public int previewCoverInterpolator;
    /**
     * animEnabled decides at attach time whether the cover animator uses the cover duration or 0;
     * coverPending, when true at attach, makes the new cover show itself if covering is enabled.
     */
    public boolean animEnabled;
    public boolean coverPending;

    /**
     * Maps integer keys 0 to 3 to ratio constants; keys outside that range give null from
     * SparseArray.get.
     */
    public static final SparseArray<AspectRatio> sizeTable = new SparseArray<>();

    static {
        sizeTable.put(0, AspectRatios.FULL_SCREEN);
        sizeTable.put(1, AspectRatios.RATIO_4_3);
        sizeTable.put(2, AspectRatios.RATIO_1_1);
        sizeTable.put(3, AspectRatios.RATIO_9_16);
    }

    /**
     * Returned by the deprecated getTextureRect.
     */
    public Rect textureRect = new Rect();
    /**
     * 节点管理器
     */
    public CallbackSink nodesServer;

    /** 当前记录的屏幕方向 */
    public int activityOrientation = Configuration.ORIENTATION_PORTRAIT;

    /**
     * textureRect mirrors the listener's preview size rect, not the previousSize previewSizeRect
     * field. A display change reaches the cover through initRect the first time and through
     * updateCoverRect on every change.
     */
    @Override
    public void onValidRectChange(RectF validRect, boolean isDisplayRectChange, Rect displayRect, boolean isPreviewSizeRectChange, Rect previewSizeRect) {
        if (CameraLogger.enabled) {
            CameraLogger.debug(TAG, "onValidRectChange,isDisplayRectChange:" + isDisplayRectChange + ",isPreviewSizeRectChange:" + isPreviewSizeRectChange);
            CameraLogger.debug(TAG, "onValidRectChange,validRectF:" + validRect + ",displayRect:" + displayRect + ",previewSizeRect:" + previewSizeRect);
        }
        if(isPreviewSizeRectChange) {
            textureRect.set(previewSizeRect);
        }
        // On the first change initRect makes base and target equal, so the following call has
        // nothing to move but, with a nonzero duration, still runs the animator, whose start and
        // end listeners show the cover and hide the icon.
        if (isDisplayRectChange) {
            this.displayRect.set(displayRect);
            if (previewCover != null) {
                previewCover.initRect(this.displayRect);
            }
            updateCoverRect(true);
        }
    }

    /**
     * With withAnim false or an animator duration of 0 the cover snaps to displayRect; otherwise
     * the animator runs for its own configured duration, since setCoverRect only checks the passed
     * duration against zero.
     */
    public void updateCoverRect(boolean withAnim) {
        if (previewCover != null) {
            long duration = withAnim ? previewCover.animator.getDuration() : 0L;
            previewCover.setCoverRect(displayRect.left, displayRect.top, displayRect.right, displayRect.bottom, duration);
            previewCover.invalidate();
        }
    }

    /**
     * Cover view drawn around the display area.
     */
    public class PreviewCover extends View implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

        /**
         * Drives a 0 to 1 fraction that onAnimationUpdate uses to blend baseRect toward
         * targetRect. Its duration stays 0 until the owning layout sets it in onAttachedToWindow,
         * setAnimEnabled or setPreviewCoverAnimDuration.
         */
        public final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        /**
         * targetRect is where the window is heading, baseRect where the current animation started,
         * and currentRect the window drawn now; all three become equal when an animation ends or a
         * snap happens.
         */
        public Rect targetRect = new Rect();
        public Rect baseRect = new Rect();
        public Rect currentRect = new Rect();
        public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        public Drawable icon;
        public int iconWidth;
        public int iconHeight;
        public int surfaceColor;
        public int previewColor;
        public int animDuration;
        public boolean animEnabled;
        /**
         * Makes initRect act only on its first call.
         */
        public boolean rectSet;
        /** 设置遮罩已显示 */
        public boolean shown;
        /**
         * When set at animation end, the cover clears its background and marks itself hidden;
         * showIfEnabled clears it.
         */
        public boolean hidePending;

        public PreviewCover(@NonNull Context context,
                             @ColorInt int surfaceColor,
                             @ColorInt int previewColor,
                             @DrawableRes int icon,
                             int iconWidth,
                             int iconHeight,
                             @AnimRes int animInterpolator,
                             @IntRange(from = 0) int animDuration) {
            super(context, null);
            // Drawing is switched on only by setCoverRect.
            setWillNotDraw(true);
            this.surfaceColor = surfaceColor;
            this.animDuration = animDuration;
            this.previewColor = previewColor;
            // The background is the preview color only while covering is enabled at construction,
            // otherwise fully transparent.
            setBackgroundColor(!previewCoverEnabled ? 0 : previewColor);
            // An interpolator id of 0 keeps the animator's default interpolator.
            Interpolator interpolator = animInterpolator == 0 ? null : AnimationUtils.loadInterpolator(context, animInterpolator);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            // Starts at 0 so early setCoverRect calls snap; the owner raises it once attached with
            // animation enabled.
            animator.setDuration(0);
            animator.addListener(this);
            animator.addUpdateListener(this);
            this.iconWidth = iconWidth;
            this.iconHeight = iconHeight;
            // A missing or zero resource id makes getDrawable throw NotFoundException, leaving the
            // cover without an icon; a loaded icon starts visible only when covering is enabled.
            try {
                this.icon = getResources().getDrawable(icon);
                if (this.icon != null) {
                    this.icon.setVisible(previewCoverEnabled, false);
                }
            } catch (Resources.NotFoundException e) {
                this.icon = null;
            }
        }

        /**
         * Seeds all three rects with the first rect given and requests a redraw; later calls are
         * ignored, so every later move goes through setCoverRect.
         */
        public void initRect(Rect rect) {
            if (!rectSet) {
                baseRect.set(rect);
                currentRect.set(rect);
                targetRect.set(rect);
                postInvalidate();
                rectSet = true;
            }
        }

        /**
         * Only whether duration is zero matters: 0 snaps current and base to the target and
         * re-centres the icon at once, anything else starts the animator with its own duration.
         * Example with a 96 by 96 icon and target 0,240,1080,1680: centre 540,960 gives icon
         * bounds 492,912,588,1008; an odd size loses a pixel to integer halving.
         */
        public void setCoverRect(int left, int top, int right, int bottom, long duration) {
            setWillNotDraw(false);
            targetRect.set(left, top, right, bottom);
            if (duration == 0L) {
                currentRect.set(targetRect);
                baseRect.set(targetRect);
                if (icon != null) {
                    int centerX = currentRect.centerX();
                    int centerY = currentRect.centerY();
                    int iconWidth = this.iconWidth == 0 ? icon.getIntrinsicWidth() : this.iconWidth;
                    int iconHeight = this.iconHeight == 0 ? icon.getIntrinsicHeight() : this.iconHeight;
                    icon.setBounds(centerX - iconWidth / 2,
                            centerY - iconHeight / 2,
                            centerX + iconWidth / 2,
                            centerY + iconHeight / 2);
                }
            } else {
                animator.start();
            }
        }

        /**
         * A second call while shown only logs. Showing means painting previewColor as background,
         * whatever the enabled flag says.
         */
        public final void show() {
            if (shown) {
                if (CameraLogger.enabled) {
                    CameraLogger.debug(TAG, "show cover action is ignored because of the last action not yet finish");
                }
                return;
            }
            shown = true;
            setBackgroundColor(previewColor);
            invalidate();
            if (CameraLogger.enabled) {
                CameraLogger.debug(TAG, "Show preview cover.");
            }
        }

        /**
         * Clears hidePending first so an animation already running no longer hides the cover when
         * it ends, then shows cover and icon only when the owning layout has covering enabled.
         */
        public void showIfEnabled() {
            hidePending = false;
            if (getOwner().previewCoverEnabled) {
                show();
                if (icon != null) {
                    icon.setVisible(true, false);
                }
            }
        }

        /**
         * Each animation start reveals the icon and the cover, so moving the window shows the
         * cover regardless of previewCoverEnabled.
         */
        @Override
        public void onAnimationStart(Animator animation) {
            if (icon != null) {
                icon.setVisible(true, false);
            }
            show();
        }

        /**
         * Commits the target as the new start and drawn rect, so the next animation begins from
         * here, and hides the icon; the cover itself hides only if hidePending was set.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            baseRect.set(targetRect);
            currentRect.set(targetRect);
            if (icon != null) {
                icon.setVisible(false, false);
            }
            if (hidePending) {
                shown = false;
                setBackgroundColor(Color.TRANSPARENT);
                invalidate();
                if (CameraLogger.enabled) {
                    CameraLogger.debug(TAG, "Hide preview cover.");
                }
                hidePending = false;
            }
        }

        /**
         * Cancel and repeat add nothing; the Animator framework follows a cancel with
         * onAnimationEnd, which does the commit.
         */
        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        /**
         * Linearly blends each edge from baseRect to targetRect with the interpolated fraction and
         * truncates to int; for base left 0, target left 100 and fraction 0.25, left becomes 25.
         * The icon's level tracks the fraction on Drawable's 0 to 10000 scale and its bounds
         * follow the moving centre.
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            int startX = targetRect.left;
            int baseX = baseRect.left;
            int endX = targetRect.right;
            int baseXe = baseRect.right;
            int startY = targetRect.top;
            int baseY = baseRect.top;
            int endY = targetRect.bottom;
            int baseYe = baseRect.bottom;
            currentRect.left = (int) (baseX + (startX - baseX) * value);
            currentRect.right = (int) (baseXe + (endX - baseXe) * value);
            currentRect.top = (int) (baseY + (startY - baseY) * value);
            currentRect.bottom = (int) (baseYe + (endY - baseYe) * value);
            if (icon != null) {
                icon.setLevel((int) (value * 10000.0F));
                int centerX = currentRect.centerX();
                int centerY = currentRect.centerY();
                int iconWidth = this.iconWidth == 0 ? icon.getIntrinsicWidth() : this.iconWidth;
                int iconHeight = this.iconHeight == 0 ? icon.getIntrinsicHeight() : this.iconHeight;
                icon.setBounds(centerX - iconWidth / 2,
                        centerY - iconHeight / 2,
                        centerX + iconWidth / 2,
                        centerY + iconHeight / 2);
            }
            invalidate();
        }

        /**
         * After the view's background, draws the icon, then four surfaceColor bands covering
         * everything outside currentRect; the bands overlap at the corners. Because the icon is
         * drawn first, only its part inside currentRect stays visible.
         */
        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            paint.setColor(surfaceColor);
            int width = getWidth();
            int height = getHeight();
            if (icon != null && icon.isVisible()) {
                icon.draw(canvas);
            }
            canvas.drawRect(0, 0, width, currentRect.top, paint);
            canvas.drawRect(0, currentRect.bottom, width, height, paint);
            canvas.drawRect(0, 0, currentRect.left, height, paint);
            canvas.drawRect(currentRect.right, 0, width, height, paint);
            // FPS lines are drawn in red at 35 px text size, inside the window's top-left corner
            // on baselines 35 and 70 px below its top.
            if (fpsEnabled) {
                paint.setColor(0xFFFF0000);
                paint.setTextSize(35);
                String text = "Input FPS: " + inputFps;
                canvas.drawText(text, currentRect.left, currentRect.top + 35, paint);
                text = "Output FPS: " + outputFps;
                canvas.drawText(text, currentRect.left, currentRect.top + 70, paint);
            }
        }

        /**
         * Until a rect is known, base and current span the whole view, so the first animation
         * grows or shrinks from full size.
         */
        @Override
        public void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            if (baseRect.isEmpty()) {
                baseRect.set(0, 0, w, h);
            }
            if (currentRect.isEmpty()) {
                currentRect.set(0, 0, w, h);
            }
        }

        private MTCameraLayout getOwner() {
            return MTCameraLayout.this;
        }

    }

    /**
     * Creates the cover once, from values read in the constructor or given to setters, and adds it
     * as a full-size child; onViewAdded leaves previewView alone because the cover is a plain
     * View. The animator duration is resynced on every attach.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (CameraLogger.enabled) {
            CameraLogger.debug(TAG, "onAttachedToWindow");
        }
        // Layout previews in the editor skip the cover entirely.
        if (isInEditMode()) {
            return;
        }
        if (previewCover == null) {
            previewCover = new PreviewCover(getContext(), surfaceCoverColor, previewCoverColor, coverIcon, coverIconWidth, coverIconHeight,
                    previewCoverInterpolator, coverAnimDuration);
            LayoutParams layoutParams = generateDefaultLayoutParams();
            layoutParams.height = LayoutParams.MATCH_PARENT;
            layoutParams.width = LayoutParams.MATCH_PARENT;
            addView(previewCover, layoutParams);
        }
        if (coverPending) {
            previewCover.showIfEnabled();
        }
        previewCover.animEnabled = animEnabled;
        previewCover.animator.setDuration(animEnabled ? previewCover.animDuration : 0);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (CameraLogger.enabled) {
            CameraLogger.debug(TAG, "onDetachedFromWindow");
        }
    }

    /**
     * Records the new size in surfaceRect and the old size in previewSizeRect before notifying
     * callbacks, so listeners see both; on the first size change the old size is 0 by 0.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        surfaceRect.set(0, 0, w, h);
        previewSizeRect.set(0, 0, oldw, oldh);
        surfaceRect.set(0, 0, w, h);
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onLayoutRectChange(this, surfaceRect, previewSizeRect);
        }
        // Writes this layout's short and long sides into the shared FULL_SCREEN ratio object; for
        // 1080 by 1920 it gets height 1080 and width 1920 in either orientation.
        int shortSize = Math.min(w, h);
        int longSize = Math.max(w, h);
        AspectRatio aspectRatio = AspectRatios.FULL_SCREEN;
        aspectRatio.height = shortSize;
        aspectRatio.width = longSize;
        // initRect only acts the first time, then the cover snaps without animation to
        // displayRect.
        if (previewCover != null) {
            previewCover.initRect(displayRect);
        }
        updateCoverRect(false);
        // With the camera open, the preview surface is asked to lay out again at the new size.
        if (cameraOpened && previewView != null) {
            previewView.requestLayout();
        }
    }

    /**
     * Whichever SurfaceView or TextureView child is added last becomes the preview view that
     * onLayout places first.
     */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof SurfaceView || child instanceof TextureView) {
            previewView = child;
        }
    }

    public MTCameraLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Each previewCover attribute falls back to its cover counterpart, then to a fixed default:
     * icon 0, sizes and duration 0, surface color opaque white, preview color fully transparent,
     * linear interpolator. Without attrs every field keeps its Java default, including a 0
     * interpolator id.
     */
    public MTCameraLayout(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gestureDetector = new MTGestureDetector(context, this);
        // In edit mode onDraw paints a placeholder for the display area.
        if (isInEditMode()) {
            setWillNotDraw(false);
        }
        if (attrs != null) {
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MTCameraLayout);
            int defIcon = array.getResourceId(R.styleable.MTCameraLayout_coverIcon, 0);
            coverIcon = array.getResourceId(R.styleable.MTCameraLayout_previewCoverIcon, defIcon);
            int defIconWidth = array.getDimensionPixelOffset(R.styleable.MTCameraLayout_coverIconWidth, 0);
            coverIconWidth = array.getDimensionPixelOffset(R.styleable.MTCameraLayout_previewCoverIconWidth, defIconWidth);
            int defIconHeight = array.getDimensionPixelOffset(R.styleable.MTCameraLayout_coverIconHeight, 0);
            coverIconHeight = array.getDimensionPixelOffset(R.styleable.MTCameraLayout_previewCoverIconHeight, defIconHeight);
            int defAnimDuration = array.getInt(R.styleable.MTCameraLayout_coverAnimDuration, 0);
            coverAnimDuration = array.getInt(R.styleable.MTCameraLayout_previewCoverAnimDuration, defAnimDuration);
            int surCoverColor = array.getColor(R.styleable.MTCameraLayout_coverColor, 0xFFFFFFFF);
            surfaceCoverColor = array.getColor(R.styleable.MTCameraLayout_surfaceCoverColor, surCoverColor);
            int preCoverColor = array.getColor(R.styleable.MTCameraLayout_coverBackgroundColor, 0x00000000);
            previewCoverColor = array.getColor(R.styleable.MTCameraLayout_previewCoverColor, preCoverColor);
            previewCoverInterpolator = array.getResourceId(R.styleable.MTCameraLayout_previewCoverAnimInterpolator, android.R.anim.linear_interpolator);
            array.recycle();
        }
    }

    /**
     * Returns the live rect, so callers see later changes and any edit they make changes the
     * layout's own state.
     */
    public Rect getDisplayArea() {
        return displayRect;
    }

    public Point getDisplayAreaCenter() {
        return new Point(displayRect.centerX(), displayRect.centerY());
    }

    public int getDisplayAreaHeight() {
        return displayRect.height();
    }

    public int getDisplayAreaWidth() {
        return displayRect.width();
    }

    /**
     * Distance from the display area's bottom to this view's bottom; 1920 high with bottom 1600
     * gives 320.
     */
    public int getMarginBottomOfDisplayArea() {
        return getHeight() - displayRect.bottom;
    }

    public int getMarginTopOfDisplayArea() {
        return displayRect.top;
    }

    public CallbackSink getNodesServer() {
        return nodesServer;
    }

    public int getPreviewCoverColor() {
        return previewCoverColor;
    }

    public View getPreviewView() {
        return previewView;
    }

    public int getSurfaceCoverColor() {
        return surfaceCoverColor;
    }

    @Deprecated
    public Rect getTextureRect() {
        return textureRect;
    }

    /**
     * Each gesture method below forwards to all callbacks in list order; boolean ones combine with
     * |=, which never short-circuits, so every callback runs and the result is true if any
     * consumed the gesture, false for an empty list.
     */
    @Override
    public void onCancel(PointF focalPoint, MotionEvent event) {
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onCancel(focalPoint, event);
        }
    }

    /**
     * Acts only with auto-correction on and an actual orientation change; the new orientation is
     * stored before callbacks run, so they read the updated value.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!autoCorrectOrientation || activityOrientation == newConfig.orientation) {
            return;
        }
        setActivityOrientation(newConfig.orientation);
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onOrientationChanged(newConfig.orientation);
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent ev1, MotionEvent ev2, MotionEvent ev3) {
        boolean ret = false;
        for (int i = 0; i < callbacks.size(); i++) {
            ret |= callbacks.get(i).onDoubleTap(ev1, ev2, ev3);
        }
        return ret;
    }

    @Override
    public boolean onDown(MotionEvent ev) {
        boolean ret = false;
        for (int i = 0; i < callbacks.size(); i++) {
            ret |= callbacks.get(i).onDown(ev);
        }
        return ret;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            fpsPaint.setStyle(Paint.Style.FILL);
            // 0xAAAAAA has a zero alpha byte, so alpha must be raised after setColor for the
            // placeholder to show as gray.
            fpsPaint.setColor(0xAAAAAA);
            fpsPaint.setAlpha(255);
            canvas.drawRect(displayRect, fpsPaint);
        }
    }

    @Override
    public boolean onFling(MotionEvent ev0, MotionEvent ev1, float velocityX, float velocityY) {
        boolean ret = false;
        for (int i = 0; i < callbacks.size(); i++) {
            ret |= callbacks.get(i).onFling(ev0, ev1, velocityX, velocityY);
        }
        return ret;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent ev0, MotionEvent ev1, float velocityX, float velocityY) {
        boolean ret = false;
        for (int i = 0; i < callbacks.size(); i++) {
            ret |= callbacks.get(i).onFlingFromBottomToTop(ev0, ev1, velocityX, velocityY);
        }
        return ret;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent ev0, MotionEvent ev1, float velocityX, float velocityY) {
        boolean ret = false;
        for (int i = 0; i < callbacks.size(); i++) {
            ret |= callbacks.get(i).onFlingFromLeftToRight(ev0, ev1, velocityX, velocityY);
        }
        return ret;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent ev0, MotionEvent ev1, float velocityX, float velocityY) {
        boolean ret = false;
        for (int i = 0; i < callbacks.size(); i++) {
            ret |= callbacks.get(i).onFlingFromRightToLeft(ev0, ev1, velocityX, velocityY);
        }
        return ret;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent ev0, MotionEvent ev1, float velocityX, float velocityY) {
        boolean ret = false;
        for (int i = 0; i < callbacks.size(); i++) {
            ret |= callbacks.get(i).onFlingFromTopToBottom(ev0, ev1, velocityX, velocityY);
        }
        return ret;
    }

    /**
     * Every child fills this view's bounds; previewView is placed first, and in edit mode it is
     * not placed at all since the loop also excludes it.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (previewView != null && !isInEditMode()) {
            previewView.layout(0, 0, getWidth(), getHeight());
        }
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child != previewView) {
                child.layout(0, 0, getWidth(), getHeight());
            }
        }
    }

    @Override
    public boolean onLongPress(MotionEvent ev) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onLongPress(ev);
        }
        return result;
    }

    @Override
    public boolean onLongPressUp(MotionEvent ev) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onLongPressUp(ev);
        }
        return result;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent ev) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onMajorFingerDown(ev);
        }
        return result;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent ev) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onMajorFingerUp(ev);
        }
        return result;
    }

    @Override
    public boolean onMajorScroll(MotionEvent ev0, MotionEvent ev1, float distanceX, float distanceY) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onMajorScroll(ev0, ev1, distanceX, distanceY);
        }
        return result;
    }

    /**
     * Every child is measured exactly at the incoming spec sizes, whatever their mode, and this
     * view takes the same size; under UNSPECIFIED that size may be 0.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            int w = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            child.measure(w, h);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent ev) {
        boolean ret = false;
        for (int i = 0; i < callbacks.size(); i++) {
            ret |= callbacks.get(i).onMinorFingerDown(ev);
        }
        return ret;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent ev) {
        boolean ret = false;
        for (int i = 0; i < callbacks.size(); i++) {
            ret |= callbacks.get(i).onMinorFingerUp(ev);
        }
        return ret;
    }

    @Override
    public boolean onPinch(MTGestureDetector detector) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onPinch(detector);
        }
        return result;
    }

    @Override
    public boolean onPinchBegin(MTGestureDetector detector) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onPinchBegin(detector);
        }
        return result;
    }

    @Override
    public void onPinchEnd(MTGestureDetector detector) {
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onPinchEnd(detector);
        }
    }

    @Override
    public boolean onScroll(MotionEvent ev0, MotionEvent ev1, float distanceX, float distanceY) {
        boolean ret = false;
        for (int i = 0; i < callbacks.size(); i++) {
            ret |= callbacks.get(i).onScroll(ev0, ev1, distanceX, distanceY);
        }
        return ret;
    }

    @Override
    public void onShowPress(MotionEvent ev) {
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onShowPress(ev);
        }
    }

    /**
     * Tests only the first event's position, truncated to int, against displayRect; each callback
     * is told whether the tap fell inside, and none can consume it.
     */
    @Override
    public void onSingleTap(MotionEvent ev1, MotionEvent ev2) {
        int x = (int) ev1.getX();
        int y = (int) ev1.getY();
        boolean isIn = displayRect.contains(x, y);
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onTapInDisplayArea(ev1, ev2, isIn);
        }
    }

    @Override
    public boolean onTap(MotionEvent ev1, MotionEvent ev2) {
        boolean ret = false;
        for (int i = 0; i < callbacks.size(); i++) {
            ret |= callbacks.get(i).onTap(ev1, ev2);
        }
        return ret;
    }

    /**
     * The detector sees the event first and dispatches gesture callbacks, then each callback also
     * gets the raw event; the view reports the event handled if the detector or any callback did.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = gestureDetector.onTouchEvent(event);
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onTouchEvent(event);
        }
        return result;
    }

    public void setNodesServer(CallbackSink server) {
        nodesServer = server;
    }

    public void setActivityOrientation(int activityOrientation) {
        this.activityOrientation = activityOrientation;
    }

    public void setCameraOpened(boolean cameraOpened) {
        this.cameraOpened = cameraOpened;
    }

    public void setEnableAutoCorrectPreviewOrientation(boolean enableAutoOrientation) {
        autoCorrectOrientation = enableAutoOrientation;
    }

    public void setFpsEnabled(boolean fpsEnabled) {
        this.fpsEnabled = fpsEnabled;
    }

    /**
     * Non-positive values are dropped, as are values while FPS display is off or unchanged; a
     * change repaints the cover, which draws the text, and postInvalidate lets the call come from
     * any thread.
     */
    public void setInputFps(long inputFps) {
        if (inputFps <= 0) {
            return;
        }
        if (!fpsEnabled || this.inputFps == inputFps) {
            return;
        }
        this.inputFps = inputFps;
        if (previewCover != null) {
            previewCover.postInvalidate();
        }
    }

    /**
     * Same filtering as setInputFps, for the output counter.
     */
    public void setOutputFps(long outputFps) {
        if (outputFps <= 0) {
            return;
        }
        if (!fpsEnabled || this.outputFps == outputFps) {
            return;
        }
        this.outputFps = outputFps;
        if (previewCover != null) {
            previewCover.postInvalidate();
        }
    }

    /**
     * Updates both the stored value, used if the cover is created later, and the live cover.
     */
    public void setSurfaceCoverColor(@ColorInt int color) {
        this.surfaceCoverColor = color;
        if (previewCover != null) {
            previewCover.surfaceColor = color;
            previewCover.postInvalidate();
        }
    }

    /**
     * Only stores the flag; it takes effect at the next showIfEnabled or cover construction.
     */
    public void setPreviewCoverEnabled(boolean previewCoverEnabled) {
        this.previewCoverEnabled = previewCoverEnabled;
    }

    /**
     * The new duration reaches the animator only while animation is enabled; otherwise it is kept
     * for setAnimEnabled to apply.
     */
    public void setPreviewCoverAnimDuration(@IntRange(from = 0) int animDuration) {
        this.coverAnimDuration = animDuration;
        if (previewCover != null) {
            previewCover.animDuration = animDuration;
            if (previewCover.animEnabled) {
                previewCover.animator.setDuration(animDuration);
            }
        }
    }

    /**
     * Also sets the cover's background at once, so the color shows even while the cover is not
     * marked shown.
     */
    public void setPreviewCoverColor(int color) {
        this.previewCoverColor = color;
        if (previewCover != null) {
            previewCover.previewColor = color;
            previewCover.setBackgroundColor(color);
            previewCover.postInvalidate();
        }
    }

    /**
     * Disabling sets the animator duration to 0, which makes updateCoverRect(true) snap instead of
     * animate.
     */
    public void setAnimEnabled(boolean animEnabled) {
        this.animEnabled = animEnabled;
        if (previewCover != null) {
            previewCover.animEnabled = animEnabled;
            previewCover.animator.setDuration(animEnabled ? previewCover.animDuration : 0);
        }
    }

    /**
     * Receivers of layout size, orientation and gesture events; boolean methods return true to
     * mark a gesture consumed, and the layout combines the answers of all registered callbacks.
     */
    public interface CameraLayoutCallback {
        /**
         * Receives the new size as preivewRect and the previous size as previewSizeRect, both the
         * layout's own shared fields.
         */
        void onLayoutRectChange(MTCameraLayout layout, Rect preivewRect, Rect previewSizeRect);

        void onTapInDisplayArea(MotionEvent ev1, MotionEvent ev2, boolean inDisplayArea);

        void onCancel(PointF focalPoint, MotionEvent event);

        boolean onDoubleTap(MotionEvent ev1, MotionEvent ev2, MotionEvent ev3);

        boolean onDown(MotionEvent ev);

        boolean onFling(MotionEvent ev1, MotionEvent ev2, float velocityX, float velocityY);

        boolean onFlingFromBottomToTop(MotionEvent ev1, MotionEvent ev2, float velocityX, float velocityY);

        boolean onFlingFromLeftToRight(MotionEvent ev1, MotionEvent ev2, float velocityX, float velocityY);

        boolean onFlingFromRightToLeft(MotionEvent ev1, MotionEvent ev2, float velocityX, float velocityY);

        boolean onFlingFromTopToBottom(MotionEvent ev1, MotionEvent ev2, float velocityX, float velocityY);

        boolean onLongPress(MotionEvent ev);

        boolean onLongPressUp(MotionEvent ev);

        @Keep
        boolean onMajorFingerDown(MotionEvent ev);

        boolean onMajorFingerUp(MotionEvent ev);

        boolean onMajorScroll(MotionEvent ev1, MotionEvent ev2, float distanceX, float distanceY);

        boolean onMinorFingerDown(MotionEvent ev);

        boolean onMinorFingerUp(MotionEvent ev);

        boolean onPinch(MTGestureDetector detector);

        boolean onPinchBegin(MTGestureDetector detector);

        void onPinchEnd(MTGestureDetector detector);

        boolean onScroll(MotionEvent ev1, MotionEvent ev2, float distanceX, float distanceY);

        void onShowPress(MotionEvent ev);

        boolean onTap(MotionEvent ev1, MotionEvent ev2);

        boolean onTouchEvent(MotionEvent event);

        void onOrientationChanged(int orientation);
    }
}
