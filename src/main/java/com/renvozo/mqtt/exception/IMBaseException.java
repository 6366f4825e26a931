/*
 * Abstract unchecked base for the SDK's exceptions, carrying only a message.
 */
package com.renvozo.mqtt.exception;

public abstract class IMBaseException extends RuntimeException {
    public IMBaseException(String message) {
        super(message);
    }
}
