/*
 * Immutable name/link pair.
 */
package com.renvozo.rensarix.common.data;

import androidx.annotation.Keep;

@Keep
public final class ServiceClause {

    public final String link;
    public final String name;

    /**
     * Name comes first, then link, the reverse of field declaration order.
     */
    public ServiceClause(String name, String link) {
        this.name = name;
        this.link = link;
    }

    public final String getLink() {
        return link;
    }

    public final String getName() {
        return name;
    }
}
