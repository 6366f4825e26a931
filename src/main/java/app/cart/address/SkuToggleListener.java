/*
 * A single-method callback that receives an id string and its new boolean toggle state.
 */
package app.cart.address;

public interface SkuToggleListener {
    void onSkuToggled(String id, boolean toggled);
}
