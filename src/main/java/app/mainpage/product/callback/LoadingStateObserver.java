package app.mainpage.product.callback;

import android.view.View;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.ids.drawable.ViewIds;
import app.load.state.LoadState;

/**
 * Drives the refresh layout from the load state. Idle, and any state other than Refresh or
 * Failure, leaves it untouched.
 */
public final class LoadingStateObserver<T> implements androidx.lifecycle.Observer<Object> {
    public final QualityMainFragment fragment;

    public LoadingStateObserver(QualityMainFragment qualityMainFragment) {
        this.fragment = qualityMainFragment;
    }

    @Override
    public void onChanged(Object o1) {
        LoadState it = (LoadState) o1;
        if (it instanceof LoadState.IdleState) {
            return;
        }
        // Only success makes the layout visible. Failure leaves visibility as
        // it was.
        if (it instanceof LoadState.RefreshState) {
            SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) this.fragment.findCachedView(ViewIds.mRefreshLayout);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(smartRefreshLayout, "mRefreshLayout");
            smartRefreshLayout.setVisibility(View.VISIBLE);
            ((SmartRefreshLayout) this.fragment.findCachedView(ViewIds.mRefreshLayout)).finishRefresh(500, true, false);
        } else if (it instanceof LoadState.FailureState) {
            ((SmartRefreshLayout) this.fragment.findCachedView(ViewIds.mRefreshLayout)).finishRefresh(false);
        }
    }
}
