package com.renvozo.rensarix.im.data.cardMessage;

import androidx.annotation.Keep;

import com.renvozo.rensarix.im.data.imEntity.BaseProductIMMessage;

@Keep
public final class BestGoodsIMMessage extends BaseProductIMMessage {
    /**
     * No setter, unlike the fields of the other cards; set when the message is deserialized.
     */
    public String route_url = "";

    public final String getRoute_url() {
        return this.route_url;
    }
}
