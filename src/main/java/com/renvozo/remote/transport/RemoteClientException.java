/*
 * Subclass of RemoteException that only forwards a message, or a message and cause, to the parent
 * constructors.
 */
package com.renvozo.remote.transport;

import com.renvozo.remote.common.exception.RemoteException;

public class RemoteClientException extends RemoteException {

    public RemoteClientException(String message) {
        super(message);
    }

    public RemoteClientException(String message, Throwable throwable) {
        super(message, throwable);
    }
}
