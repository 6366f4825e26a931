/*
 * Base card data with type, id, URL and optional analytics; the two track methods fetch the
 * exposure or click event from the analytics and pass its name and parameters to
 * CommonUtils.trackEventParams, doing nothing when the analytics or that event is null.
 */
package com.renvozo.rensarix.common.data.card;

import androidx.annotation.Keep;

import app.common.util2.CommonUtils;

import kotlin.jvm.internal.Intrinsics;

@Keep
public class CardCommonEntity {
    public AnalyticsEntity analytics;
    public int card_type;
    /**
     * card_id and url start as empty strings and their setters throw on null, so the getters
     * return empty rather than null unless the public fields are assigned directly.
     */
    public String card_id = "";
    public String url = "";

    public final AnalyticsEntity getAnalytics() {
        return this.analytics;
    }

    public final void setAnalytics(AnalyticsEntity analyticsEntity) {
        this.analytics = analyticsEntity;
    }

    public final String getCard_id() {
        return this.card_id;
    }

    public final void setCard_id(String cardId) {
        Intrinsics.checkNotNullParameter(cardId, "<set-?>");
        this.card_id = cardId;
    }

    public final int getCard_type() {
        return this.card_type;
    }

    public final void setCard_type(int cardType) {
        this.card_type = cardType;
    }

    public final String getUrl() {
        return this.url;
    }

    public final void setUrl(String url) {
        Intrinsics.checkNotNullParameter(url, "<set-?>");
        this.url = url;
    }

    public final void trackExpoEvent() {
        AnalyticsEntity analyticsEntity = this.analytics;
        if (analyticsEntity != null) {
            EventEntity expo = analyticsEntity.getExpo();
            if (expo != null) {
                CommonUtils.trackEventParams(expo.getEvent(), expo.getParam());
            }
        }
    }

    public final void trackClickEvent() {
        AnalyticsEntity analyticsEntity = this.analytics;
        if (analyticsEntity != null) {
            EventEntity click = analyticsEntity.getClick();
            if (click != null) {
                CommonUtils.trackEventParams(click.getEvent(), click.getParam());
            }
        }
    }
}
