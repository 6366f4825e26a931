/*
 * Describes a chat user by id, nickname and avatar, plus two organisation flags that fetchOrgType
 * turns into a display label. String fields default to "" and their setters reject null. The
 * boolean setters accept either value.
 */
package com.renvozo.rensarix.common.data.im;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class DefaultUser {
    public String userId = "";
    public String nickName = "";
    public String avatar = "";
    public boolean isVipOrg;
    public boolean isOfficialOrg;


    /**
     * Checks the official flag before the VIP flag, so with both true the official label wins.
     * With neither flag set, the third label is returned.
     */
    public final String fetchOrgType() {
        if (this.isOfficialOrg) {
            return "官方机构";
        } else if (this.isVipOrg) {
            return "严选机构";
        } else {
            return "其他机构";
        }
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getUserId() {
        return this.userId;
    }

    /**
     * Boolean getters keep the "is" prefix of their fields; setOfficialOrg and setVipOrg write the
     * same fields.
     */
    public final boolean isOfficialOrg() {
        return this.isOfficialOrg;
    }

    public final boolean isVipOrg() {
        return this.isVipOrg;
    }


    public final void setAvatar(String avatar) {
        Intrinsics.checkNotNullParameter(avatar, "<set-?>");
        this.avatar = avatar;
    }

    public final void setNickName(String nickName) {
        Intrinsics.checkNotNullParameter(nickName, "<set-?>");
        this.nickName = nickName;
    }

    public final void setOfficialOrg(boolean isOfficialOrg) {
        this.isOfficialOrg = isOfficialOrg;
    }

    public final void setUserId(String userId) {
        Intrinsics.checkNotNullParameter(userId, "<set-?>");
        this.userId = userId;
    }

    public final void setVipOrg(boolean isVipOrg) {
        this.isVipOrg = isVipOrg;
    }
}
