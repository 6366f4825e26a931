/*
 * Screen for applying for a refund on an order, reached by the /order/refund_details route.
 * onCreate hides the content view and fills the RefundViewModel's ids from intent extras, or from
 * the autowired fields when an extra is absent. It then attaches observers for the refund amount
 * and the submit result and starts getRefundInfo; onRefresh repeats that request. The reason view
 * starts empty with a RefundReasonCheckListener attached. submit will not go on while refundType
 * is -1, and otherwise asks for confirmation before calling the view model's submit.
 */
package com.renvozo.rensarix.mainpage.ui.order.view;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvozo.rensarix.common.CommonBaseActivity;
import com.renvozo.rensarix.core.viewmodel.BaseViewModel;
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.RefundViewModel;
import com.renvozo.rensarix.mainpage.ui.order.widget.RefundReasonView;

import app.ids.drawable.LayoutIds;
import app.ids.drawable.ViewIds;
import app.ui.common.CommonDialog;
import app.account.UserSession;
import app.order.listener.RefundMoneyObserver;
import app.order.listener.RefundReasonCheckListener;
import app.order.listener.RefundSuccessObserver;
import app.common.util2.CommonUtils;

import java.util.HashMap;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/order/refund_details")
public final class RefundActivity extends CommonBaseActivity {

    /**
     * Both default to an empty string and are used only when the matching extra is absent from the
     * intent.
     */
    @Autowired
    public String payOrderId = "";

    @Autowired
    public String skuOrderId = "";

    /**
     * Exposes the base class's content view to code outside this class.
     */
    public static final View accessContentView(RefundActivity activity) {
        return activity.getContentView();
    }

    @Override
    public BaseViewModel createViewModel() {

        return ViewModelProviders.of(this).get(RefundViewModel.class);
    }

    @Override
    public String getSpmPage() {
        return "rensarix_refundpage";
    }



    @Override
    public int getLayoutId() {
        return LayoutIds.ymyy_activity_refund;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        setTitleText("申请退款");
        View contentView = this.getContentView();
        // The content view starts hidden; nothing in this class shows it again.
        if (contentView != null)
            contentView.setVisibility(View.GONE);
        if (getIntent() != null) {
            // An extra that is present takes precedence over the autowired field; a present extra
            // that holds null reaches throwNpe.
            if (getIntent().hasExtra("payOrderId")) {
                String stringExtra = getIntent().getStringExtra("payOrderId");
                if (stringExtra == null) {
                    Intrinsics.throwNpe();
                }
                ((RefundViewModel) getViewModel()).orderId = stringExtra;
            } else {
                ((RefundViewModel) getViewModel()).orderId = payOrderId;
            }
            // The sku order id is stored in the view model's refundReason field, which the submit
            // tracking event later reads.
            if (getIntent().hasExtra("skuOrderId")) {
                String stringExtra = getIntent().getStringExtra("skuOrderId");
                if (stringExtra == null) {
                    Intrinsics.throwNpe();
                }
                ((RefundViewModel) getViewModel()).refundReason = stringExtra;
            } else {
                ((RefundViewModel) getViewModel()).refundReason = skuOrderId;
            }
        }
        ((RefundViewModel) getViewModel()).getEvaluateEntity().observe(this, new RefundMoneyObserver<>(this));
        ((LiveData) ((RefundViewModel) getViewModel()).submitEntity.getValue()).observe(this, new RefundSuccessObserver<>(this));
        ((RefundViewModel) getViewModel()).getRefundInfo();
        ((RefundReasonView) findViewCached(ViewIds.refundReasonView)).addReasons(EmptyList.INSTANCE);
        ((RefundReasonView) findViewCached(ViewIds.refundReasonView)).setOnCheckedChangeListener(new RefundReasonCheckListener(this));
    }



    @Override
    public void onDestroy() {

        // Balances the register in onCreate before the base class tears down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public final void submit(View view) {

        // -1 means no reason has been chosen yet; in that case only a toast is shown and no dialog
        // opens.
        if (((RefundViewModel) getViewModel()).refundType == -1) {
            CommonUtils.showToast("您还未选择退款原因");
            return;
        }
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitleText("提示");
        dialog.setMessage("商品很抢手的哦，确认申请退款吗？");
        dialog.setCancelText("再想想");
        // Nothing is submitted until the user confirms; onCancel does nothing.
        dialog.setClickListener(new CommonDialog.CommonDialogListener() {
            @Override
            public void onConfirm() {
                RefundViewModel viewModel = (RefundViewModel) RefundActivity.this.getViewModel();
                viewModel.submit();

                // The value tracked is refundReason, which onCreate filled with the sku order id.
                CommonUtils.trackEventWithParam("refund_apply_page_submit_click", "SKU_订单ID",
                        ((RefundViewModel) RefundActivity.this.getViewModel()).refundReason);
            }

            @Override
            public void onCancel() {

            }
        });
        dialog.show();
    }

    @Override
    public void onRefresh() {
        ((RefundViewModel) getViewModel()).getRefundInfo();
    }

    @Override
    public View findViewCached(int viewId) {
        // The same lazy cache as in the other screens: it is created on the first call, keyed by
        // view id, and a null lookup is tried again next time.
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

    public HashMap viewCache;
}
