/*
 * Shows the after-sale order list, reached by the /order/afterSale route. onCreate paints a white
 * status bar in light mode and sets the layout directly. On a fresh start it adds an
 * OrderListFragment with pageType 6 into fragment_container. The back image finishes the activity,
 * and an access event is tracked.
 */
package com.renvozo.rensarix.mainpage.ui.order.view;

import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;

import com.blankj.utilcode.util.BarUtils;
import androidx.fragment.app.FragmentTransaction;

import app.ids.drawable.ColorRes;
import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.order.listener.OrderListFragment;
import i.a.a.a.a.viewmodel.QualityViewModel;
import app.common.util2.CommonUtils;

import java.util.HashMap;

@Route(path = "/order/afterSale")
public final class RefundOrderActivity extends CommonBaseActivity{


    @Override
    public BaseViewModel createViewModel() {

        return ViewModelProviders.of(this).get(QualityViewModel.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Light mode makes the status bar icons dark, so they stay visible on the white bar.
        BarUtils.setStatusBarColor(this, getResources().getColor(ColorRes.ymyy_core_color_ffffff));
        BarUtils.setStatusBarLightMode(this, true);

        setContentView(LayoutIds.ymyy_activity_refund_order);
        // After recreation the fragment manager restores the fragment by itself, so adding it
        // again would stack a second list.
        if (savedInstanceState == null) {
            OrderListFragment orderListFragment = new OrderListFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("pageType", 6);
            orderListFragment.setArguments(bundle);
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction beginTransaction = fm.beginTransaction();
            beginTransaction.add(ViewIds.fragment_container, orderListFragment);
            beginTransaction.commit();
        }

        ((ImageView) findViewCached(ViewIds.mIvBack)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                RefundOrderActivity.this.finish();
            }
        });

        // Tracked on every onCreate, including recreation after a configuration change.
        CommonUtils.trackEvent("order_list_refund_access");

    }

    public HashMap viewCache;

    /**
     * Views are looked up once and kept in viewCache; a null lookup is tried again on the next
     * call.
     */
    @Override
    public View findViewCached(int viewId) {
        if (this.viewCache == null) {
            viewCache = new HashMap<>();
        }
        Object view = viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return (View) view;
    }

}
