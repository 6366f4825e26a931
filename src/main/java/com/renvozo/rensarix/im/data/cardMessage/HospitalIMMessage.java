/*
 * Hospital card payload: organization id, name, address, background and a list of project ids. The
 * strings start as "" and the list as an empty mutable ArrayList, so a new instance can be
 * appended to without replacing the list, unlike AutoTalkIMMessage's read-only default. The
 * setters throw on null. setOrg_good_project_ids stores whatever List it is given by reference, so
 * after it is called the list may be read-only, and the caller's later changes to it show through
 * here.
 */
package com.renvozo.rensarix.im.data.cardMessage;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

@Keep
public final class HospitalIMMessage extends BaseCardMessage {
    public String org_id = "";

    public String org_name_cn = "";

    /**
     * Mutable by default; the getter returns this same object, so changes made through it change
     * the message.
     */
    public List<String> org_good_project_ids = new ArrayList<>();

    public String org_address_detail = "";

    public String org_background = "";

    public final String getOrg_id() {
        return this.org_id;
    }

    public final void setOrg_id(String org_id) {
        Intrinsics.checkNotNullParameter(org_id, "<set-?>");
        this.org_id = org_id;
    }

    public final String getOrg_name_cn() {
        return this.org_name_cn;
    }

    public final void setOrg_name_cn(String org_name_cn) {
        Intrinsics.checkNotNullParameter(org_name_cn, "<set-?>");
        this.org_name_cn = org_name_cn;
    }

    public final List<String> getOrg_good_project_ids() {
        return this.org_good_project_ids;
    }

    /**
     * Keeps the caller's reference, so any List type, including a read-only one, becomes the
     * stored list.
     */
    public final void setOrg_good_project_ids(List<String> org_good_project_ids) {
        Intrinsics.checkNotNullParameter(org_good_project_ids, "<set-?>");
        this.org_good_project_ids = org_good_project_ids;
    }

    public final String getOrg_address_detail() {
        return this.org_address_detail;
    }

    public final void setOrg_address_detail(String org_address_detail) {
        Intrinsics.checkNotNullParameter(org_address_detail, "<set-?>");
        this.org_address_detail = org_address_detail;
    }

    public final String getOrg_background() {
        return this.org_background;
    }

    public final void setOrg_background(String org_background) {
        Intrinsics.checkNotNullParameter(org_background, "<set-?>");
        this.org_background = org_background;
    }
}
