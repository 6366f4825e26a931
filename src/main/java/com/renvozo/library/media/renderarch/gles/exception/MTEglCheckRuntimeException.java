/*
 * An EGL failure that keeps the EGL error code next to the usual message and cause, readable
 * through getEglErrorCode.
 */
package com.renvozo.library.media.renderarch.gles.exception;

public class MTEglCheckRuntimeException extends MTEglRuntimeException {
    /**
     * Standard EGL error values, given here so callers can compare them with getEglErrorCode.
     */
    public static final int EGL_BAD_MATCH = 0x3009;
    public static final int EGL_BAD_CONFIG = 0x3005;

    /**
     * Set by every constructor from its errCode argument.
     */
    public int errorCode;

    public MTEglCheckRuntimeException(int errCode) {
        super();
        this.errorCode = errCode;
    }

    public MTEglCheckRuntimeException(int errCode, Throwable cause) {
        super(cause);
        this.errorCode = errCode;
    }

    public MTEglCheckRuntimeException(int errCode, String detailMessage) {
        super(detailMessage);
        this.errorCode = errCode;
    }

    public MTEglCheckRuntimeException(int errCode, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.errorCode = errCode;
    }

    public int getEglErrorCode() {
        return this.errorCode;
    }
}
