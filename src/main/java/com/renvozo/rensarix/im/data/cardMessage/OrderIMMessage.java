/*
 * Order card message that records the pay order id, the SKU order id, the SKU's picture, name, id
 * and property text, and the current and original prices. Every field is a string with a plain
 * getter and setter.
 */
package com.renvozo.rensarix.im.data.cardMessage;

import androidx.annotation.Keep;

@Keep
public final class OrderIMMessage extends BaseCardMessage {
    public String pay_order_id = "";
    public String sku_order_id = "";
    public String sku_picture = "";
    public String sku_name = "";
    public String sku_id = "";
    public String sku_property = "";
    /**
     * Prices are kept as strings, so this class does no parsing, rounding or currency handling.
     * Any number format in the text passes through unchanged, and an unset price is "" rather than
     * 0.
     */
    public String current_price = "";
    public String original_price = "";

    public final String getPay_order_id() {
        return pay_order_id;
    }

    public final void setPay_order_id(String pay_order_id) {
        this.pay_order_id = pay_order_id;
    }

    public final String getSku_order_id() {
        return sku_order_id;
    }

    public final void setSku_order_id(String sku_order_id) {
        this.sku_order_id = sku_order_id;
    }

    public final String getSku_name() {
        return sku_name;
    }

    public final void setSku_name(String sku_name) {
        this.sku_name = sku_name;
    }

    public final String getSku_id() {
        return sku_id;
    }

    public final void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public final String getSku_picture() {
        return sku_picture;
    }

    public final void setSku_picture(String sku_picture) {
        this.sku_picture = sku_picture;
    }

    public final String getSku_property() {
        return sku_property;
    }

    public final void setSku_property(String sku_property) {
        this.sku_property = sku_property;
    }

    public final String getCurrent_price() {
        return current_price;
    }

    public final void setCurrent_price(String current_price) {
        this.current_price = current_price;
    }

    public final String getOriginal_price() {
        return original_price;
    }

    public final void setOriginal_price(String original_price) {
        this.original_price = original_price;
    }
}
