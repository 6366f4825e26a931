/*
 * Titled group of cart entries; the skus list is final and created empty, so callers change its
 * contents rather than replace it.
 */
package com.renvozo.rensarix.common.data;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public final class CartSkuItemEntity {

    /**
     * No setter exists, and getSkus returns this same list.
     */
    public final ArrayList<CartSkuInfo> skus = new ArrayList<>();
    public String title = "";

    public final ArrayList<CartSkuInfo> getSkus() {
        return skus;
    }

    public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }
}
