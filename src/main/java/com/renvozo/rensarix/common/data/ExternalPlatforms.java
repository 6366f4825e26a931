/*
 * Linked external account record nested in AccountEntity: avatar, id, screen name and verification
 * flag with reason. Strings default to "", id to -1 and verified to false. No toString override,
 * so it prints in the default class-name and hash form.
 */
package com.renvozo.rensarix.common.data;

import androidx.annotation.Keep;

@Keep
public final class ExternalPlatforms {

    public String avatar = "";
    /**
     * -1 marks an id that was never filled in.
     */
    public int id = -1;
    public String screen_name = "";
    public boolean verified;
    public String verified_reason = "";

    public final String getAvatar() {
        return avatar;
    }

    public final int getId() {
        return id;
    }

    public final String getScreen_name() {
        return screen_name;
    }

    public final boolean getVerified() {
        return verified;
    }

    public final String getVerified_reason() {
        return verified_reason;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setId(int id) {
        this.id = id;
    }

    public final void setScreen_name(String screen_name) {
        this.screen_name = screen_name;
    }

    public final void setVerified(boolean verified) {
        this.verified = verified;
    }

    public final void setVerified_reason(String verified_reason) {
        this.verified_reason = verified_reason;
    }
}
