/*
 * On each emitted SKU dialog payload, opens the activity's shared SKU dialog for the currently
 * selected cart goods. If no goods are selected, the emission is ignored. Any exception during
 * show or bind is logged and not rethrown.
 */
package app.cart.sku.dialog;

import androidx.lifecycle.Observer;

import com.renvozo.rensarix.common.data.CartGoodsEntity;
import com.renvozo.rensarix.common.data.CartSkuDialogWrap;
import com.renvozo.rensarix.mainpage.ui.cart.view.CartActivity;

import kotlin.jvm.internal.Intrinsics;

public final class CartDialogObserver<T> implements Observer<CartSkuDialogWrap> {
    public final CartActivity activity;

    @Override
    public void onChanged(CartSkuDialogWrap cartSkuDialogWrap) {
        try {
            CartGoodsEntity selectGoods = activity.getSelectedGoods();
            if (selectGoods != null) {
                // layoutType must be set before the dialog is used, because SkuDialogCallback
                // reads it to choose which header to show when a SKU changes. It comes from the
                // goods' business type, so type 2 selects the special header.
                CartActivity.getDialog(activity).layoutType = selectGoods.getBusinessType();
                CartActivity.getDialog(activity).show();
                CartSkuDialog dialog = CartActivity.getDialog(activity);
                Intrinsics.checkExpressionValueIsNotNull(cartSkuDialogWrap, "it");
                dialog.bindData(cartSkuDialogWrap, selectGoods.getCount(), selectGoods.getSkuId());
            }
        } catch (Exception e) {
            // Catching here stops a dialog failure from escaping the observer callback. The dialog
            // may already be showing when bindData fails.
            com.blankj.utilcode.util.LogUtils.e(e);
        }
    }

    public CartDialogObserver(CartActivity cartActivity) {
        this.activity = cartActivity;
    }
}
