/*
 * Shows one evaluation's details in a list whose header is an avatar view, whose body is a picture
 * adapter and whose footer is a detail view. onCreate takes the route-injected ids and reads the
 * INTENT_KEY_CUSTOMER flag. The flag decides whether the view model is keyed by spu, sku, tab and
 * remark ids or by pay order and order sku ids. onCreate copies those ids into the view model,
 * subscribes EvaluateDetailObserver to its detail data and calls loadDetail. onRefresh repeats
 * that load with the stored ids, and the two static open methods build the intents that select
 * each mode.
 */
package com.renvozo.rensarix.mainpage.ui.order.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kevin.wraprecyclerview.WrapRecyclerView;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.view.SimpleTitleBar;
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.OrderEvaluateDetailViewModel;
import com.renvozo.rensarix.mainpage.ui.order.widget.EvaluateAvatarView;
import com.renvozo.rensarix.mainpage.ui.order.widget.EvaluateDetailView;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.mechanism.order.EvaluatePicAdapter;
import app.order.listener.EvaluateDetailClickListener;
import app.order.listener.EvaluateDetailObserver;
import app.common.util2.CommonUtils;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModelKt;

import java.util.HashMap;

@Route(path = "/comment/details")
public final class OrderEvaluateDetailActivity extends CommonBaseActivity {
    /**
     * Header and footer of the list, built and hidden in onCreate; the static getters below hand
     * them to code outside the class.
     */
    public EvaluateAvatarView avatarView;
    public EvaluateDetailView evaluateDetailView;
    public EvaluatePicAdapter adapter;
    /**
     * Lazily created map from view id to the view that findViewCached found for it.
     */
    public HashMap cachedViews;
    /**
     * Route fallbacks: each is used only when the matching INTENT_KEY_ extra is absent, and holds
     * null after injection if the route also lacked its key.
     */
    @Autowired
    public String payOrderId = "";
    @Autowired
    public String orderSkuId = "";
    @Autowired
    public String spuId = "";
    @Autowired
    public String skuId = "";
    @Autowired
    public String remarkId = "";
    @Autowired
    public String tabId = "";

    public static final EvaluateAvatarView getAvatarView(OrderEvaluateDetailActivity activity) {
        return activity.avatarView;
    }

    public static final EvaluateDetailView getEvaluateDetailView(OrderEvaluateDetailActivity activity) {
        return activity.evaluateDetailView;
    }

    @Override
    public String getSpmPage() {
        return "rensarix_commentdetailpage";
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.ymyy_activity_order_evaluate_detail;
    }

    /**
     * Reloads with whatever ids onCreate put in the view model, so it needs onCreate to have run
     * first.
     */
    @Override
    public void onRefresh() {
        ((OrderEvaluateDetailViewModel) this.getViewModel()).loadDetail();
    }

