/*
 * Maps load states to the UI. Refresh and failure states both hide the loading indicator, passing
 * the state's message, and all other states are ignored.
 */
package app.cart.sku.dialog;

import androidx.lifecycle.Observer;

import com.renvozo.rensarix.core.widget.refreshview.YmyyRefreshLayout;
import com.renvozo.rensarix.mainpage.ui.cart.view.CartActivity;

import app.ids.drawable.ViewIds;
import app.load.state.LoadState;

public final class CartStateObserver<T> implements Observer<LoadState> {
    public final CartActivity activity;

    @Override
    public void onChanged(LoadState state) {
        if (state instanceof LoadState.RefreshState) {
            activity.hideLoading(state.message);
        } else if (state instanceof LoadState.FailureState) {
            activity.hideLoading(state.message);
            ((YmyyRefreshLayout) activity.findViewCached(ViewIds.rl_cart_refresh)).finishRefresh(true);
        }
    }

    public CartStateObserver(CartActivity cartActivity) {
        this.activity = cartActivity;
    }
}
