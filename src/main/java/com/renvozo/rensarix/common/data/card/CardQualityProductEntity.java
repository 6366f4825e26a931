/*
 * Extends the common card with product display text: image, title, subtitle, distance, price, end
 * price and a start tab, all defaulting to empty strings. Two derived flags report whether the
 * start tab and the end price carry text.
 */
package com.renvozo.rensarix.common.data.card;

import android.text.TextUtils;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public class CardQualityProductEntity extends CardCommonEntity {
    public String distance = "";
    public String end_price = "";
    public String image = "";
    public String price = "";
    public String start_tab = "";
    public String subtitle = "";
    public String title = "";

    public final String getImage() {
        return this.image;
    }

    public final void setImage(String image) {
        Intrinsics.checkNotNullParameter(image, "<set-?>");
        this.image = image;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setSubtitle(String subtitle) {
        Intrinsics.checkNotNullParameter(subtitle, "<set-?>");
        this.subtitle = subtitle;
    }

    public final String getDistance() {
        return this.distance;
    }

    /**
     * This setter accepts null, unlike the other setters in this class.
     */
    public final void setDistance(String distance) {
        this.distance = distance;
    }

    public final String getPrice() {
        return this.price;
    }

    public final void setPrice(String price) {
        Intrinsics.checkNotNullParameter(price, "<set-?>");
        this.price = price;
    }

    public final String getEnd_price() {
        return this.end_price;
    }

    public final void setEnd_price(String endPrice) {
        Intrinsics.checkNotNullParameter(endPrice, "<set-?>");
        this.end_price = endPrice;
    }

    public final String getStart_tab() {
        return this.start_tab;
    }

    public final void setStart_tab(String startTab) {
        Intrinsics.checkNotNullParameter(startTab, "<set-?>");
        this.start_tab = startTab;
    }

    public final boolean getHasStartTab() {
        // XOR with true negates, so this is true only when start_tab is neither null nor empty per
        // TextUtils.isEmpty.
        return true ^ TextUtils.isEmpty(this.start_tab);
    }

    public final boolean getHasScope() {
        // Keyed on end_price alone; price may be empty while this is true, e.g. price "" with
        // end_price "20" gives true.
        return true ^ TextUtils.isEmpty(this.end_price);
    }
}
