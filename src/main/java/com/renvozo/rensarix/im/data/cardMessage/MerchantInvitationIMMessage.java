/*
 * Merchant invitation card message that carries a case type and id, the organisation's logo and
 * name, and the invitation's name, image and URL. It is a flat holder with paired getters and
 * setters.
 */
package com.renvozo.rensarix.im.data.cardMessage;

import androidx.annotation.Keep;

@Keep
public final class MerchantInvitationIMMessage extends BaseCardMessage {
    /**
     * Unlike the string fields, which default to "", case_type is a primitive int that defaults to
     * 0. No constant for its allowed values is defined here, so any int is accepted.
     */
    public int case_type;
    /**
     * Setters store whatever they receive, null included. The "" defaults only cover fields that
     * are never set.
     */
    public String case_id = "";
    public String org_logo = "";
    public String org_name = "";
    public String invitation_name = "";
    public String invitation_img = "";
    public String invitation_url = "";

    public final String getCase_id() {
        return case_id;
    }

    public final void setCase_id(String case_id) {
        this.case_id = case_id;
    }

    public final String getOrg_logo() {
        return org_logo;
    }

    public final void setOrg_logo(String org_logo) {
        this.org_logo = org_logo;
    }

    public final String getOrg_name() {
        return org_name;
    }

    public final void setOrg_name(String org_name) {
        this.org_name = org_name;
    }

    public final int getCase_type() {
        return case_type;
    }

    public final void setCase_type(int case_type) {
        this.case_type = case_type;
    }

    public final String getInvitation_name() {
        return invitation_name;
    }

    public final void setInvitation_name(String invitation_name) {
        this.invitation_name = invitation_name;
    }

    public final String getInvitation_img() {
        return invitation_img;
    }

    public final void setInvitation_img(String invitation_img) {
        this.invitation_img = invitation_img;
    }

    public final String getInvitation_url() {
        return invitation_url;
    }

    public final void setInvitation_url(String invitation_url) {
        this.invitation_url = invitation_url;
    }
}
