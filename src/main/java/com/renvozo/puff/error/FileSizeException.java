package com.renvozo.puff.error;

/**
 * Thrown when a file's size rules out its upload.
 */
public class FileSizeException extends Exception {
    public FileSizeException(String message) {
        super(message);
    }
}
