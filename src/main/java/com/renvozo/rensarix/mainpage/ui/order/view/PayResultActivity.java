/*
 * Shows the outcome of an order payment and sends the user on from it. A caller launches it
 * through start, which packs the success flag, pay order id and price into the intent. onCreate
 * copies those into the PayResultViewModel, shows the success or failure panel, sets resultState
 * and records a tracking event. Later PayResultEvent posts on the main thread can switch the
 * panel, because the activity stays registered on the default EventBus from onCreate until
 * onDestroy. resultState decides which pos the order list opens with when the user backs out,
 * while gotoOrderDetail and repay lead to the order details or a new payment request.
 */
package com.renvozo.rensarix.mainpage.ui.order.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.renvozo.pay.event.PayResultEvent;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.core.widget.view.SimpleTitleBar;
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.PayResultViewModel;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.common.ClickState;
import app.common.PriceFormatter;
import app.event2.OrderFinishedEvent;
import app.order.listener.PayResultBackListener;
import app.common.util2.CommonUtils;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单支付结果页
 */
public final class PayResultActivity extends CommonBaseActivity {

    /**
     * 2 after a success and 1 after a failure; it stays 0 until onCreate sets it, and it is handed
     * to the order list as its pos extra.
     */
    public int resultState;
    public static final Companion companion = new Companion(null);

    @Override
    public int getLayoutId() {
        return LayoutIds.ymyy_activity_pay_result;
    }

    @Override
    public BaseViewModel createViewModel() {
        return ViewModelProviders.of(this).get(PayResultViewModel.class);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Launches nothing when payOrderId is null or empty. Bit 0x10 of defaultMask forces
         * sourceType to 0 whatever was passed, so start(context, true, "A1", 9.9) sends sourceType
         * 0.
         */
        public static void start(Companion instance, Context context, boolean isSuccess, String payOrderId, double price, int sourceType, int defaultMask) {
            // 未传 sourceType 时默认为 0
            if ((defaultMask & 0x10) != 0) {
                sourceType = 0;
            }
            if (!TextUtils.isEmpty(payOrderId)) {
                Intent intent = new Intent(context, PayResultActivity.class);
                intent.putExtra("isSuccess", isSuccess);
                intent.putExtra("payOrderId", payOrderId);
                intent.putExtra("price", price);
                intent.putExtra("sourceType", sourceType);
                context.startActivity(intent);
            }
        }
    }

    /** Opens the result page with the default source type (0). */
    public static void start(Context context, boolean isSuccess, String payOrderId, double price) {
        Companion.start(companion, context, isSuccess, payOrderId, price, 0, 0x10);
    }

    /**
     * 支付成功
     */
    public final void showSuccessView() {
        // The two panels are exclusive: each show method makes one VISIBLE and sets the other
        // GONE, so the hidden one takes no layout space.
        LinearLayout successContainer = (LinearLayout) findViewCached(ViewIds.successContainer);
        successContainer.setVisibility(View.VISIBLE);
        LinearLayout failContainer = (LinearLayout) findViewCached(ViewIds.failContainer);
        failContainer.setVisibility(View.GONE);
    }

    /**
     * 支付失败
     */
    public final void showFailView() {
        LinearLayout failContainer = (LinearLayout) findViewCached(ViewIds.failContainer);
        failContainer.setVisibility(View.VISIBLE);
        LinearLayout successContainer = (LinearLayout) findViewCached(ViewIds.successContainer);
        successContainer.setVisibility(View.GONE);
    }

