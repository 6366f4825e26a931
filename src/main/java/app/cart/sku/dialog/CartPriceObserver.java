/*
 * Pushes each emitted price entity to the cart management view, found through the activity's
 * cached view lookup. That view therefore always holds the most recently emitted price entity.
 */
package app.cart.sku.dialog;

import androidx.lifecycle.Observer;

import com.renvozo.rensarix.common.data.cart.CartPriceEntity;
import com.renvozo.rensarix.mainpage.ui.cart.view.CartActivity;
import com.renvozo.rensarix.mainpage.ui.cart.view.CartManageView;

import app.ids.drawable.ViewIds;

public final class CartPriceObserver<T> implements Observer<CartPriceEntity> {
    public final CartActivity activity;

    @Override
    public void onChanged(CartPriceEntity cartPriceEntity) {
        ((CartManageView) activity.findViewCached(ViewIds.cmv_cart_manage)).setPriceEntity(cartPriceEntity);
    }

    public CartPriceObserver(CartActivity cartActivity) {
        this.activity = cartActivity;
    }
}
