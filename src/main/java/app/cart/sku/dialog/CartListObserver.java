/*
 * Replaces the cart adapter's items with each emitted list, redraws the whole list, and ends the
 * pull-to-refresh animation.
 */
package app.cart.sku.dialog;

import androidx.lifecycle.Observer;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.cart.view.CartActivity;

import app.ids.drawable.ViewIds;

import java.util.ArrayList;

public final class CartListObserver<T> implements Observer<ArrayList> {
    public final CartActivity activity;

    @Override
    public void onChanged(ArrayList list) {
        // A full notify is used because the new list replaces the old one entirely, with no
        // per-item diff. finishRefresh(true) runs on every emission, whether or not a pull started
        // it.
        activity.getAdapter().setItems(list);
        activity.getAdapter().notifyDataSetChanged();
        ((YmyyRefreshLayout) activity.findViewCached(ViewIds.rl_cart_refresh)).finishRefresh(true);
    }

    public CartListObserver(CartActivity cartActivity) {
        this.activity = cartActivity;
    }
}
