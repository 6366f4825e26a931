/*
 * User record with id, nickname and avatar strings that start as "". @Keep stops code shrinking
 * from removing or renaming the class. The setters reject null, but the public fields can still be
 * assigned directly without that check.
 */
package com.renvozo.rensarix.im.api.entity;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class IMUser {
    public String userId = "";

    public String nickName = "";

    public String avatar = "";

    public final String getUserId() {
        return this.userId;
    }

    public final void setUserId(String userId) {
        // "<set-?>" is the parameter name reported when null is passed.
        Intrinsics.checkNotNullParameter(userId, "<set-?>");
        this.userId = userId;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final void setNickName(String nickName) {
        Intrinsics.checkNotNullParameter(nickName, "<set-?>");
        this.nickName = nickName;
    }

    public final String getAvatar() {
        return this.avatar;
    }

    public final void setAvatar(String avatar) {
        Intrinsics.checkNotNullParameter(avatar, "<set-?>");
        this.avatar = avatar;
    }
}
