/*
 * Stand-in for SmartRefreshLayout's ClassicsFooter (see SmartRefreshLayout): a text line that
 * follows the load-more state (pull up, release, loading, finished, no more data).
 */
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

public class ClassicsFooter extends InternalClassics<ClassicsFooter> implements RefreshFooter {
    protected boolean mNoMoreData;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTitleText.setText("Pull up to load more");
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        if (mNoMoreData != noMoreData) {
            mNoMoreData = noMoreData;
            mTitleText.setText(noMoreData ? "No more data" : "Pull up to load more");
        }
        return true;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        if (mNoMoreData) {
            return;
        }
        switch (newState) {
            case None:
            case PullUpToLoad:
                mTitleText.setText("Pull up to load more");
                break;
            case ReleaseToLoad:
                mTitleText.setText("Release to load more");
                break;
            case LoadReleased:
            case Loading:
                mTitleText.setText("Loading...");
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        if (!mNoMoreData) {
            mTitleText.setText(success ? "Load completed" : "Load failed");
        }
        // Returns 0 in every case, so the footer closes at once, while the library's
        // ClassicsFooter returns its finish delay (500 ms by default) unless no more data is set.
        return 0;
    }

}
