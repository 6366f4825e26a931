package com.renvozo.rensarix.im.data.cardMessage;

import androidx.annotation.Keep;

import com.renvozo.rensarix.im.data.imEntity.BaseProductIMMessage;

@Keep
public final class BestGoodsIMMessage extends BaseProductIMMessage {
    /**
     * Final with no setter, unlike the mutable fields of the other cards.
     */
    public final String route_url = "";

    public final String getRoute_url() {
        return this.route_url;
    }
}
