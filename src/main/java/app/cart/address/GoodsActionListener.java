/*
 * Callbacks a cart row raises when its goods are deleted, edited or selected, or when a SKU change
 * is requested.
 */
package app.cart.address;

import com.renvozo.rensarix.common.data.CartGoodsEntity;

public interface GoodsActionListener {
    void onGoodsDelete(CartGoodsEntity cartGoodsEntity);

    void onGoodsEdit(CartGoodsEntity cartGoodsEntity);

    void onGoodsSelect(CartGoodsEntity cartGoodsEntity);

    void onSkuChangeRequested(String firstValue, String secondValue, boolean flag);
}
