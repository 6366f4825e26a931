/*
 * Footer view for a SmartRefreshLayout list that shows a title, a progress bar and an optional
 * image for the load-more states. The layout calls onStateChanged as loading proceeds and
 * setNoMoreData when the list runs out. The shared noMoreData flag keeps the no-more-data look in
 * place by blocking state updates until the flag is cleared. setNoDataImageRes has to run before
 * setNoMoreData(true) for the image to replace the title text. The remaining RefreshFooter
 * callbacks are empty.
 */
package com.renvozo.rensarix.core.widget.refreshview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvozo.rensarix.core.widget.glide.imageload.view.ImageLoaderView;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import app.common.util2.CommonUtils;
import app.res.AppLayout;
import app.res.StringIds;
import app.res.ViewIds;
import app.log.Logger;

public final class YmyyRefreshFooter extends LinearLayout implements RefreshFooter {

    /**
     * Set only through setNoMoreData; while true, onStateChanged returns before touching any view.
     */
    public boolean noMoreData = false;
    /**
     * Becomes true once setNoDataImageRes gets a positive id, and nothing in this class resets it;
     * it makes the no-more-data look show the image instead of the text.
     */
    public boolean noDataImageShown = false;
    public TextView titleText;
    public ProgressBar progressBar;
    public ImageLoaderView noDataImageView;

    public YmyyRefreshFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // With attachToRoot true the returned view is this footer itself, so the lookups below
        // search the freshly inflated children.
        View view = LayoutInflater.from(getContext()).inflate(AppLayout.ymyy_refresh_footer, this, true);
        titleText = (TextView) view.findViewById(ViewIds.tv_footer_title);
        progressBar = (ProgressBar) view.findViewById(ViewIds.pb_footer);
        noDataImageView = (ImageLoaderView) view.findViewById(ViewIds.iv_footer_img);
    }

    // Updates the footer for a new refresh state, matched by the state's ordinal.
    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        // While no-more-data is set, every state change is ignored until setNoMoreData(false) clears the flag.
        if (noMoreData) {
            return;
        }
        // Only ordinals 0, 10 and 15 change the views; any other state leaves the footer as it
        // was.
        switch (newState.ordinal()) {
            case 0:
                setStateNone();
                break;
            // Shows the finish text with both the spinner and the image hidden.
            case 15:
                Logger.log("YmyyRefreshFooter", "setStateFinish");
                if (titleText != null) {
                    titleText.setText(CommonUtils.getLocalizedString(StringIds.ymyy_srl_footer_finish));
                }
                if (titleText != null) {
                    titleText.setVisibility(VISIBLE);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(GONE);
                }
                if (noDataImageView != null) {
                    noDataImageView.setVisibility(GONE);
                }
                break;
            // Shows the load-more text with the spinner visible and the image hidden.
            case 10:
                Logger.log("YmyyRefreshFooter", "setStateLoad");
                if (titleText != null) {
                    titleText.setText(CommonUtils.getLocalizedString(StringIds.ymyy_load_more));
                }
                if (titleText != null) {
                    titleText.setVisibility(VISIBLE);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(VISIBLE);
                }
                if (noDataImageView != null) {
                    noDataImageView.setVisibility(GONE);
                }
                break;
        }
    }

    // Switches the footer into or out of the no-more-data state.
    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Passing the current value returns at once without touching the views; every path returns
        // true.
        if (this.noMoreData == noMoreData) {
            return true;
        }

        this.noMoreData = noMoreData;
        // This text is written on both paths; when the flag is being cleared, setStateNone
        // replaces it right after.
        if (titleText != null) {
            titleText.setText(CommonUtils.getLocalizedString(StringIds.ymyy_no_more_data));
        }
        if (noMoreData) {
            Logger.log("YmyyRefreshFooter", "setStateNoMoreData");
            // If an image was set, the image takes the place of the title; otherwise the title
            // text shows and the image stays hidden.
            if (noDataImageShown) {
                if (titleText != null) {
                    titleText.setVisibility(GONE);
                }
                if (noDataImageView != null) {
                    noDataImageView.setVisibility(VISIBLE);
                }
            } else {
                if (titleText != null) {
                    titleText.setText(CommonUtils.getLocalizedString(StringIds.ymyy_no_more_data));
                }
                if (titleText != null) {
                    titleText.setVisibility(VISIBLE);
                }
                if (noDataImageView != null) {
                    noDataImageView.setVisibility(GONE);
                }
            }
            if (progressBar != null) {
                progressBar.setVisibility(GONE);
            }
        } else {
            // Clearing the flag resets the footer to its idle look, and onStateChanged reacts
            // again from the next state change.
            setStateNone();
        }
        return true;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        return 0;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
    }

    @Override
    public void onHorizontalDrag(float percent, int offset, int height) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    /**
     * Idle look, with the pulling text visible and the spinner and image hidden; used for ordinal
     * 0 and when no-more-data is cleared.
     */
    public final void setStateNone() {
        Logger.log("YmyyRefreshFooter", "setStateNone");
        if (titleText != null) {
            titleText.setText(CommonUtils.getLocalizedString(StringIds.ymyy_srl_footer_pulling));
        }
        if (titleText != null) {
            titleText.setVisibility(VISIBLE);
        }
        if (progressBar != null) {
            progressBar.setVisibility(GONE);
        }
        if (noDataImageView != null) {
            noDataImageView.setVisibility(GONE);
        }
    }

    /**
     * Ids of zero or below are ignored, so this method can only switch image mode on, never off.
     */
    public final void setNoDataImageRes(int resId) {
        if (resId > 0) {
            noDataImageShown = true;
            if (noDataImageView != null) {
                noDataImageView.setImageResource(resId);
            }
        }
    }
}
