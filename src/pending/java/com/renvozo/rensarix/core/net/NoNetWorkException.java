package com.renvozo.rensarix.core.net;

import i1.r.b.m;
import i1.r.b.o;

import java.io.IOException;

public final class NoNetWorkException extends IOException {
    public String msg;

    public NoNetWorkException(String msg) {
        o.f(msg, "msg");
        this.msg = msg;
    }

    /**
     * Bit 1 of mask replaces msg with an empty message; marker is ignored.
     */
    public NoNetWorkException(String msg, int mask, m marker) {
        this((mask & 1) != 0 ? "" : msg);
    }

    /**
     * Mask 1 yields the empty message.
     */
    public NoNetWorkException() {
        this(null, 1, null);
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setMsg(String msg) {
        o.f(msg, "<set-?>");
        this.msg = msg;
    }
}
