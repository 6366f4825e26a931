/*
 * Product card fields (SPU id, SKU id, cover image, product name, current price), held as strings
 * that default to "". The class is not final, so ProductIMMessage extends it with an original
 * price.
 */
package com.renvozo.rensarix.im.data.imEntity;

import androidx.annotation.Keep;

import com.renvozo.rensarix.im.data.cardMessage.BaseCardMessage;

@Keep
public class BaseProductIMMessage extends BaseCardMessage {
    public String spu_id = "";
    public String sku_id = "";
    public String cover_img = "";
    public String product_name = "";
    /**
     * Held as text rather than a number, so no price arithmetic or formatting happens in this
     * class.
     */
    public String current_price = "";

    public final String getSpu_id() {
        return spu_id;
    }

    public final void setSpu_id(String spu_id) {
        this.spu_id = spu_id;
    }

    public final String getSku_id() {
        return sku_id;
    }

    public final void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public final String getCover_img() {
        return cover_img;
    }

    public final void setCover_img(String cover_img) {
        this.cover_img = cover_img;
    }

    public final String getProduct_name() {
        return product_name;
    }

    public final void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public final String getCurrent_price() {
        return current_price;
    }

    public final void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }
}
