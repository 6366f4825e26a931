/*
 * An IOException that carries an integer code and a non-null message, and both can be changed
 * after construction.
 */
package com.renvozo.rensarix.core.net;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class ApiException extends IOException {
    public int code;
    public String msg;

    public ApiException(int n, String msg) {
        Intrinsics.checkNotNullParameter(msg, "msg");
        this.code = n;
        this.msg = msg;
    }

    /**
     * Each bit of mask swaps in a default: bit 1 replaces n with 0 and bit 2 replaces msg with "",
     * so mask 3 gives code 0 and an empty message.
     */
    public ApiException(int n, String msg, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0 : n, (mask & 2) != 0 ? "" : msg);
    }

    public ApiException() {
        // Mask 3 replaces both arguments, so the null passed here never reaches the null check.
        this(0, null, 3, null);
    }

    public final int getCode() {
        return this.code;
    }

    public final void setCode(int n) {
        this.code = n;
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setMsg(String msg) {
        Intrinsics.checkNotNullParameter(msg, "<set-?>");
        this.msg = msg;
    }
}
