package com.renvozo.library.media.camera.basecamera.v2.sync;

import com.renvozo.library.media.camera.basecamera.v2.future.ResultFuture;

import app.camera.holder.Setter;

import java.util.concurrent.ExecutionException;

/**
 * A result that one thread sets (through setter or setResult) and another waits for with get().
 * Only the first value counts.
 */
public class SyncResult<T> {
    public final ResultFuture<T> future = new ResultFuture<>();

    public final Setter<T> setter = new Setter<T>() {
        @Override
        public void set(T t) {
            setResult(t);
        }
    };

    public void setResult(T result) {
        future.set(result);
    }

    public T get() throws InterruptedException, ExecutionException {
        return future.get();
    }
}
