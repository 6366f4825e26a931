/*
 * Event carrying a mobile number string, compared and hashed by that string.
 */
package app.event2;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

/**
 * @ClassName ReceivedObtainMobileMessageEvent
 * @Description 获取手机号消息成功的事件
 */
public final class ReceivedObtainMobileMessageEvent {

    public final String mobile;

    public ReceivedObtainMobileMessageEvent(String mobile) {
        // Rejects null here, so mobile is non-null in every instance built through this
        // constructor and equality comes down to string equality.
        Intrinsics.checkNotNullParameter(mobile, "mobile");
        this.mobile = mobile;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof ReceivedObtainMobileMessageEvent)) return false;
        // Compares the strings by content, not by identity.
        return Intrinsics.areEqual(mobile, ((ReceivedObtainMobileMessageEvent) other).mobile);
    }

    @Override
    public int hashCode() {
        return mobile != null ? mobile.hashCode() : 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "ReceivedObtainMobileMessageEvent(mobile=" + mobile + ")";
    }
}
