package com.renvozo.remote.common.exception;

/** Base of the remote components' checked exceptions. */
public class RemoteException extends Exception {

    public RemoteException(String message) {
        super(message);
    }

    public RemoteException(String message, Throwable cause) {
        super(message, cause);
    }
}
