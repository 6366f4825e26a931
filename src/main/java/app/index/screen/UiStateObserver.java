/*
 * Applies each LoadState emitted for the home screen to its views. A RefreshState ends the
 * pull-to-refresh animation, shows the title background and re-enables pulling. A FailureState
 * shows a toast, ends the animation and hides the title background. IdleState changes nothing, and
 * the refresh layout and title view fields are null-checked on every use because either may be
 * absent.
 */
package app.index.screen;

import android.view.View;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import app.common.util2.CommonUtils;
import app.load.state.LoadState;

import androidx.lifecycle.Observer;

public final class UiStateObserver<T> implements Observer<LoadState> {
    public final HomeFragment fragment;

    public UiStateObserver(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(LoadState it) {
        if (it instanceof LoadState.IdleState) {
        } else if (it instanceof LoadState.RefreshState) {
            // The refresh animation is ended in both the refresh and the failure branch, so the
            // spinner stops whichever way the load ends.
            SmartRefreshLayout smartRefreshLayout = fragment.refreshLayout4;
            if (smartRefreshLayout != null) {
                smartRefreshLayout.finishRefresh();
            }
            View view = fragment.titleBgView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            SmartRefreshLayout smartRefreshLayout2 = fragment.refreshLayout4;
            if (smartRefreshLayout2 != null) {
                smartRefreshLayout2.setEnableRefresh(true);
            }
        } else if (it instanceof LoadState.FailureState) {
            CommonUtils.showToast("网络连接失败,请稍后重试~");
            SmartRefreshLayout smartRefreshLayout3 = fragment.refreshLayout4;
            if (smartRefreshLayout3 != null) {
                smartRefreshLayout3.finishRefresh();
            }
            View view2 = fragment.titleBgView;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
            // Pulling is disabled only when the view model reports loadFailed; otherwise the
            // earlier enable setting stays.
            if (fragment.getViewModel().getLoadFailed()) {
                SmartRefreshLayout smartRefreshLayout4 = fragment.refreshLayout4;
                if (smartRefreshLayout4 != null) {
                    smartRefreshLayout4.setEnableRefresh(false);
                }
            }
        }
    }
}
