/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the registry serves only
 * builds on the old support library. A frame around the content that keeps the refresh and
 * load-more state and calls the listeners; it has no drag gesture (autoRefresh / autoLoadMore start
 * the same work). A header and footer set on it are told each state change, as the library does,
 * but are not laid out. The feature flags keep the library's names and defaults.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    public boolean mEnableRefresh = true;
    public boolean mEnableLoadMore = true;
    protected boolean mRefreshing;
    protected boolean mLoading;
    protected boolean mNoMoreData;
    /** Whether the last finished refresh or load succeeded. */
    protected boolean mLastSuccess = true;
    protected RefreshState mState = RefreshState.None;
    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected int mReboundDuration = 300;
    public boolean mEnableLoadMoreWhenContentNotFull = true;
    public boolean mEnableScrollContentWhenLoaded = true;
    public boolean mEnableHeaderTranslationContent = true;
    public boolean mEnableFooterTranslationContent = true;
    public boolean mEnableFooterFollowWhenNoMoreData = false;
    public boolean mEnableOverScrollBounce = true;
    public boolean mEnableOverScrollDrag = false;
    public boolean mEnableNestedScrolling = false;
    public boolean mEnablePureScrollMode = false;
    public boolean mEnableAutoLoadMore = true;

    /** The app-wide creators of the header and footer of a layout that was given none. */
    protected static DefaultRefreshHeaderCreator sHeaderCreator;
    protected static DefaultRefreshFooterCreator sFooterCreator;
    protected int[] mPrimaryColors;

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        mRefreshHeader = header;
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        mRefreshFooter = footer;
        if (footer != null) {
            footer.setNoMoreData(mNoMoreData);
        }
        return this;
    }

    /** As the library: a layout with no header or footer of its own gets the default creators' ones. */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshHeader == null && sHeaderCreator != null) {
            setRefreshHeader(sHeaderCreator.createRefreshHeader(getContext(), this));
        }
        if (mRefreshFooter == null && sFooterCreator != null) {
            setRefreshFooter(sFooterCreator.createRefreshFooter(getContext(), this));
        }
        if (mPrimaryColors != null) {
            setPrimaryColors(mPrimaryColors);
        }
    }

    /** Hands the colours to the header and footer (the first is the background, the second the text). */
    public SmartRefreshLayout setPrimaryColors(int... colors) {
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(colors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(colors);
        }
        mPrimaryColors = colors;
        return this;
    }

    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    public RefreshState getState() {
        return mState;
    }

    /** Moves to a new state and tells the header and footer, as the library's kernel does. */
    protected void notifyStateChanged(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, old, state);
        }
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setNoMoreData(boolean noMoreData) {
        mNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0, true, null);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true, null);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success, null);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, boolean success, Boolean noMoreData) {
        boolean wasRefreshing = mRefreshing;
        mRefreshing = false;
        mLastSuccess = success;
        if (wasRefreshing) {
            if (mRefreshHeader != null) {
                mRefreshHeader.onFinish(this, success);
            }
            notifyStateChanged(RefreshState.RefreshFinish);
            notifyStateChanged(RefreshState.None);
        }
        if (noMoreData != null) {
            setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(true);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        boolean wasLoading = mLoading;
        mLoading = false;
        mLastSuccess = success;
        if (wasLoading) {
            if (mRefreshFooter != null) {
                mRefreshFooter.onFinish(this, success);
            }
            notifyStateChanged(RefreshState.LoadFinish);
            notifyStateChanged(RefreshState.None);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        setNoMoreData(true);
        return this;
    }

    @Override
    public RefreshLayout closeHeaderOrFooter() {
        mRefreshing = false;
        mLoading = false;
        notifyStateChanged(RefreshState.None);
        return this;
    }

    /** Starts a refresh as a pull would: once, while none runs and refreshing is enabled. */
    @Override
    public boolean autoRefresh() {
        return autoRefresh(0, mReboundDuration, 1.0f, false);
    }

    /**
     * The library's full form: the refresh starts after the delay; animation length and drag rate
     * only shape the animation, which the stand-in has none of; animationOnly moves the header without calling the listener.
     * As the library's header animation ends after the caller returns, the listener is called from
     * the main looper (a listener set right after the call is the one called).
     */
    public boolean autoRefresh(int delayed) {
        return autoRefresh(delayed, mReboundDuration, 1f, false);
    }

    public boolean autoRefresh(int delayed, int duration, float dragRate, boolean animationOnly) {
        if (!mEnableRefresh || mRefreshing) {
            return false;
        }
        if (delayed > 0) {
            // the library starts a delayed refresh after the delay, with the listeners set by then
            postDelayed(() -> autoRefresh(0, duration, dragRate, animationOnly), delayed);
            return true;
        }
        mRefreshing = true;
        setNoMoreData(false);
        notifyStateChanged(RefreshState.Refreshing);
        if (!animationOnly) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (mRefreshListener != null) {
                    mRefreshListener.onRefresh(this);
                }
            });
        }
        return true;
    }

    /** Starts a load of the next page as scrolling to the end would. */
    @Override
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || mLoading || mRefreshing || mNoMoreData) {
            return false;
        }
        mLoading = true;
        notifyStateChanged(RefreshState.LoadReleased);
        notifyStateChanged(RefreshState.Loading);
        if (mLoadMoreListener != null) {
            mLoadMoreListener.onLoadMore(this);
        }
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public boolean isLoading() {
        return mLoading;
    }
}
