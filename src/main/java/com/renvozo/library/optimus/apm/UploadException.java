package com.renvozo.library.optimus.apm;

/**
 * A file of an APM report that failed to upload: its id, the upload error code and message.
 */
public class UploadException extends Exception {

    public final String id;
    public final int code;

    public UploadException(String id, int code, String msg) {
        super(msg);
        this.id = id;
        this.code = code;
    }
}
