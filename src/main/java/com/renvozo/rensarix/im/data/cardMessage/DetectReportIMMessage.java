/*
 * Skin detection report card: picture URL, overall score, id, route URL and creation time, held
 * both as a raw int and as a formatted string. The fields have no initializers, so only the
 * constructor gives them values, and it requires the three strings to be non-null. The int fields
 * take any value, and each field can be changed on its own through its setter.
 */
package com.renvozo.rensarix.im.data.cardMessage;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class DetectReportIMMessage extends BaseCardMessage {
    public String pic_url;

    public int overall_score;

    /**
     * Kept apart from created_at_format; changing one through its setter does not update the
     * other, so keep them consistent yourself.
     */
    public int created_at;

    /**
     * An int, while the other cards' ids are Strings.
     */
    public int id;

    public String route_url;

    public String created_at_format;

    public DetectReportIMMessage(String pic_url, int overall_score, int created_at, int id, String route_url,
            String created_at_format) {
        // Only the three String arguments are checked; the ints have no range check.
        Intrinsics.checkNotNullParameter(pic_url, "pic_url");
        Intrinsics.checkNotNullParameter(route_url, "route_url");
        Intrinsics.checkNotNullParameter(created_at_format, "created_at_format");
        this.pic_url = pic_url;
        this.overall_score = overall_score;
        this.created_at = created_at;
        this.id = id;
        this.route_url = route_url;
        this.created_at_format = created_at_format;
    }

    public final String getPic_url() {
        return this.pic_url;
    }

    public final void setPic_url(String pic_url) {
        Intrinsics.checkNotNullParameter(pic_url, "<set-?>");
        this.pic_url = pic_url;
    }

    public final int getOverall_score() {
        return this.overall_score;
    }

    public final void setOverall_score(int overall_score) {
        this.overall_score = overall_score;
    }

    public final int getCreated_at() {
        return this.created_at;
    }

    public final void setCreated_at(int created_at) {
        this.created_at = created_at;
    }

    public final int getId() {
        return this.id;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final String getRoute_url() {
        return this.route_url;
    }

    public final void setRoute_url(String route_url) {
        Intrinsics.checkNotNullParameter(route_url, "<set-?>");
        this.route_url = route_url;
    }

    public final String getCreated_at_format() {
        return this.created_at_format;
    }

    public final void setCreated_at_format(String created_at_format) {
        Intrinsics.checkNotNullParameter(created_at_format, "<set-?>");
        this.created_at_format = created_at_format;
    }
}
