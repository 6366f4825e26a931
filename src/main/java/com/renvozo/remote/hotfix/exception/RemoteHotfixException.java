package com.renvozo.remote.hotfix.exception;

/**
 * A parent exception for the hotfix exceptions.
 */
public class RemoteHotfixException extends Exception {

  /** Constructs a new {@link RemoteHotfixException} with provided message. */
  public RemoteHotfixException(String message) {
    // Checked exception, so callers must catch or declare it; the hotfix exceptions shown here all
    // extend it.
    super(message);
  }

  /** Constructs a new {@link RemoteHotfixException} with provided message and nested cause. */
  public RemoteHotfixException(String message, Throwable cause) {
    super(message, cause);
  }
}