    /**
     * ViewModelProviders ties the instance to this activity and returns the same one on later
     * calls; every getViewModel() use here casts to OrderEvaluateDetailViewModel, so the type
     * requested must stay this one.
     */
    @Override
    public BaseViewModel createViewModel() {
        ViewModel viewModel = ViewModelProviders.of(this).get(OrderEvaluateDetailViewModel.class);
        return (OrderEvaluateDetailViewModel) viewModel;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // fills the @Autowired ids from a route link's query
        ARouter.getInstance().inject(this);
        this.setTitleText("");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        WrapRecyclerView listView = (WrapRecyclerView) this.findViewCached(ViewIds.listView);
        listView.setLayoutManager(layoutManager);
        this.avatarView = new EvaluateAvatarView(this);
        this.evaluateDetailView = new EvaluateDetailView(this);
        // Both start hidden; nothing in this class shows them again.
        this.avatarView.setVisibility(View.GONE);
        this.evaluateDetailView.setVisibility(View.GONE);

        // header and footer: the list keeps them until its adapter is set
        ((WrapRecyclerView) this.findViewCached(ViewIds.listView)).addHeaderView(this.avatarView);
        ((WrapRecyclerView) this.findViewCached(ViewIds.listView)).addFooterView(this.evaluateDetailView);

        this.adapter = new EvaluatePicAdapter(this);
        ((WrapRecyclerView) this.findViewCached(ViewIds.listView)).setAdapter(this.adapter);

        Intent intent = this.getIntent();
        // With no intent the view model ids stay as they were and loadDetail still runs. Otherwise
        // INTENT_KEY_CUSTOMER defaults to false, so a plain route link takes the order branch: for
        // /comment/details?payOrderId=P1&orderSkuId=S1 there are no INTENT_KEY_ORDER extras, so
        // the view model gets P1 and S1 from the injected fields.
        if (intent != null) {
            ((OrderEvaluateDetailViewModel) this.getViewModel()).isCustomer = intent.getBooleanExtra("INTENT_KEY_CUSTOMER", false);
            // customer view is keyed by spu/sku/tab/remark, the order view by the order ids
            if (((OrderEvaluateDetailViewModel) this.getViewModel()).isCustomer) {
                // In each block an explicit INTENT_KEY_ extra wins over the injected field; a key
                // that is present but yields null from getStringExtra, such as a null or
                // non-string value, throws NullPointerException and ends onCreate.
                if (intent.hasExtra("INTENT_KEY_SPU")) {
                    OrderEvaluateDetailViewModel viewModel = (OrderEvaluateDetailViewModel) this.getViewModel();
                    String extra = intent.getStringExtra("INTENT_KEY_SPU");
                    if (extra == null) {
                        throw new NullPointerException();
                    }
                    viewModel.spuId = extra;
                } else {
                    ((OrderEvaluateDetailViewModel) this.getViewModel()).spuId = this.spuId;
                }

                if (intent.hasExtra("INTENT_KEY_SKU")) {
                    OrderEvaluateDetailViewModel viewModel = (OrderEvaluateDetailViewModel) this.getViewModel();
                    String extra = intent.getStringExtra("INTENT_KEY_SKU");
                    if (extra == null) {
                        throw new NullPointerException();
                    }
                    viewModel.skuId = extra;
                } else {
                    ((OrderEvaluateDetailViewModel) this.getViewModel()).skuId = this.skuId;
                }

                if (intent.hasExtra("INTENT_KEY_TAB")) {
                    OrderEvaluateDetailViewModel viewModel = (OrderEvaluateDetailViewModel) this.getViewModel();
                    String extra = intent.getStringExtra("INTENT_KEY_TAB");
                    if (extra == null) {
                        throw new NullPointerException();
                    }
                    viewModel.tabId = extra;
                } else {
                    ((OrderEvaluateDetailViewModel) this.getViewModel()).tabId = this.tabId;
                }

                if (intent.hasExtra("INTENT_KEY_REMARK_ID")) {
                    OrderEvaluateDetailViewModel viewModel = (OrderEvaluateDetailViewModel) this.getViewModel();
                    String extra = intent.getStringExtra("INTENT_KEY_REMARK_ID");
                    if (extra == null) {
                        throw new NullPointerException();
                    }
                    viewModel.remarkId = extra;
                } else {
                    ((OrderEvaluateDetailViewModel) this.getViewModel()).remarkId = this.remarkId;
                }
            } else {
                // This branch leaves the view model's spu, sku, tab and remark ids untouched, just
                // as the customer branch leaves the order ids untouched.
                if (intent.hasExtra("INTENT_KEY_ORDER_SKU")) {
                    OrderEvaluateDetailViewModel viewModel = (OrderEvaluateDetailViewModel) this.getViewModel();
                    String extra = intent.getStringExtra("INTENT_KEY_ORDER_SKU");
                    if (extra == null) {
                        throw new NullPointerException();
                    }
                    viewModel.orderSkuId = extra;
                } else {
                    ((OrderEvaluateDetailViewModel) this.getViewModel()).orderSkuId = this.orderSkuId;
                }

                if (intent.hasExtra("INTENT_KEY_ORDER")) {
                    OrderEvaluateDetailViewModel viewModel = (OrderEvaluateDetailViewModel) this.getViewModel();
                    String extra = intent.getStringExtra("INTENT_KEY_ORDER");
                    if (extra == null) {
                        throw new NullPointerException();
                    }
                    viewModel.payOrderId = extra;
                } else {
                    ((OrderEvaluateDetailViewModel) this.getViewModel()).payOrderId = this.payOrderId;
                }
            }
        }

        ((OrderEvaluateDetailViewModel) this.getViewModel()).getDetailData().observe(this, new EvaluateDetailObserver<>(this));
        ((OrderEvaluateDetailViewModel) this.getViewModel()).loadDetail();
        // The title bar can be null, in which case no left-click listener is set.
        SimpleTitleBar titleBar = this.getTitleBar();
        if (titleBar != null) {
            titleBar.setLeftClickListener(new EvaluateDetailClickListener(this));
        }
    }

    /**
     * The first lookup of an id calls findViewById and stores the result; a null result is stored
     * too but looked up again on the next call because get returns null. Entries are never
     * removed, so views are reused for the activity's life.
     */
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

    /**
     * Starts the detail in order mode only when both ids are non-empty, since TextUtils.isEmpty
     * counts null and "" as empty. For example ("P1", "") shows a toast and starts nothing.
     */
    public static final void openOrderDetail(Context context, String payOrderId, String skuOrderId) {
        if (TextUtils.isEmpty(payOrderId) != true && TextUtils.isEmpty(skuOrderId) != true) {
            Intent intent = new Intent(context, OrderEvaluateDetailActivity.class);
            intent.putExtra("INTENT_KEY_ORDER", payOrderId);
            intent.putExtra("INTENT_KEY_ORDER_SKU", skuOrderId);
            intent.putExtra("INTENT_KEY_CUSTOMER", false);
            context.startActivity(intent);
        } else {
            CommonUtils.showToast("未获取到订单信息");
        }
    }

    /**
     * Starts the detail in customer mode only when all four ids are non-empty; any null or empty
     * id shows a toast instead. The true flag makes onCreate read the spu, sku, tab and remark
     * extras.
     */
    public static final void openCommentDetail(Context context, String spuId, String skuId, String tabId, String remarkId) {
        if (TextUtils.isEmpty(spuId) != true && TextUtils.isEmpty(skuId) != true
                && TextUtils.isEmpty(tabId) != true && TextUtils.isEmpty(remarkId) != true) {
            Intent intent = new Intent(context, OrderEvaluateDetailActivity.class);
            intent.putExtra("INTENT_KEY_SPU", spuId);
            intent.putExtra("INTENT_KEY_SKU", skuId);
            intent.putExtra("INTENT_KEY_TAB", tabId);
            intent.putExtra("INTENT_KEY_REMARK_ID", remarkId);
            intent.putExtra("INTENT_KEY_CUSTOMER", true);
            context.startActivity(intent);
        } else {
            CommonUtils.showToast("未获取到评价信息");
        }
    }

}
