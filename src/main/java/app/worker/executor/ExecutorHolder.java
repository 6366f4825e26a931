/*
 * Stores just the supplied executor; the context parameter is unused.
 */
package app.worker.executor;

import android.content.Context;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    public final Executor executor;

    public ExecutorHolder(Context context, Executor executor) {
        this.executor = executor;
    }
}
