/*
 * An IOException that holds a single message string, which must not be null and can be changed
 * after construction.
 */
package com.renvozo.rensarix.core.net;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class NoNetWorkException extends IOException {
    public String msg;

    public NoNetWorkException(String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.msg = msg;
    }

    /**
     * Bit 1 of mask replaces msg with the empty string, and the other bits are ignored.
     */
    public NoNetWorkException(String msg, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? "" : msg);
    }

    public NoNetWorkException() {
        // Mask 1 discards the null message before the null check runs.
        this(null, 1, null);
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setMsg(String msg) {
        Intrinsics.checkNotNullParameter(msg, "<set-?>");
        this.msg = msg;
    }
}
