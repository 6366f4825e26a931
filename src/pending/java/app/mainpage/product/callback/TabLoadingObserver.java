package app.mainpage.product.callback;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.load.state.LoadState;
import com.blankj.utilcode.util.LogUtils;

/**
 * Maps load states of a product tab onto its refresh layout; other states change nothing.
 */
public final class TabLoadingObserver<T> implements androidx.lifecycle.Observer {
    public final QualityProductFragment fragment;


    public TabLoadingObserver(QualityProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object value) {
        LoadState state = (LoadState)value;

        try {
            if (state instanceof LoadState.FailureState) {
                SmartRefreshLayout refreshLayout = QualityProductFragment.getRefreshLayout(this.fragment);
                // The layout can be missing, in which case the state is dropped.
                if (refreshLayout != null) {
                    refreshLayout.k(false);
                }
            } else if (state instanceof LoadState.RefreshState) {
                // keepContent picks which of the two refresh-layout calls is made.
                if (state.keepContent) {
                    SmartRefreshLayout refreshLayout = QualityProductFragment.getRefreshLayout(this.fragment);
                    if (refreshLayout != null) {
                        refreshLayout.l();
                    }
                } else {
                    SmartRefreshLayout refreshLayout = QualityProductFragment.getRefreshLayout(this.fragment);
                    if (refreshLayout != null) {
                        refreshLayout.h();
                    }
                }
            }
        } catch (Exception e) {
            LogUtils.e(e);
        }

    }
}
