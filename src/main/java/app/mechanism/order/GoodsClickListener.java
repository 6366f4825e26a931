/*
 * Opens the order detail screen for a tapped goods row, passing the row's pay-order id and
 * SKU-order id as strings, then records a tracking event. Taps are debounced through the static
 * ClickState.lastClickTime, which every reader of that field shares. Only an accepted tap moves
 * the timestamp forward, so taps at 0, 300 and 600 ms open the screen once, and a tap at 900 ms
 * opens it again.
 */
package app.mechanism.order;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import com.renvozo.rensarix.common.data.OrderListGoodsEntity;
import com.renvozo.rensarix.mainpage.ui.order.view.OrderDetailsActivity;

import app.common.ClickState;
import app.common.util2.CommonUtils;

public final class GoodsClickListener implements View.OnClickListener {
    public final OrderGoodsItemBinder owner;
    public final OrderListGoodsEntity entity;

    public GoodsClickListener(OrderGoodsItemBinder orderGoodsItemBinder, OrderListGoodsEntity orderListGoodsEntity) {
        this.owner = orderGoodsItemBinder;
        this.entity = orderListGoodsEntity;
    }

    @Override
    public final void onClick(View view) {
        long uptimeMillis = SystemClock.uptimeMillis();
        // 700ms 内的重复点击忽略
        boolean isFastClick = uptimeMillis - ClickState.lastClickTime <= 700;
        if (!isFastClick) {
            ClickState.lastClickTime = uptimeMillis;
        }
        if (isFastClick) {
            return;
        }
        Context context = this.owner.context;
        context.startActivity(OrderDetailsActivity.newIntent(context, String.valueOf(this.entity.getPay_order_id()), String.valueOf(this.entity.getSku_order_id())));
        int status = this.owner.orderStatus;
        // Order statuses 4 and 5 log the SKU order id, and any other status logs the generic card
        // event. The status is whatever value the owning binder holds at tap time.
        if (status == 4 || status == 5) {
            CommonUtils.trackEventWithParam("refund_order_card_click", "SKU_订单ID", String.valueOf(this.entity.getSku_order_id()));
        } else {
            CommonUtils.trackEventWithParam("order_list_click", "类型", "订单card");
        }
    }
}
