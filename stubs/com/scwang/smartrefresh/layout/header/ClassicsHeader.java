/*
 * Stand-in for SmartRefreshLayout's ClassicsHeader (see SmartRefreshLayout): a text line that
 * follows the refresh state (pull, release, refreshing, finished), with the optional last-update
 * time switched by setEnableLastTime. The arrow (shown while pulling) and the progress mark (while
 * refreshing) are paint drawables beside the title, which callers recolour through their paint.
 */
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.graphics.drawable.PaintDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

import java.text.DateFormat;
import java.util.Date;

public class ClassicsHeader extends InternalClassics<ClassicsHeader> implements RefreshHeader {
    protected final TextView mLastUpdateText;
    protected boolean mEnableLastTime = true;
    protected Date mLastTime;
    protected final PaintDrawable mArrowDrawable = new PaintDrawable(0xff666666);
    protected final PaintDrawable mProgressDrawable = new PaintDrawable(0xff666666);

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mLastUpdateText = new TextView(context);
        addView(mLastUpdateText);
        mTitleText.setText("Pull down to refresh");
        // Stays hidden until a successful refresh sets a time, while the library's ClassicsHeader
        // restores the last time it saved in shared preferences.
        mLastUpdateText.setVisibility(GONE);
        int size = (int) (20 * context.getResources().getDisplayMetrics().density);
        mArrowDrawable.setBounds(0, 0, size, size);
        mProgressDrawable.setBounds(0, 0, size, size);
    }

    public ClassicsHeader setEnableLastTime(boolean enable) {
        mEnableLastTime = enable;
        mLastUpdateText.setVisibility(enable && mLastTime != null ? VISIBLE : GONE);
        return this;
    }

    public TextView getLastUpdateText() {
        return mLastUpdateText;
    }

    public PaintDrawable getArrowDrawable() {
        return mArrowDrawable;
    }

    public PaintDrawable getProgressDrawable() {
        return mProgressDrawable;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                mTitleText.setText("Pull down to refresh");
                mTitleText.setCompoundDrawables(mArrowDrawable, null, null, null);
                break;
            case ReleaseToRefresh:
                mTitleText.setText("Release to refresh");
                // The arrow is not turned here, while the library rotates it when release to
                // refresh is reached.
                mTitleText.setCompoundDrawables(mArrowDrawable, null, null, null);
                break;
            case RefreshReleased:
            case Refreshing:
                mTitleText.setText("Refreshing...");
                mTitleText.setCompoundDrawables(mProgressDrawable, null, null, null);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        mTitleText.setText(success ? "Refresh completed" : "Refresh failed");
        mTitleText.setCompoundDrawables(null, null, null, null);
        if (success) {
            mLastTime = new Date();
            mLastUpdateText.setText("Last update " + DateFormat.getTimeInstance().format(mLastTime));
            mLastUpdateText.setVisibility(mEnableLastTime ? VISIBLE : GONE);
        }
        // Returns 0, so the header closes at once, while the library's header returns its finish
        // delay (500 ms by default).
        return 0;
    }

    /** As the library: the first colour is the background, the second (if any) the text. */
    @Override
    public void setPrimaryColors(int... colors) {
        super.setPrimaryColors(colors);
        if (colors.length > 1) {
            mLastUpdateText.setTextColor(colors[1]);
        }
    }
}