    public final void gotoOrderDetail(View view) {
        // onCreate sets extraInfo to an empty string, so the sku_order_id extra is empty unless
        // the view model is changed after that.
        String orderId = ((PayResultViewModel) getViewModel()).orderId;
        String skuOrderId = ((PayResultViewModel) getViewModel()).extraInfo;

        Context context = this;
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        intent.putExtra("order_id", orderId);
        intent.putExtra("sku_order_id", skuOrderId);

        // With CLEAR_TOP, a details page already in the task comes forward and the activities
        // above it are cleared, instead of another copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        // Listeners of OrderFinishedEvent are told the order flow ended before this page finishes;
        // onBackPressed posts the same event.
        EventBus.getDefault().post(new OrderFinishedEvent(true));

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("类型", "查看订单详情");
        paramMap.put("订单ID", ((PayResultViewModel) getViewModel()).orderId);
        CommonUtils.trackEventParams("pay_result", paramMap);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back goes to the order list, not to the previous screen; after a failed payment pos is
        // 1, after a success it is 2.
        int resultState = this.resultState;
        Intent intent = new Intent(this, OrderListActivity.class);
        intent.putExtra("pos", resultState);
        startActivity(intent);
        EventBus.getDefault().post(new OrderFinishedEvent(true));
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText("支付中心");

        //接收支付回传信息
        EventBus.getDefault().register(this);

        Intent intent = getIntent();
        // getBooleanExtra defaults to true, so an intent without isSuccess counts as a success;
        // only a null intent reaches throwNpe.
        Boolean isSuccess = intent != null ? intent.getBooleanExtra("isSuccess", true) : null;
        if (isSuccess == null) {
            Intrinsics.throwNpe();
        }
        ((PayResultViewModel) getViewModel()).isFirstLoad = isSuccess;
        // A missing payOrderId throws a NullPointerException here, unlike isSuccess and price,
        // which both have defaults.
        String payOrderId = intent != null ? intent.getStringExtra("payOrderId") : null;
        if (payOrderId == null) {
            Intrinsics.throwNpe();
        }
        ((PayResultViewModel) getViewModel()).orderId = payOrderId;
        ((PayResultViewModel) getViewModel()).extraInfo = "";
        Intent priceIntent = getIntent();
        // A missing price becomes 0.0 and is shown as such.
        Double price = priceIntent != null ? priceIntent.getDoubleExtra("price", 0.0) : null;
        if (price == null) {
            Intrinsics.throwNpe();
        }
        ((PayResultViewModel) getViewModel()).payAmount = price;
        PriceFormatter.setPrice(
                PriceFormatter.INSTANCE,
                (TextView) findViewCached(ViewIds.tv_pay_price),
                ((PayResultViewModel) getViewModel()).payAmount,
                false,
                true,
                false,
                0.5f,
                null,
                84
        );
        // isFirstLoad holds the success flag copied above, so it picks both the panel and the
        // result value sent to tracking.
        if (((PayResultViewModel) getViewModel()).isFirstLoad) {
            showSuccessView();
            resultState = 2;

        } else {
            resultState = 1;
            showFailView();
        }

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("支付方式", "");
        if (((PayResultViewModel) getViewModel()).isFirstLoad) {
            paramMap.put("支付结果", "成功");
        } else {
            paramMap.put("支付结果", "失败");
        }
        paramMap.put("订单ID", ((PayResultViewModel) getViewModel()).orderId);
        CommonUtils.trackEventParams("pay_centre_pay_result", paramMap);
        // When there is no title bar, no back listener is attached.
        SimpleTitleBar titleBar = this.getTitleBar();
        if (titleBar != null) {
            titleBar.setLeftClickListener(new PayResultBackListener(this));
        }
    }


    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy balances the register in onCreate, so the bus stops
        // delivering events to this activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public String getSpmPage() {
        return "rensarix_payresultpage";
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onPayResultEvent(PayResultEvent event) {
        // Type 20 shows success; types 21 and 22 both show failure; any other type leaves the
        // panel and resultState unchanged.
        switch (event.getType()) {
            case 20:
                showSuccessView();
                resultState = 2;
                break;
            case 21:
                showFailView();
                resultState = 1;
                break;
            case 22:
                resultState = 1;
                showFailView();
                break;
        }
    }


    public final void repay(View view) {
        // 700 毫秒内的重复点击忽略
        long uptimeMillis = SystemClock.uptimeMillis();
        // lastClickTime is static, so the window is shared with every caller of ClickState.
        // Ignored clicks do not move it. With clicks at 1000, 1500 and 1800 ms, 1500 is dropped
        // (500 ≤ 700) and 1800 runs (800 > 700). Uptime is unaffected by wall-clock changes.
        boolean fastClick = uptimeMillis - ClickState.lastClickTime <= 700;
        if (!fastClick) {
            ClickState.lastClickTime = uptimeMillis;
        }
        if (fastClick)
            return;
        // The tracking event below is recorded once requestPayInfo returns, for every click that
        // gets past the debounce.
        PayResultViewModel model = (PayResultViewModel) getViewModel();
        model.requestPayInfo(this);

        Map<String, String> paramMap = new HashMap<>();
        paramMap.put("类型", "重新支付");
        paramMap.put("订单ID", ((PayResultViewModel) getViewModel()).orderId);
        CommonUtils.trackEventParams("pay_result", paramMap);
    }

    @Override
    public View findViewCached(int viewId) {
        // Creates the id-to-view cache on the first lookup. A null result from findViewById is
        // stored too, but because get then returns null, the lookup runs again on the next call.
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

    /**
     * Keys are view ids and values are the views found; only findViewCached fills it.
     */
    public HashMap viewCache;
}
