/*
 * Turns LoadState values from VoucherViewModel's status data into refresh-layout calls for a
 * VoucherListFragment. IdleState is ignored. RefreshState ends the refresh or load-more, and
 * FailureState hides loading, shows the failure view and clears the list. This observer is bound
 * to the view lifecycle, unlike VoucherListObserver.
 */
package app.favorite.ui;

import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.user.viewmodel.VoucherViewModel;

import app.load.state.LoadState;
import app.load.state.RefreshType;
import app.ids.drawable.ViewIds;

import androidx.lifecycle.Observer;

public final class VoucherStateObserver<T> implements Observer<LoadState> {
    public final VoucherListFragment fragment;

    public VoucherStateObserver(VoucherListFragment voucherListFragment) {
        this.fragment = voucherListFragment;
    }

    @Override
    public final void onChanged(LoadState loadState) {
        if (!(loadState instanceof LoadState.IdleState)) {
            if (loadState instanceof LoadState.RefreshState) {
                RefreshType refreshType = loadState.refreshType;
                // For the first page, keepContent true also marks that no more pages exist, so a
                // single-page result turns off further load-more.
                if (refreshType instanceof RefreshType.FirstPage) {
                    ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRefreshLayout)).finishRefresh(true);
                    if (loadState.keepContent) {
                        ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRefreshLayout)).finishLoadMoreWithNoMoreData();
                    }
                } else if (refreshType instanceof RefreshType.NextPage) {
                    // keepContent true is what VoucherLoadMoreListener sends once the view model
                    // is finished, so load-more ends with no more data.
                    if (loadState.keepContent) {
                        ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRefreshLayout)).finishLoadMoreWithNoMoreData();
                    } else {
                        ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRefreshLayout)).finishLoadMore();
                    }
                }
            } else if (loadState instanceof LoadState.FailureState) {
                // Setting the list to null makes VoucherListObserver clear any rows. Both finish
                // calls pass false, so whichever gesture was running ends as failed.
                VoucherListFragment voucherListFragment = this.fragment;
                voucherListFragment.hideLoading(loadState.message);
                ((VoucherViewModel) voucherListFragment.getViewModel()).showLoadFailed();
                ((VoucherViewModel) this.fragment.getViewModel()).getVoucherList().setValue(null);
                ((YmyyRefreshLayout) voucherListFragment.findCachedView(ViewIds.mRefreshLayout)).finishRefresh(false);
                ((YmyyRefreshLayout) voucherListFragment.findCachedView(ViewIds.mRefreshLayout)).finishLoadMore(false);
            }
        }
    }
}
