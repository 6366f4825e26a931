/*
 * Checked exception that carries both the failed upload's Puff.Response2 and the underlying
 * Throwable, readable as public fields or through the getters.
 */
package com.renvozo.puff.uploader.library.dynamic;

import com.renvozo.puff.Puff;

/**
 * 上传异常
 */
public class UploadException extends Exception {

    public Puff.Response2 response;

    public Throwable throwable;

    public UploadException(Throwable throwable, Puff.Response2 response) {
        this.response = response;
        this.throwable = throwable;
    }

    public Puff.Response2 getResponse() {
        return response;
    }

    public Throwable getThrowable() {
        return throwable;
    }
}
