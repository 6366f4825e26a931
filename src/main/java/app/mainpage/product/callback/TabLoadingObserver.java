/*
 * Ends a product tab's load-more indicator according to each load state. A failure finishes it as
 * failed, a refresh state with keepContent set marks that there is no more data, and any other
 * refresh state finishes it normally. Other states are ignored. A missing refresh layout is
 * skipped, and exceptions are logged.
 */
package app.mainpage.product.callback;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.load.state.LoadState;
import com.blankj.utilcode.util.LogUtils;

public final class TabLoadingObserver<T> implements androidx.lifecycle.Observer<Object> {
    public final QualityProductFragment fragment;


    public TabLoadingObserver(QualityProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object value) {
        // The cast is outside the try, so a value that is not a LoadState throws to the caller. A
        // null value fails both instanceof checks and is ignored.
        LoadState state = (LoadState)value;

        try {
            if (state instanceof LoadState.FailureState) {
                SmartRefreshLayout refreshLayout = this.fragment.getRefreshLayout();
                if (refreshLayout != null) {
                    refreshLayout.finishLoadMore(false);
                }
            } else if (state instanceof LoadState.RefreshState) {
                if (state.keepContent) {
                    SmartRefreshLayout refreshLayout = this.fragment.getRefreshLayout();
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                } else {
                    SmartRefreshLayout refreshLayout = this.fragment.getRefreshLayout();
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadMore();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }
}
