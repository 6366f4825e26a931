/*
 * Fills the refund screen when its refund data arrives. The content view is made visible, the
 * reason view receives the refund reasons and the goods view shows one product. A null value is
 * ignored and leaves the screen as it was. An empty org_product_data makes get(0) throw
 * IndexOutOfBoundsException.
 */
package app.order.listener;

import android.view.View;

import com.renvozo.rensarix.common.data.OrgProductData;
import com.renvozo.rensarix.common.data.RefundMoneyEntity;
import com.renvozo.rensarix.mainpage.ui.order.view.RefundActivity;
import com.renvozo.rensarix.mainpage.ui.order.widget.OrderGoodsView;
import com.renvozo.rensarix.mainpage.ui.order.widget.RefundReasonView;

import app.ids.drawable.ViewIds;
import androidx.lifecycle.Observer;

public final class RefundMoneyObserver<T> implements Observer {
    public final RefundActivity activity;

    public RefundMoneyObserver(RefundActivity refundActivity) {
        this.activity = refundActivity;
    }

    @Override
    public void onChanged(Object obj) {
        RefundMoneyEntity refundMoneyEntity = (RefundMoneyEntity) obj;
        if (refundMoneyEntity != null) {
            View contentView = this.activity.getContentView();
            // If the content view is missing, only this step is skipped; the reason view and goods
            // view are still filled.
            if (contentView != null) {
                // Below, the goods view shows only the first entry of
                // org_product_data, which must hold at least one item.
                contentView.setVisibility(View.VISIBLE);
            }
            ((RefundReasonView) this.activity.findViewCached(ViewIds.refundReasonView)).addReasons(refundMoneyEntity.getRefund_reason());
            ((OrderGoodsView) this.activity.findViewCached(ViewIds.goodsView)).setGoodsInfo(refundMoneyEntity.getOrg_product_data().get(0));
        }
    }
}
