package com.renvozo.library.mtpicturecollection.core;

/** A collected picture too small for the detectors; reported to CollectionListener.onSizeError. */
public class ImageSizeException extends Exception {

    public ImageSizeException(String message) {
        super(message);
    }
}
