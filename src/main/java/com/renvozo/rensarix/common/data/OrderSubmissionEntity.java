/*
 * Order line with price, rest_price, quantity, sku id and org id. Doubles default to 0.0, sku_num
 * to 0, strings to "".
 */
package com.renvozo.rensarix.common.data;

import androidx.annotation.Keep;

@Keep
public final class OrderSubmissionEntity {

    /**
     * price and rest_price are stored independently; nothing here derives one from the other.
     */
    public double price;
    public double rest_price;
    /**
     * Int quantity, unlike the String sku_num in CartConfirmOrderEntity.
     */
    public int sku_num;
    public String sku_id = "";
    public String org_id = "";

    public final String getOrg_id() {
        return org_id;
    }

    public final double getPrice() {
        return price;
    }

    public final double getRest_price() {
        return rest_price;
    }

    public final String getSku_id() {
        return sku_id;
    }

    public final int getSku_num() {
        return sku_num;
    }

    public final void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public final void setPrice(double price) {
        this.price = price;
    }

    public final void setRest_price(double rest_price) {
        this.rest_price = rest_price;
    }

    public final void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public final void setSku_num(int sku_num) {
        this.sku_num = sku_num;
    }
}
