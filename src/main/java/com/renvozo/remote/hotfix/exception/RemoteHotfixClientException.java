package com.renvozo.remote.hotfix.exception;

/**
 * An exception indicating that the client has made an error.
 */
public class RemoteHotfixClientException extends RemoteHotfixException {

  /** Constructs a new {@link RemoteHotfixClientException} with provided message. */
  public RemoteHotfixClientException(String message) {
    // Message-only form; no cause is attached, so getCause() returns null.
    super(message);
  }

  /** Constructs a new {@link RemoteHotfixClientException} with provided message and nested cause. */
  public RemoteHotfixClientException(String message, Throwable cause) {
    // Keeps the cause so the underlying failure stays reachable through getCause().
    super(message, cause);
  }
}
