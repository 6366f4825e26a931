/*
 * Keeps only the given executor; the context argument is not stored.
 */
package app.task.executor;

import android.content.Context;

import java.util.concurrent.Executor;

public final class TaskExecutorHolder {
    public final Executor executor;

    public TaskExecutorHolder(Context context, Executor executor) {
        this.executor = executor;
    }
}
