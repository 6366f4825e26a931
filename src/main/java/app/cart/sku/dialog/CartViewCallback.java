/*
 * Hooks a cart view exposes for loading, empty, error and refresh-done states.
 */
package app.cart.sku.dialog;

public interface CartViewCallback {
    void setLoading(boolean loading);

    void onCartEmpty();

    void onCartError();

    void onRefreshDone();
}
