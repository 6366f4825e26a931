/*
 * A ring is drawn from state fed by PullToRefreshLayout callbacks. mPercent is set from each
 * position change, and mLoading with mLoadingStart comes from the refresh begin and end callbacks.
 * While loading, onDraw derives the arc's angle and colour from elapsed time and requests the next
 * frame itself, so no separate animator is needed and the spinning stops once mLoading is false.
 * The view's height is the ring size plus its vertical padding.
 */
package com.renvozo.rensarix.im.ui.im.item.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.rensarix.im.widget.PullToRefreshLayout;

import internal.app.module.im.ui.chat.view.refresh.handler.PtrUIHandler;

/**
 * The chat list's refresh header: a ring that grows while the list is pulled (a full ring at the
 * refresh line), then turns while the list loads, changing to the next colour of the scheme on
 * each turn, and is cleared when the header is back.
 */
public class PtrDefaultHeader extends View implements PtrUIHandler {
    /**
     * One full turn, and one step to the next scheme colour, every 1000 ms.
     */
    private static final long TURN_MILLIS = 1000L;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final int mRingSize;
    /**
     * setColorSchemeColors ignores null or empty arrays, so this is never empty, which the modulo
     * colour index in onDraw relies on.
     */
    private int[] mColors = {0xff333333};
    private PullToRefreshLayout mPtrFrameLayout;
    private float mPercent;
    private boolean mLoading;
    private long mLoadingStart;

    public PtrDefaultHeader(Context context) {
        this(context, null);
    }

    public PtrDefaultHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        // The ring is 32dp, for example 64 px at density 2. The stroke is 3dp with round caps.
        mRingSize = (int) (32 * density);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(3 * density);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setColorSchemeColors(int[] colors) {
        if (colors != null && colors.length > 0) {
            mColors = colors;
            invalidate();
        }
    }

    /** The layout whose header this is (it still has to be added to the layout's handlers). */
    public void setPtrFrameLayout(PullToRefreshLayout layout) {
        mPtrFrameLayout = layout;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height ignores the width, and resolveSize bounds it by an exact or at-most
        // height spec.
        int height = mRingSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPercent <= 0f && !mLoading) {
            return;
        }
        // The ring shrinks to fit when the view is given less height than the ring needs.
        int size = Math.min(mRingSize, getHeight() - getPaddingTop() - getPaddingBottom());
        float stroke = mPaint.getStrokeWidth();
        float left = (getWidth() - size) / 2f;
        float top = getPaddingTop();
        // The oval is inset by the stroke width so the stroke is not clipped at the square's
        // edges.
        mOval.set(left + stroke, top + stroke, left + size - stroke, top + size - stroke);
        if (mLoading) {
            long elapsed = System.currentTimeMillis() - mLoadingStart;
            // For example, 2500 ms after loading began with three colours, the index is 2 % 3 = 2
            // (the third colour) and the start angle is 500 * 360 / 1000 = 180 degrees.
            mPaint.setColor(mColors[(int) ((elapsed / TURN_MILLIS) % mColors.length)]);
            float start = (elapsed % TURN_MILLIS) * 360f / TURN_MILLIS;
            // The -90 offset starts the arc at twelve o'clock. The 270-degree arc leaves a
            // quarter-circle gap so the turning is visible.
            canvas.drawArc(mOval, start - 90f, 270f, false, mPaint);
            // The next frame is requested only while loading, so the loop ends by itself after
            // onUIRefreshComplete or onUIReset.
            postInvalidateOnAnimation();
        } else {
            mPaint.setColor(mColors[0]);
            // For example, an offset of 30 with a 60 px header gives 0.5, a half ring. Pulling
            // past the header's height stays a full ring.
            canvas.drawArc(mOval, -90f, 360f * Math.min(1f, mPercent), false, mPaint);
        }
    }

    @Override
    public void onUIReset(PullToRefreshLayout frame) {
        mLoading = false;
        mPercent = 0f;
        invalidate();
    }

    @Override
    public void onUIRefreshPrepare(PullToRefreshLayout frame) {
        mLoading = false;
    }

    @Override
    public void onUIRefreshBegin(PullToRefreshLayout frame) {
        mLoading = true;
        mLoadingStart = System.currentTimeMillis();
        invalidate();
    }

    @Override
    public void onUIRefreshComplete(PullToRefreshLayout frame) {
        // After loading ends, the partial ring from mPercent is drawn again and shrinks as the
        // header closes.
        mLoading = false;
        invalidate();
    }

    @Override
    public void onUIPositionChange(PullToRefreshLayout frame, boolean isUnderTouch, int offset, int headerHeight) {
        // A header height of 0 would divide by zero, so the fraction is taken as 0 instead.
        mPercent = headerHeight > 0 ? offset / (float) headerHeight : 0f;
        invalidate();
    }
}
