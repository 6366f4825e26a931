/*
 * A single-method callback that receives one CartSkuInfo when a SKU is selected.
 */
package app.cart.address;

import com.renvozo.rensarix.common.data.CartSkuInfo;

public interface SkuSelectListener {
    void onSkuSelected(CartSkuInfo cartSkuInfo);
}
