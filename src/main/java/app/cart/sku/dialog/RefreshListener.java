/*
 * Turns each pull-to-refresh gesture into a cart reload through CartActivity.refreshCart. Ending
 * the refresh animation is left to CartListObserver and CartStateObserver.
 */
package app.cart.sku.dialog;

import com.renvozo.rensarix.mainpage.ui.cart.view.CartActivity;

import kotlin.jvm.internal.Intrinsics;

public final class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public final CartActivity activity;

    @Override
    public final void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        CartActivity.refreshCart(activity);
    }

    public RefreshListener(CartActivity cartActivity) {
        this.activity = cartActivity;
    }
}
