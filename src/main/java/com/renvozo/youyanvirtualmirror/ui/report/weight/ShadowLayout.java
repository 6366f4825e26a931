/*
 * A FrameLayout that paints a shadow around its content as its own background. In the constructor,
 * the attributes (all sides shown and all sizes 0 by default) set padding on each shown side,
 * which keeps the children out of the shadow band. drawShadow renders a rounded rectangle with a
 * shadow layer into a bitmap the size of the view and installs it as the background. It runs on
 * every valid size change while invalidateOnSizeChanged is true or there is no background yet, and
 * on the next layout pass when a caller has set pendingRedraw.
 */
package com.renvozo.youyanvirtualmirror.ui.report.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.common.util2.CommonUtils;
import app.animres.ColorRes;
import app.animres.StyleableRes;

/**
 * 外阴影
 */
public final class ShadowLayout extends FrameLayout {
    public int shadowColor;
    public float shadowLimit;
    public float cornerRadius;
    public float shadowDx;
    public float shadowDy;
    public boolean leftShow;
    public boolean rightShow;
    public boolean topShow;
    public boolean bottomShow;
    /**
     * Public flag that makes the next layout or size change redraw the shadow; it is cleared
     * before each redraw.
     */
    public boolean pendingRedraw;
    public boolean invalidateOnSizeChanged = true;


    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public ShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    public final void loadAttributes(Context context, AttributeSet attrs) {
        // Attribute defaults: every side shown, radius, limit and offsets 0, and a light grey
        // colour resource for the shadow.
        TypedArray array = context.obtainStyledAttributes(attrs, StyleableRes.ymyy_ShadowLayout, 0, 0);
        if (array != null) {
            try {
                leftShow = array.getBoolean(StyleableRes.ymyy_ShadowLayout_ymyy_leftShow, true);
                rightShow = array.getBoolean(StyleableRes.ymyy_ShadowLayout_ymyy_rightShow, true);
                bottomShow = array.getBoolean(StyleableRes.ymyy_ShadowLayout_ymyy_bottomShow, true);
                topShow = array.getBoolean(StyleableRes.ymyy_ShadowLayout_ymyy_topShow, true);
                cornerRadius = array.getDimension(StyleableRes.ymyy_ShadowLayout_ymyy_cornerRadius, 0);
                shadowLimit = array.getDimension(StyleableRes.ymyy_ShadowLayout_ymyy_shadowLimit, 0);
                shadowDx = array.getDimension(StyleableRes.ymyy_ShadowLayout_ymyy_dx, 0);
                shadowDy = array.getDimension(StyleableRes.ymyy_ShadowLayout_ymyy_dy, 0);
                shadowColor = array.getColor(StyleableRes.ymyy_ShadowLayout_ymyy_shadowColor, CommonUtils.getColorCompat(ColorRes.ymyy_core_color_f5f5f5));
            } finally {
                array.recycle();
            }
        }
        // Padding from the XML is replaced here. For example, shadowLimit 10, dx -4 and dy 6 give
        // 14 px on the left and right and 16 px on the top and bottom, on shown sides only; the
        // casts truncate fractions.
        int defaultPadding = (int) (shadowLimit + Math.abs(shadowDx));
        int paddingHeight = (int) (shadowLimit + Math.abs(shadowDy));
        setPadding(leftShow ? defaultPadding : 0, topShow ? paddingHeight : 0,
                rightShow ? defaultPadding : 0, bottomShow ? paddingHeight : 0);

    }

    public final void drawShadow(int w, int h) {
        // A new bitmap is allocated on every call; Bitmap.createBitmap rejects zero sizes, which
        // is why onSizeChanged returns early for them.
        final float rr = cornerRadius;
        final float dd = shadowLimit;
        final float dx = shadowDx;
        final float dy = shadowDy;
        final int shadowColor = this.shadowColor;

        final Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        //绘制矩形区域--这使我们内容视图的大小（形状）
        final RectF rect = new RectF(dd, dd, w - dd, h - dd);
        // top and bottom
        if (dy > 0) {
            rect.top += dy;
            rect.bottom -= dy;
        } else if (dy < 0) {
            rect.top += Math.abs(dy);
            rect.bottom -= Math.abs(dy);
        }
        // left and right
        if (dx > 0) {
            rect.left += dx;
            rect.right -= dx;
        } else if (dx < 0) {
            rect.left += Math.abs(dx);
            rect.right -= Math.abs(dx);
        }
        // 去除内容背景色--避免透明视图内阴影绘制
        Paint clearPaint = new Paint();
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(0);
        clearPaint.setStyle(Paint.Style.FILL);
        /*--设置阴影--*/
        if (!isInEditMode()) {
            clearPaint.setShadowLayer(dd, dx, dy, shadowColor);
        }
        // 圆/矩形
        canvas.drawRoundRect(rect, rr, rr, clearPaint);
        //设置阴影背景
        setBackground(new BitmapDrawable(getResources(), output));
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Layout gives the final bounds, so a flagged redraw uses the width and height from them.
        if (pendingRedraw) {
            pendingRedraw = false;
            drawShadow(right - left, bottom - top);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero or negative size cannot back a bitmap, so no shadow is drawn and pendingRedraw
        // stays set for a later pass.
        if (w <= 0 || h <= 0) {

            return;
        }

        if (getBackground() == null || invalidateOnSizeChanged || pendingRedraw) {
            pendingRedraw = false;
            drawShadow(w, h);
        }
    }

    /**
     * Passing false keeps the existing shadow bitmap on later size changes once a background
     * exists.
     */
    public final void setInvalidateShadowOnSizeChanged(boolean invalidateOnSizeChanged) {
        this.invalidateOnSizeChanged = invalidateOnSizeChanged;
    }

    /**
     * View's default also counts the background's minimum size, and the shadow bitmap is as large
     * as the view was, so returning 0 lets the view shrink below its last drawn size.
     */
    @Override
    public int getSuggestedMinimumHeight() {
        return 0;
    }

    @Override
    public int getSuggestedMinimumWidth() {
        return 0;
    }


}
