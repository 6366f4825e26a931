/*
 * Delivers one upload result to the owning PuffUploadCallback's listener on whichever thread runs
 * it. Kind 0 forwards the UploadFileEntity payload as is; kind 1 reads a Puff response and reports
 * a failed entity with its status code and error text, "null" when the error is null; any other
 * kind throws NullPointerException.
 */
package app.common;

import app.callback.UploadListener;

import com.renvozo.puff.Puff;
import com.renvozo.rensarix.core.data.UploadFileEntity;

import kotlin.jvm.internal.Intrinsics;

public final class UploadResultRunnable implements Runnable {
    @Override
    public final void run() {


        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            UploadListener listener = ((PuffUploadCallback) owner).callback;
            final Puff.Response2 it = (Puff.Response2) payload;
            int statusCode = it.statusCode;
            String error = String.valueOf(it.error);
            Intrinsics.checkNotNullExpressionValue(error, "it.error.toString()");
            listener.onUploaded(new UploadFileEntity(false, statusCode, error));
        } else {
            final UploadFileEntity data = (UploadFileEntity) payload;
            ((PuffUploadCallback) owner).callback.onUploaded(data);
        }
    }

    public final int kind;
    public final Object payload;
    public final Object owner;

    public UploadResultRunnable(int kind, Object payload, Object owner) {
        this.kind = kind;
        this.payload = payload;
        this.owner = owner;
    }
}
