/*
 * Handles taps on an order row's action button: it drops repeated taps, then reports an event code
 * chosen by the order's status to the binder's click listener. The last accepted click time lives
 * in ClickState and is shared by every listener that reads it.
 */
package app.mechanism.order;

import android.os.SystemClock;
import android.view.View;

import com.renvozo.rensarix.common.data.OrderListEntity;

import app.common.ClickState;

public final class OrderButtonClickListener implements View.OnClickListener {

    public final OrderItemBinder delegate;
    public final OrderItemBinder.OrderViewHolder holder;
    public final OrderListEntity entity;

    public OrderButtonClickListener(OrderItemBinder delegate, OrderItemBinder.OrderViewHolder holder, OrderListEntity entity) {
        this.delegate = delegate;
        this.holder = holder;
        this.entity = entity;
    }

    @Override
    public final void onClick(View v) {

        // 700 毫秒内的重复点击不处理
        long uptimeMillis = SystemClock.uptimeMillis();
        // Only accepted clicks move the timestamp, so a tap at 1000 is taken, one at 1500 is
        // dropped (500 ≤ 700) and one at 1701 is taken; a gap of exactly 700 ms still counts as
        // fast.
        boolean isFastClick = uptimeMillis - ClickState.lastClickTime <= 700;
        if (!isFastClick) {
            ClickState.lastClickTime = uptimeMillis;
        }
        if (isFastClick) {
            return;
        }
        if (holder.getAdapterPosition() >= 0 && delegate.clickListener != null) {
            // Status 1, 11 and 12 map to codes 1020, 1021 and 1022; any other status sends
            // nothing.
            switch (entity.getOrder_status()) {
                case 1:
                    delegate.clickListener.onBaseItemMultiClick(1020, holder.getAdapterPosition(), 0);
                    break;
                case 11:
                    delegate.clickListener.onBaseItemMultiClick(1021, holder.getAdapterPosition(), 0);
                    break;
                case 12:
                    delegate.clickListener.onBaseItemMultiClick(1022, holder.getAdapterPosition(), 0);
                    break;
                default:
                    break;
            }
        }
    }

}
