/*
 * Immutable event carrying one forbidden flag, with value equality so two instances with the same
 * flag compare and hash alike.
 */
package app.event2;

import androidx.annotation.NonNull;

/**
 * 登入成功事件
 */
public final class LoginSuccessEvent {

    public final boolean forbidden;

    public LoginSuccessEvent() {
        this(false);
    }

    public LoginSuccessEvent(boolean forbidden) {
        this.forbidden = forbidden;
    }

    /**
     * Bit 1 of defaultMask forces forbidden to false and ignores the passed value; for example,
     * mask 1 with true gives false, and mask 0 with true gives true.
     */
    public LoginSuccessEvent(boolean forbidden, int defaultMask) {
        // 掩码第 1 位置位时取默认值 false
        this.forbidden = (defaultMask & 1) != 0 ? false : forbidden;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LoginSuccessEvent)) return false;
        LoginSuccessEvent loginSuccessEvent = (LoginSuccessEvent) other;
        return forbidden == loginSuccessEvent.forbidden;
    }

    @Override
    public int hashCode() {
        return forbidden ? 1 : 0;
    }

    @NonNull
    @Override
    public String toString() {
        return "OnLoginSuccessEvent(forbidden=" + forbidden + ")";
    }
}
