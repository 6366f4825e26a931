/*
 * A small state machine runs on mStatus. It goes from INIT to PREPARE on the first move away from
 * offset 0, to LOADING when released at or past the header's height, and to COMPLETE once
 * refreshComplete runs. It returns to INIT when the offset is back at 0 outside a touch. mOffset
 * is the one position value: onLayout places the header's bottom at mOffset and shifts the content
 * by it unless pinned. moveHeader is the only place that changes mOffset and notifies handlers,
 * and every animation goes through scrollHeaderTo. Touches are intercepted only outside LOADING
 * and COMPLETE.
 */
package com.renvozo.rensarix.im.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import internal.app.module.im.ui.chat.view.refresh.handler.PtrHandler;
import internal.app.module.im.ui.chat.view.refresh.handler.PtrUIHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat list's pull-to-refresh frame: its one child is the content; a header (setHeaderView)
 * sits above it. Pulling the content down where it cannot scroll up any more drags the header out;
 * released past the header's height it starts a refresh (the PtrHandler's onRefresh) and the header
 * stays until refreshComplete(), which keeps the header at least the loading minimum time and then
 * closes it over the close duration. The PtrUIHandlers are told each step. With pinned content
 * only the header moves.
 */
public class PullToRefreshLayout extends ViewGroup {
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * The header moves one pixel for every 1.7 pixels of finger travel, so a 34 px move pulls it
     * 20 px.
     */
    private static final float RESISTANCE = 1.7f;

    private View mHeaderView;
    private View mContent;
    private PtrHandler mPtrHandler;
    private final List<PtrUIHandler> mUIHandlers = new ArrayList<>();
    /**
     * Both times are in milliseconds.
     */
    private int mLoadingMinTime = 500;
    private long mLoadingStartTime;
    private int mDurationToCloseHeader = 1000;
    private boolean mPinContent;
    private byte mStatus = PTR_STATUS_INIT;
    /**
     * Pixels the header is pulled down. At 0 the header is fully hidden above the top, and the
     * touch path clamps it at 0.
     */
    private int mOffset;
    private int mHeaderHeight;
    private float mDownY;
    private float mLastY;
    private boolean mDragging;
    private final int mTouchSlop;
    private ValueAnimator mScroller;

    /**
     * Held in a field so that exactly this runnable can be removed when the view is detached.
     */
    private final Runnable mPerformRefreshCompleteDelay = this::performRefreshComplete;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPtrHandler(PtrHandler handler) {
        mPtrHandler = handler;
    }

    /** Adds a follower of the header once; adding the same one again changes nothing. */
    public void addPtrUIHandler(PtrUIHandler handler) {
        // Null is ignored, and duplicates are found with equals.
        if (handler != null && !mUIHandlers.contains(handler)) {
            mUIHandlers.add(handler);
        }
    }

    public void removePtrUIHandler(PtrUIHandler handler) {
        mUIHandlers.remove(handler);
    }

