package com.renvozo.library.mtpicturecollection.core.exception;

import com.renvozo.library.mtpicturecollection.core.listener.ErrorCode;

/**
 * A picture collection or upload step that failed, with its error code; the message is the
 * code's message.
 */
public class CollectFailedException extends Exception {

    public final ErrorCode errorCode;

    public CollectFailedException(ErrorCode errorCode) {
        super(errorCode.getMessage());
        this.errorCode = errorCode;
    }

    public ErrorCode getErrorCode() {
        return errorCode;
    }
}
