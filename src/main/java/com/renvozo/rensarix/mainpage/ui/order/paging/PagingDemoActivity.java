/*
 * Shows an order list loaded page by page in a RecyclerView. onCreate registers an OrderListEntity
 * binder on one MultiTypeAdapter, then binds that adapter and the inherited refresh layout to the
 * view model's paging manager, which fills them. Status data is observed for screen state, and
 * pull-to-refresh asks the adapter to refresh.
 */
package com.renvozo.rensarix.mainpage.ui.order.paging;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvozo.rensarix.common.data.OrderListEntity;
import com.renvozo.rensarix.core.ui.BaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import app.mechanism.order.OrderItemBinder;
import app.order.paging.PagingDemoObserver;
import app.order.paging.NoOpMultiClickListener;
import app.ids.drawable.ViewIds;
import app.ids.drawable.LayoutIds;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class PagingDemoActivity extends BaseActivity {
    /**
     * Same instance used as the RecyclerView adapter and by the paging manager, so both see one
     * data set.
     */
    public final MultiTypeAdapter adapter = new MultiTypeAdapter();
    public HashMap viewCache21;

    // Static accessor for the inherited refresh layout.
    public static final SmartRefreshLayout accessRefreshLayout(PagingDemoActivity activity) {
        return activity.getRefreshLayout();
    }

    @Override
    public BaseViewModel createViewModel() {
        return new PagingOrderViewModel();
    }

    @Override
    public void onRefresh() {
        // Refresh goes through the adapter rather than the view model.
        this.adapter.refresh();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.ymyy_activity_paging_demo;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setTitleText("paging实现订单列表分页");
        RecyclerView orderList = (RecyclerView) findViewCached(ViewIds.mRvOrder);
        Intrinsics.checkNotNullExpressionValue(orderList, "mRvOrder");
        // Orientation 1 is LinearLayoutManager.VERTICAL, not reversed.
        orderList.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager(this, 1, false)));
        // Each OrderListEntity row uses OrderItemBinder, with a click listener that does nothing.
        this.adapter.register(OrderListEntity.class, new OrderItemBinder(this, NoOpMultiClickListener.INSTANCE));
        RecyclerView orderListView = (RecyclerView) findViewCached(ViewIds.mRvOrder);
        Intrinsics.checkNotNullExpressionValue(orderListView, "mRvOrder");
        // The adapter must be registered and attached before paging is bound, so the first page
        // has a binder to render with.
        orderListView.setAdapter(this.adapter);
        ((PagingOrderViewModel) this.getViewModel()).getStatusData().observe(this, new PagingDemoObserver<>(this));
        ((PagingOrderViewModel) this.getViewModel()).getPagingManager().bindPaging(this.adapter, getRefreshLayout());
    }

    @Override
    public View findViewCached(int viewId) {
        // Same lazy id-to-View cache as the mechanism screen; null results are retried on later
        // calls.
        if (viewCache21 == null) {
            viewCache21 = new HashMap();
        }
        View view;
        view = (View) viewCache21.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache21.put(viewId, view);
        }
        return view;
    }
}
