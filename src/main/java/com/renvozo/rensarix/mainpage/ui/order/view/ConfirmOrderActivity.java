/*
 * Sets up the order confirmation screen from its intent extras, in onCreate. The skuList extra is
 * parsed into the view model's skuList, and the view model's sku JSON is then split into
 * submission entities keyed in orderSubmissionMap. One adapter has four row types registered and
 * is bound to the items list. Every priced response rebuilds that list in showConfirmInfo, which
 * also sets the totals and advancePrice. The commit, back, result and button-visibility listeners
 * are each handed this activity. Pay results arrive through EventBus between the registration at
 * the end of onCreate and the unregistration in onDestroy.
 */
package com.renvozo.rensarix.mainpage.ui.order.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.renvozo.pay.event.PayResultEvent;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.common.data.CartConfirmOrderEntity;
import com.renvozo.rensarix.common.data.ConfirmOrderEntity;
import com.renvozo.rensarix.common.data.ConfirmOrderMechanismEntity;
import com.renvozo.rensarix.common.data.ConfirmOrderPhoneEntity;
import com.renvozo.rensarix.common.data.ConfirmOrderWarningEntity;
import com.renvozo.rensarix.common.data.OrderSubmissionEntity;
import com.renvozo.rensarix.core.widget.multitype.BaseItemMultiClickListener;
import com.renvozo.rensarix.core.widget.multitype.MultiTypeAdapter;
import com.renvozo.rensarix.core.widget.view.SimpleTitleBar;
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.OrderViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.common.NetworkTypeCache;
import app.common.util2.CommonUtils;
import app.core.AppManager;
import app.event2.OrderStateModifyEvent;
import app.ids.drawable.ViewIds;
import app.mechanism.order.ConfirmOrderOrgBinder;
import app.mechanism.order.PhoneNumberDelegate;
import app.mechanism.order.TotalPriceDelegate;
import app.mechanism.order.WarningDelegate;
import app.order.listener.CartConfirmListType;
import app.order.listener.CommitButtonVisibilityObserver;
import app.order.listener.ConfirmOrderBackListener;
import app.order.listener.ConfirmOrderResultObserver;
import app.order.listener.ConfirmOrderSubmitListener;
import app.order.listener.SkuSubmissionListType;
import app.order.listener.VoucherResultListener;
import i.a.a.c.router.PageRouter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 确认订单. Opened with the chosen skus (a JSON list of sku, org and count) from the cart
 * (entrance 2) or a product page (entrance 1). It asks the server to price them, shows each org's
 * goods, the phone the order goes to, the agreement and the totals; the commit button places the
 * order ({@link ConfirmOrderSubmitListener}) and the result goes on to pay
 * ({@link ConfirmOrderResultObserver}); the pay result of that cashier opens the pay result screen.
 */
public final class ConfirmOrderActivity extends CommonBaseActivity<OrderViewModel> implements BaseItemMultiClickListener {

    /**
     * Defaults to 1 when the extra is missing. Only 2 changes the rows, by adding the order row.
     */
    public int entrance = 1;
    /** Set when the order is a quality-controlled one (business type 2). */
    public boolean isSpecial;
    public boolean firstLoad = true;
    /**
     * Empty until the first priced response fills it. Every later response gets this value written
     * back into its user data, so a number changed on this screen survives a refresh.
     */
    public String mobile = "";
    /**
     * Taken from the latest response's advance total and passed to the pay result screen.
     */
    public double advancePrice;
    /**
     * Passed with advancePrice to the pay result screen when a pay event arrives.
     */
    public String payOrderId;
    /**
     * This is the same list the adapter is given. Rows change by editing it and then notifying the
     * adapter.
     */
    public final ArrayList<Object> items = new ArrayList<>();
    public final MultiTypeAdapter multiTypeAdapter = new MultiTypeAdapter();
    /** Keyed by sku id followed by org id. */
    public final LinkedHashMap<String, OrderSubmissionEntity> orderSubmissionMap = new LinkedHashMap<>();
    public final ArrayList<CartConfirmOrderEntity> cartConfirmOrders = new ArrayList<>();
    public WarningDelegate confirmOrderWarningItemViewBinder;