    public void setHeaderView(View header) {
        // An earlier, different header is removed so only one header child remains.
        if (mHeaderView != null && header != null && mHeaderView != header) {
            removeView(mHeaderView);
        }
        // The header must not be null, because its layout params are read right away.
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = header;
        // A header that is already a child is not added twice.
        if (header.getParent() != this) {
            addView(header);
        }
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public View getContentView() {
        return mContent;
    }

    public void setLoadingMinTime(int time) {
        mLoadingMinTime = time;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    public void setPinContent(boolean pinContent) {
        mPinContent = pinContent;
    }

    public boolean isPinContent() {
        return mPinContent;
    }

    public boolean isRefreshing() {
        return mStatus == PTR_STATUS_LOADING;
    }

    public byte getStatus() {
        return mStatus;
    }

    /** How far the header is pulled down, in pixels. */
    public int getOffsetToRefresh() {
        return mOffset;
    }

    public int getHeaderHeight() {
        return mHeaderHeight;
    }

    /** Ends a refresh: at once when the loading minimum time has passed, else when it has. */
    public final void refreshComplete() {
        // For example, with a 500 ms minimum and loading started 200 ms ago, the delay is 300 ms.
        // If no refresh ever started, the start time is 0, the delay is far negative and
        // completion runs at once.
        int delay = (int) (mLoadingMinTime - (System.currentTimeMillis() - mLoadingStartTime));
        if (delay <= 0) {
            performRefreshComplete();
        } else {
            // Repeated calls post again, and the status check in performRefreshComplete makes
            // every run after the first do nothing.
            postDelayed(mPerformRefreshCompleteDelay, delay);
        }
    }

    private void performRefreshComplete() {
        // Completion applies only to a refresh in progress, so late or duplicate calls are
        // ignored.
        if (mStatus != PTR_STATUS_LOADING) {
            return;
        }
        mStatus = PTR_STATUS_COMPLETE;
        // Each handler loop iterates over a copy, so a handler may add or remove handlers during
        // the callback.
        for (PtrUIHandler handler : new ArrayList<>(mUIHandlers)) {
            handler.onUIRefreshComplete(this);
        }
        // When the close animation ends at offset 0, moveHeader moves the status from COMPLETE
        // back to INIT.
        scrollHeaderTo(0, mDurationToCloseHeader);
    }

    private View findContent() {
        // The content is the first child that is not the header, found again whenever the cached
        // one has been removed.
        if (mContent == null || mContent.getParent() != this) {
            mContent = null;
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != mHeaderView) {
                    mContent = child;
                    break;
                }
            }
        }
        return mContent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The frame's own size comes from View's default handling of the specs, not from its
        // children.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderView != null) {
            // The header is measured with unlimited height, so its natural height becomes
            // mHeaderHeight, the release threshold for a refresh.
            measureChildWithMargins(mHeaderView, widthMeasureSpec, 0,
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
            mHeaderHeight = mHeaderView.getMeasuredHeight();
        }
        View content = findContent();
        if (content != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (mHeaderView != null) {
            // For example, with a 60 px header and an offset of 30, headerTop is top - 30, so the
            // lower half of the header shows.
            int headerTop = top + mOffset - mHeaderHeight;
            mHeaderView.layout(left, headerTop, left + mHeaderView.getMeasuredWidth(), headerTop + mHeaderHeight);
        }
        View content = findContent();
        if (content != null) {
            // With pinned content only the header moves, and it overlaps the content.
            int contentTop = top + (mPinContent ? 0 : mOffset);
            content.layout(left, contentTop, left + content.getMeasuredWidth(), contentTop + content.getMeasuredHeight());
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Margin params are required because measureChildWithMargins reads the children's params
        // as MarginLayoutParams.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private boolean canContentScrollUp() {
        View content = findContent();
        return content != null && content.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No pulling while a refresh runs or its header is closing, and none without a header.
        if (!isEnabled() || mHeaderView == null || mStatus == PTR_STATUS_LOADING || mStatus == PTR_STATUS_COMPLETE) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The drag starts only for a downward move beyond the touch slop while the content
                // is already at its top. mLastY is reset here so the slop distance is not added to
                // the offset.
                if (!mDragging && ev.getY() - mDownY > mTouchSlop && !canContentScrollUp()) {
                    mDragging = true;
                    mLastY = ev.getY();
                }
                break;
            default:
                // Up or cancel before a drag started ends the gesture without taking it.
                mDragging = false;
                break;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mDragging) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The finger's movement since the last event is scaled down by RESISTANCE and the
                // total is clamped at 0. For example, an offset of 20 plus a 34 px move gives 40.
                int offset = Math.max(0, mOffset + (int) ((ev.getY() - mLastY) / RESISTANCE));
                mLastY = ev.getY();
                moveHeader(offset, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                onRelease();
                return true;
            // Other pointer actions are consumed so the gesture stays with this frame.
            default:
                return true;
        }
    }

    private void moveHeader(int offset, boolean underTouch) {
        if (offset != mOffset) {
            // Only the first move away from 0 in INIT reports prepare. Moves during LOADING and
            // COMPLETE change the offset without changing the status.
            if (mOffset == 0 && mStatus == PTR_STATUS_INIT) {
                mStatus = PTR_STATUS_PREPARE;
                for (PtrUIHandler handler : new ArrayList<>(mUIHandlers)) {
                    handler.onUIRefreshPrepare(this);
                }
            }
            mOffset = offset;
            // The new offset is applied by the next layout pass in onLayout.
            requestLayout();
            for (PtrUIHandler handler : new ArrayList<>(mUIHandlers)) {
                handler.onUIPositionChange(this, underTouch, offset, mHeaderHeight);
            }
        }
        // The reset happens only outside a touch. A finger dragged back to 0 leaves the status at
        // PREPARE until the release, which calls moveHeader through scrollHeaderTo.
        if (offset == 0 && !underTouch && (mStatus == PTR_STATUS_PREPARE || mStatus == PTR_STATUS_COMPLETE)) {
            mStatus = PTR_STATUS_INIT;
            for (PtrUIHandler handler : new ArrayList<>(mUIHandlers)) {
                handler.onUIReset(this);
            }
        }
    }

    private void onRelease() {
        // A header of zero height can never start a refresh.
        if (mStatus == PTR_STATUS_PREPARE && mHeaderHeight > 0 && mOffset >= mHeaderHeight) {
            mStatus = PTR_STATUS_LOADING;
            mLoadingStartTime = System.currentTimeMillis();
            // The header settles at exactly its own height in 200 ms and stays there while
            // loading.
            scrollHeaderTo(mHeaderHeight, 200);
            for (PtrUIHandler handler : new ArrayList<>(mUIHandlers)) {
                handler.onUIRefreshBegin(this);
            }
            if (mPtrHandler != null) {
                // The PtrHandler is called after the UI handlers have been told the refresh began.
                mPtrHandler.onRefresh(this);
            }
        } else {
            // Released short of the threshold, the header closes in 200 ms, and the return to INIT
            // follows at offset 0.
            scrollHeaderTo(0, 200);
        }
    }

    private void scrollHeaderTo(int to, int duration) {
        // Only one header animation runs at a time.
        if (mScroller != null) {
            mScroller.cancel();
        }
        // Even with nothing to animate, moveHeader still runs, so the status can reset at offset
        // 0.
        if (mOffset == to) {
            moveHeader(to, false);
            return;
        }
        ValueAnimator scroller = ValueAnimator.ofInt(mOffset, to);
        scroller.setDuration(duration);
        scroller.addUpdateListener(animation -> moveHeader((Integer) animation.getAnimatedValue(), false));
        scroller.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end listener also sets the exact target, so the header lands on it whatever
                // value the last animation frame had.
                moveHeader(to, false);
            }
        });
        mScroller = scroller;
        scroller.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A pending delayed completion and a running animation are dropped so neither acts on a
        // detached view.
        removeCallbacks(mPerformRefreshCompleteDelay);
        if (mScroller != null) {
            mScroller.cancel();
        }
    }
}
