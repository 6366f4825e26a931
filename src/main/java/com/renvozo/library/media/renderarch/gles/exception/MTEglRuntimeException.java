/*
 * Unchecked, so EGL code can throw it without throws clauses; each constructor passes its message
 * and cause unchanged to RuntimeException.
 */
package com.renvozo.library.media.renderarch.gles.exception;

/**
 * A failure of the render pipeline's EGL layer.
 */
public class MTEglRuntimeException extends RuntimeException {
    public MTEglRuntimeException() {
        super();
    }

    public MTEglRuntimeException(String detailMessage) {
        super(detailMessage);
    }

    public MTEglRuntimeException(Throwable cause) {
        super(cause);
    }

    public MTEglRuntimeException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
