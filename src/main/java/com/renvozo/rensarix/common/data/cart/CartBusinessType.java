/*
 * Maps business type code 1 or 2, the values of the two constants, to a one-entry event-parameter
 * map holding a product-type label.
 */
package com.renvozo.rensarix.common.data.cart;

import java.util.HashMap;

public final class CartBusinessType {
    public static final int NORMAL_CART_TYPE = 1;
    public static final int SPECIAL_CART_TYPE = 2;
    public static final CartBusinessType INSTANCE = new CartBusinessType();

    public final HashMap<String, String> getBusinessTypeEventParams(int businessType) {
        HashMap<String, String> hashMap = new HashMap();
        // Any other code returns an empty map; a new map is built on every call.
        if (businessType == 1) {
            hashMap.put("商品类型", "普通商品");
        } else if (businessType == 2) {
            hashMap.put("商品类型", "严选商品");
        }
        return hashMap;
    }
}
