/*
 * Adapts an app-given Executor to the ExecutorService type the components take: each task goes
 * straight to that executor, while the lifecycle methods do nothing and report it as never shut
 * down or terminated.
 */
package app.remote.common.concurrent;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.AbstractExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/** An app-given Executor offered to the components as an ExecutorService; shutting it down is a no-op. */
public final class ExecutorWrapper extends AbstractExecutorService {

    public final Executor executor;

    public ExecutorWrapper(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }

    /**
     * Stopping the executor stays with the app that owns it, so this returns without stopping
     * anything.
     */
    @Override
    public void shutdown() {
    }

    @Override
    public List<Runnable> shutdownNow() {
        return Collections.emptyList();
    }

    @Override
    public boolean isShutdown() {
        return false;
    }

    @Override
    public boolean isTerminated() {
        return false;
    }

    @Override
    public boolean awaitTermination(long timeout, TimeUnit unit) {
        return false;
    }
}
