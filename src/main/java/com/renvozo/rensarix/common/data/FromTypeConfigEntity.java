/*
 * Display settings fixed at construction as int flags and a name, plus one mutable untyped
 * coverOrgValue. The class does not interpret the flag values.
 */
package com.renvozo.rensarix.common.data;

import androidx.annotation.Keep;

@Keep
public final class FromTypeConfigEntity {
    public final int show_tel;
    public final int quick_replay;
    public final int show_org;
    /**
     * Only mutable field; untyped Object, null until setCoverOrgValue, so readers must cast and
     * handle null.
     */
    public Object coverOrgValue;

    public final int show_org_top_tips;
    public final String show_org_name;

    /**
     * Parameter order differs from field order: show_org_top_tips comes before show_org_name, and
     * coverOrgValue is not set here.
     */
    public FromTypeConfigEntity(int show_tel, int quick_replay, int show_org, int show_org_top_tips, String show_org_name) {
        this.show_tel = show_tel;
        this.quick_replay = quick_replay;
        this.show_org = show_org;
        this.show_org_top_tips = show_org_top_tips;
        this.show_org_name = show_org_name;
    }

    public final Object getCoverOrgValue() {
        return coverOrgValue;
    }

    public final int getQuick_replay() {
        return quick_replay;
    }

    public final int getShow_org() {
        return show_org;
    }

    public final String getShow_org_name() {
        return show_org_name;
    }

    public final int getShow_org_top_tips() {
        return show_org_top_tips;
    }

    public final int getShow_tel() {
        return show_tel;
    }

    public final void setCoverOrgValue(Object coverOrgValue) {
        this.coverOrgValue = coverOrgValue;
    }

}
