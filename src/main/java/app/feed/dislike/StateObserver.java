/*
 * Reacts to load-state changes from the view model, reaching the list's layout manager and the
 * refresh layout through the FeedFragment it was created with.
 */
package app.feed.dislike;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.load.state.LoadState;

import com.renvozo.rensarix.common.feed.viewmodel.FeedViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import androidx.lifecycle.Observer;

/**
 * 加载状态处理：首页刷新完成时回到顶部并结束刷新
 */
public final class StateObserver<T> implements Observer {
    public StateObserver(FeedFragment feedFragment) {
        this.fragment = feedFragment;
    }

    @Override
    public void onChanged(Object obj) {
        LoadState loadState = (LoadState) obj;
        if (loadState instanceof LoadState.IdleState) {
            return;
        }
        if (loadState instanceof LoadState.RefreshState) {
            // On any other page the scroll position is kept, while finishRefresh below still runs
            // for every refresh state.
            if (((FeedViewModel) this.fragment.getViewModel()).getCurrentPage() == 1) {
                StaggeredGridLayoutManager layoutManager = this.fragment.layoutManager;
                // layoutManager stays null until onViewCreated builds it, so an early refresh
                // state skips the scroll.
                if (layoutManager != null) {
                    layoutManager.scrollToPosition(0);
                }
            }
            SmartRefreshLayout refreshLayout = FeedFragment.getRefreshLayout(this.fragment);
            if (refreshLayout != null) {
                refreshLayout.finishRefresh(true);
            }
        } else {
            boolean z = loadState instanceof LoadState.FailureState;
        }
    }

    public final FeedFragment fragment;
}
