package app.mainpage.product.callback;

import android.view.View;
import android.widget.ImageView;

import app.ids.drawable.ViewIds;
import i.g.a.a.Logger;

/**
 * Shows the customer-service icon on true and removes it from layout (GONE) on false.
 */
public final class CustomerServiceVisibilityObserver<T> implements g1.p.y {
    public final QualityMainFragment fragment;

    public CustomerServiceVisibilityObserver(QualityMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(Object value) {
        Boolean it = (Boolean) value;
        try {
            ImageView serviceView = (ImageView) this.fragment.findCachedView(ViewIds.customerServiceView);
            i1.r.b.o.b(serviceView, "customerServiceView");
            i1.r.b.o.b(it, "it");
            serviceView.setVisibility(it.booleanValue() ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
            Logger.logException(e);
        }

    }
}
