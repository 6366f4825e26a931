/*
 * Holds a pay order id and an order sku id read from the launching intent and offers two exits.
 * gotoEvaluateDetail opens OrderEvaluateDetailActivity in order mode with those ids. Back, from
 * the system or the title bar, opens OrderListActivity on tab 3. Both exits finish this activity.
 */
package com.renvozo.rensarix.mainpage.ui.order.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModel;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.view.SimpleTitleBar;

import app.ids.drawable.LayoutIds;
import app.load.state.LoadViewModel;
import app.common.util2.CommonUtils;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import java.util.HashMap;

@Route(path = "/comment/resultSuccess")
public final class OrderEvaluateSuccessActivity extends CommonBaseActivity {
    public HashMap cachedViews;
    /**
     * Defaults stay "" unless onCreate finds the keys; orderSkuId is read from the "skuOrderId"
     * extra.
     */
    @Autowired
    public String payOrderId = "";
    @Autowired
    public String orderSkuId = "";

    /**
     * Does not call super. It opens the order list with pos 3, which OrderListActivity uses as the
     * tab index of its fourth page (pageType 3). It then finishes so this screen leaves the back
     * stack.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, OrderListActivity.class);
        intent.putExtra("pos", 3);
        this.startActivity(intent);
        this.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitleText("");
        if (this.getIntent() != null) {
            // A key that is present but yields null, such as a null or non-string value, throws
            // NullPointerException.
            if (this.getIntent().hasExtra("payOrderId")) {
                String extra = this.getIntent().getStringExtra("payOrderId");
                if (extra == null) {
                    throw new NullPointerException();
                }
                this.payOrderId = extra;
            }

            if (this.getIntent().hasExtra("skuOrderId")) {
                String extra = this.getIntent().getStringExtra("skuOrderId");
                if (extra == null) {
                    throw new NullPointerException();
                }
                this.orderSkuId = extra;
            }
        }

        SimpleTitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            // Title bar back goes through onBackPressed, so both back paths behave the same.
            titleBar.setLeftClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View it) {
                    OrderEvaluateSuccessActivity.this.onBackPressed();
                }
            });
        }

    }

    @Override
    public int getLayoutId() {
        return LayoutIds.ymyy_activity_order_evaluate_success;
    }

    @Override
    public BaseViewModel createViewModel() {
        ViewModel viewModel = ViewModelProviders.of(this).get(LoadViewModel.class);
        return (LoadViewModel) viewModel;
    }

    /**
     * Takes a View so it can serve as a layout click handler. It checks the ids like
     * openOrderDetail and finishes in both cases, so with a missing id the screen closes after the
     * toast.
     */
    public final void gotoEvaluateDetail(View view) {
        String payOrderId = this.payOrderId;
        String orderSkuId = this.orderSkuId;
        if (TextUtils.isEmpty(payOrderId) != true && TextUtils.isEmpty(orderSkuId) != true) {
            Intent intent = new Intent(this, OrderEvaluateDetailActivity.class);
            intent.putExtra("INTENT_KEY_ORDER", payOrderId);
            intent.putExtra("INTENT_KEY_ORDER_SKU", orderSkuId);
            intent.putExtra("INTENT_KEY_CUSTOMER", false);
            this.startActivity(intent);
        } else {
            CommonUtils.showToast("未获取到订单信息");
        }

        this.finish();
    }

    @Override
    public View findViewCached(int id) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }

        View view = (View) this.cachedViews.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.cachedViews.put(id, view);
        }

        return view;
    }
}
