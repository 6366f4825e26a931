package app.order.listener;

import android.os.SystemClock;
import android.view.View;

import com.renvozo.rensarix.common.data.CartConfirmOrderEntity;
import com.renvozo.rensarix.common.data.OrderSubmissionEntity;
import com.renvozo.rensarix.mainpage.ui.order.view.ConfirmOrderActivity;
import com.renvozo.rensarix.mainpage.ui.order.viewmodel.OrderViewModel;

import java.util.HashMap;
import java.util.Map;

import app.common.ClickState;
import app.common.util2.CommonUtils;
import app.core.AppManager;
import app.mechanism.order.WarningDelegate;

public final class ConfirmOrderSubmitListener implements View.OnClickListener {
    public final ConfirmOrderActivity activity;

    @Override
    public final void onClick(View view) {
        long currentTimeMillis = SystemClock.uptimeMillis();
        long elapsed = currentTimeMillis - ClickState.lastClickTime;
        int emptyFlag = 0;
        int tooFast = elapsed <= ((long) 700) ? 1 : 0;
        if (tooFast == 0) {
            ClickState.lastClickTime = currentTimeMillis;
        }
        if (tooFast == 0) {
            if (!kotlin.jvm.internal.Intrinsics.areEqual(AppManager.productName, "app")) {
                WarningDelegate warningDelegate = this.activity.confirmOrderWarningItemViewBinder;
                if (warningDelegate != null) {
                    if (!warningDelegate.agreed) {
                        CommonUtils.showToast("请先阅读协议");
                        return;
                    }
                } else {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("mConfirmOrderWarningItemViewBinder");
                    throw null;
                }
            }
            if (this.activity.getViewModel().getSkuJson().length() == 0) {
                emptyFlag = 1;
            }
            if (emptyFlag != 0) {
                CommonUtils.showToast("该订单异常，暂时不能下单");
            } else {
                this.activity.cartConfirmOrders.clear();
                for (Map.Entry<String, OrderSubmissionEntity> entry : this.activity.orderSubmissionMap.entrySet()) {
                    String key = entry.getKey();
                    OrderSubmissionEntity orderSubmissionEntity = entry.getValue();
                    CartConfirmOrderEntity cartConfirmOrderEntity = new CartConfirmOrderEntity();
                    cartConfirmOrderEntity.setSku_id(orderSubmissionEntity.getSku_id());
                    cartConfirmOrderEntity.setSku_num(String.valueOf(orderSubmissionEntity.getSku_num()));
                    cartConfirmOrderEntity.setOrg_id(orderSubmissionEntity.getOrg_id());
                    this.activity.cartConfirmOrders.add(cartConfirmOrderEntity);
                }
                String json = com.blankj.utilcode.util.GsonUtils.toJson(this.activity.cartConfirmOrders);
                ConfirmOrderActivity confirmOrderActivity = this.activity;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(json, "str");
                if (confirmOrderActivity.mobile.length() == 0) {
                    emptyFlag = 1;
                }
                if (emptyFlag != 0) {
                    CommonUtils.showToast("请填写手机号");
                } else {
                    int sourceType;
                    String source;
                    if (confirmOrderActivity.entrance == 1) {
                        sourceType = 1;
                        source = "商品详情页";
                    } else {
                        sourceType = 2;
                        source = "购物车";
                    }
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("来源", source);
                    StringBuilder sb = new StringBuilder();
                    for (Map.Entry<String, OrderSubmissionEntity> entry : confirmOrderActivity.orderSubmissionMap.entrySet()) {
                        OrderSubmissionEntity orderSubmissionEntity2 = entry.getValue();
                        StringBuilder item = new StringBuilder();
                        item.append(orderSubmissionEntity2.getSku_id());
                        item.append("\\u0008");
                        item.append(orderSubmissionEntity2.getSku_num());
                        item.append("\\u0007");
                        sb.append(item.toString());
                    }
                    String skuIds = sb.toString();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(skuIds, "sb.toString()");
                    hashMap.put("SKU_ID", skuIds);
                    CommonUtils.trackEventParams("order_page_confirm_click", hashMap);
                    OrderViewModel orderViewModel = confirmOrderActivity.getViewModel();
                    String phone = confirmOrderActivity.mobile;
                    if (orderViewModel != null) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(phone, "order_phone");
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json, "sku_list");
                        orderViewModel.commitConfirmOrderListInfo(phone, json, sourceType, confirmOrderActivity);
                    } else {
                        throw null;
                    }
                }
            }
        }
    }

    public ConfirmOrderSubmitListener(ConfirmOrderActivity confirmOrderActivity) {
        this.activity = confirmOrderActivity;
    }
}
