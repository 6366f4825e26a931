/*
 * Handles two clicks on an order list item bound by OrderItemBinder, both reading the first SKU
 * order of the OrderListEntity. Type 0 opens OrderDetailsActivity with that order's pay order id
 * and SKU order id as strings. Type 1 opens its snapshot URL in a WebViewActivity and then tracks
 * the click.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.renvozo.rensarix.common.data.OrderListEntity;
import com.renvozo.rensarix.common.data.OrderListGoodsEntity;
import com.renvozo.rensarix.mainpage.ui.order.view.OrderDetailsActivity;
import com.renvozo.rensarix.mainpage.ui.webview.view.WebViewActivity;

import app.common.util2.CommonUtils;
import app.mechanism.order.OrderItemBinder;

import java.util.HashMap;

public final class OrderItemClickListener implements View.OnClickListener {
    // Selects which of the bound click actions this instance performs.
    public final int type;
    public final Object holder;
    public final Object entity;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                Context context = ((OrderItemBinder) this.holder).context;
                // get(0) needs at least one SKU order; only the first is ever used, even when the
                // order holds several.
                context.startActivity(OrderDetailsActivity.newIntent(context, String.valueOf(((OrderListEntity) this.entity).getSku_order_list().get(0).getPay_order_id()), String.valueOf(((OrderListEntity) this.entity).getSku_order_list().get(0).getSku_order_id())));
                return;
            case 1:
                WebViewActivity.launch(((OrderItemBinder) this.holder).context, ((OrderListEntity) this.entity).getSku_order_list().get(0).getSku_snapshot_url());
                HashMap<String, String> hashMap = new HashMap<>();
                // The event carries the first SKU order id, converted with String.valueOf, as its
                // single parameter.
                hashMap.put("SKU_订单ID", String.valueOf(((OrderListEntity) this.entity).getSku_order_list().get(0).getSku_order_id()));
                CommonUtils.trackEventParams("order_photo_click", hashMap);
                return;
            default:
                throw null;
        }
    }

    public OrderItemClickListener(int type, Object holder, Object entity) {
        this.type = type;
        this.holder = holder;
        this.entity = entity;
    }
}
