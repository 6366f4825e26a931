/*
 * Opens ConfirmOrderActivity each time a cart confirm result is emitted, passing the result's SKU
 * list.
 */
package app.cart.sku.dialog;

import android.app.Activity;

import androidx.lifecycle.Observer;

import com.renvozo.rensarix.mainpage.ui.cart.view.CartActivity;
import com.renvozo.rensarix.mainpage.ui.order.view.ConfirmOrderActivity;

import app.cart.confirm.CartConfirmResultEntity;

public final class ConfirmOrderObserver<T> implements Observer<CartConfirmResultEntity> {
    public final CartActivity activity;

    @Override
    public void onChanged(CartConfirmResultEntity cartConfirmResultEntity) {
        Activity cartActivity = activity;
        // The last flag is true only when the business type is 2; type 1, for example, gives
        // false. The result must be non-null, or reading its fields throws.
        cartActivity.startActivity(ConfirmOrderActivity.createIntent(cartActivity, cartConfirmResultEntity.skuList, 2, cartConfirmResultEntity.businessType == 2));
    }

    public ConfirmOrderObserver(CartActivity cartActivity) {
        this.activity = cartActivity;
    }
}
