/*
 * Cart line sent to order confirmation: sku id, quantity and org id, all held as strings
 * defaulting to "".
 */
package com.renvozo.rensarix.common.data;

import androidx.annotation.Keep;

@Keep
public final class CartConfirmOrderEntity {

    public String sku_id = "";
    /**
     * Quantity is a String here, unlike the int sku_num of OrderSubmissionEntity; no parsing
     * happens in this class.
     */
    public String sku_num = "";
    public String org_id = "";

    public final String getOrg_id() {
        return org_id;
    }

    public final String getSku_id() {
        return sku_id;
    }

    public final String getSku_num() {
        return sku_num;
    }

    public final void setOrg_id(String org_id) {
        this.org_id = org_id;
    }

    public final void setSku_id(String sku_id) {
        this.sku_id = sku_id;
    }

    public final void setSku_num(String sku_num) {
        this.sku_num = sku_num;
    }
}
