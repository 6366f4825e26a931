/*
 * Product card message that adds an original price to the product fields inherited from
 * BaseProductIMMessage.
 */
package com.renvozo.rensarix.im.data.cardMessage;

import androidx.annotation.Keep;

import com.renvozo.rensarix.im.data.imEntity.BaseProductIMMessage;

@Keep
public final class ProductIMMessage extends BaseProductIMMessage {
    /**
     * Stored as a string beside the inherited current_price, so the two prices are not compared or
     * computed here.
     */
    public String original_price = "";

    public final String getOriginal_price() {
        return original_price;
    }

    public final void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }
}