    /**
     * Puts the three extras that onCreate reads back, under the same keys.
     */
    public static Intent createIntent(Context context, String skuList, int entrance, boolean isSpecial) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("skuList", skuList);
        intent.putExtra("entrance", entrance);
        intent.putExtra("isSpecial", isSpecial);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return com.renvozo.yyym.R.layout.ymyy_activity_confirm_order;
    }

    @Override
    public OrderViewModel createViewModel() {
        return ViewModelProviders.of(this).get(OrderViewModel.class);
    }

    @Override
    public void onRefresh() {
        // A refresh sends the same pricing request as onCreate. Its response goes through
        // showConfirmInfo again, so the phone entered here is kept.
        getViewModel().getConfirmOrderListInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(com.renvozo.yyym.R.string.ymyy_order_confirm_title));
        entrance = getIntent().getIntExtra("entrance", 1);
        isSpecial = getIntent().getBooleanExtra("isSpecial", false);
        String skuList = getIntent().getStringExtra("skuList");
        OrderViewModel viewModel = getViewModel();
        // Without a skuList extra, the view model's skuList and the submission map are left
        // untouched, but the pricing request at the end still goes out.
        if (!TextUtils.isEmpty(skuList)) {
            viewModel.skuList = GsonUtils.fromJson(skuList, new CartConfirmListType().getType());
            // getSkuJson is called only after skuList has been assigned from the extra.
            List<OrderSubmissionEntity> submissions = GsonUtils.fromJson(viewModel.getSkuJson(), new SkuSubmissionListType().getType());
            for (OrderSubmissionEntity entity : submissions) {
                // A repeated sku and org pair keeps only its last entity. LinkedHashMap keeps the
                // entities in parse order.
                orderSubmissionMap.put(entity.getSku_id() + entity.getOrg_id(), entity);
            }
        }

        confirmOrderWarningItemViewBinder = new WarningDelegate(this, this);
        multiTypeAdapter.register(ConfirmOrderMechanismEntity.class, new ConfirmOrderOrgBinder());
        multiTypeAdapter.register(ConfirmOrderPhoneEntity.class, new PhoneNumberDelegate(this, this));
        multiTypeAdapter.register(ConfirmOrderWarningEntity.class, confirmOrderWarningItemViewBinder);
        TotalPriceDelegate totalPriceDelegate = new TotalPriceDelegate(this);
        // The total price row appears only for entrance 2, so the voucher listener and view model
        // set here matter only for cart orders.
        totalPriceDelegate.voucherSelector = new VoucherResultListener(this);
        totalPriceDelegate.viewModel = viewModel;
        multiTypeAdapter.register(ConfirmOrderEntity.class, totalPriceDelegate);
        // The list is still empty here. showConfirmInfo fills this same list later.
        multiTypeAdapter.setItems(items);
        RecyclerView list = (RecyclerView) findViewCached(ViewIds.mRvOrder);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(multiTypeAdapter);

        // Each new confirm entity rebuilds every row from scratch.
        viewModel.getConfirmOrderEntity().observe(this, this::showConfirmInfo);
        viewModel.getDataIsEmpty().observe(this, new CommitButtonVisibilityObserver<>(this));
        viewModel.getOrderResult().observe(this, new ConfirmOrderResultObserver<>(this));
        findViewCached(com.renvozo.yyym.R.id.mTvConfirmCommit).setOnClickListener(new ConfirmOrderSubmitListener(this));
        SimpleTitleBar titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setLeftClickListener(new ConfirmOrderBackListener(this));
        }
        // The first pricing request goes out only after all observers are attached, so its
        // response cannot be missed.
        viewModel.getConfirmOrderListInfo();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /** Paid (20) or failed (21) in the cashier that this screen opened (pay source 1, set by OrderViewModel). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayResultEvent event) {
        // Acts only when the cached network type is 1 and the event type is 20 or 21. Any other
        // event is ignored.
        if (NetworkTypeCache.cachedNetworkType == 1 && (event.getType() == 20 || event.getType() == 21)) {
            PayResultActivity.start(this, event.getType() == 20, payOrderId, advancePrice);
            // Also posts an order state change that carries whether the payment succeeded (type
            // 20).
            EventBus.getDefault().post(new OrderStateModifyEvent(true, event.getType() == 20));
        }
    }

    private void showConfirmInfo(ConfirmOrderEntity entity) {
        // Rows are rebuilt in a fixed order: one per product_data entry, the order row for cart
        // orders, the phone row, then the warning row. For example, a cart order with two product
        // entries gives five rows.
        items.clear();
        items.addAll(entity.getProduct_data());
        // From the cart (entrance 2) the order itself is a row: its totals and voucher choice.
        if (entrance == 2) {
            items.add(entity);
        }
        // A phone already entered here wins over the server's.
        if (TextUtils.isEmpty(mobile)) {
            mobile = entity.getUser_data().getMt_phone();
        } else {
            entity.getUser_data().setMt_phone(mobile);
        }
        items.add(entity.getUser_data());
        // The warning row, with its tips and their links, is left out when AppManager.productName
        // is "app".
        if (!"app".equals(AppManager.productName)) {
            items.add(new ConfirmOrderWarningEntity(entity.getConfirm_tips(), entity.getConfirm_tips_url(),
                    entity.getConfirm_tips_privacy_url(), entity.getConfirm_tips_service_url()));
        }
        multiTypeAdapter.notifyDataSetChanged();
        // Kept so a later pay event can pass it to the pay result screen.
        advancePrice = entity.getAdvance_price_total();
        ((TextView) findViewCached(ViewIds.mTvTotalPrice)).setText(entity.getAdvance_price_total_str());
        ((TextView) findViewCached(ViewIds.mTvSurplusPrice)).setText(entity.getRest_price_total_str());
        // A toast appears only when the response carries non-empty toast text.
        if (!TextUtils.isEmpty(entity.getToast())) {
            CommonUtils.showToastIfAlive(this, entity.getToast());
        }
    }

    /** 1010: a link of the warning row (privacy policy, service agreement) opens in the web view. */
    @Override
    public void onBaseItemMultiClick(int type, int position, Object data) {
        // Clicks of any other type, and link data that is not a string or is empty, are ignored.
        if (type == 1010 && data instanceof String && !TextUtils.isEmpty((String) data)) {
            PageRouter.INSTANCE.routeToPage(this, "mbyy.ymyy://H5?url=" + data);
        }
    }
}
