/*
 * Applies each VoucherListEntity published by VoucherViewModel to a VoucherListFragment. It ends
 * the running refresh or load-more, then replaces or extends the adapter data. A null value, which
 * VoucherStateObserver sets on failure, empties the list. It is attached with observeForever, so
 * it keeps running until onDestroyView removes it.
 */
package app.favorite.ui;

import android.view.ViewGroup;

import com.renvozo.rensarix.common.data.activity.VoucherListEntity;
import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.user.viewmodel.VoucherViewModel;

import app.ids.drawable.ViewIds;

import app.log.Logger;

import androidx.lifecycle.Observer;

import java.util.Collection;

public final class VoucherListObserver<T> implements Observer<VoucherListEntity> {
    public final VoucherListFragment fragment;

    public VoucherListObserver(VoucherListFragment voucherListFragment) {
        this.fragment = voucherListFragment;
    }

    @Override
    public final void onChanged(VoucherListEntity voucherListEntity) {
        // pendingRefresh selects finishRefresh(true). VoucherLoadMoreListener clears it before
        // loadMore, so later pages get finishLoadMore().
        if (((VoucherViewModel) this.fragment.getViewModel()).getPendingRefresh()) {
            ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRefreshLayout)).finishRefresh(true);
        } else {
            ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRefreshLayout)).finishLoadMore();
        }
        // Rows are cleared only when the RecyclerView has children; the adapter is then reset with
        // setData(null, true).
        if (voucherListEntity == null) {
            ViewGroup recyclerView = ((YmyyRefreshLayout) this.fragment.findCachedView(ViewIds.mRefreshLayout)).getRecyclerView();
            if (recyclerView.getChildCount() > 0) {
                recyclerView.removeAllViews();
                VoucherListFragment.getAdapter(this.fragment).setData(null, true);
            }
            return;
        }
        try {
            // Page 1 replaces the adapter data with true as the second argument, and later pages
            // pass false. onListNotEmpty fires only on page 1: for example, a first page with
            // three vouchers invokes it with true, while an empty first page makes no call.
            if (((VoucherViewModel) this.fragment.getViewModel()).getPage() == 1) {
                VoucherListFragment.getAdapter(this.fragment).setData(voucherListEntity, true);
                Collection list = voucherListEntity.getList();
                // Tell the host that the first page has vouchers
                if (list != null && !list.isEmpty()) {
                    kotlin.jvm.functions.Function1 function1 = this.fragment.onListNotEmpty;
                    if (function1 != null) {
                        function1.invoke(Boolean.TRUE);
                    }
                }
                return;
            }
            VoucherListFragment.getAdapter(this.fragment).setData(voucherListEntity, false);
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
