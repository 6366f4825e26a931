/*
 * The continuation ignores the previous task's value and starts ChatIdConverter.fetch with the
 * stored interval.
 */
package app.hotfix.remote;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

/** Runs a patch fetch on the fetch handler's executor. */
public final class FetchTask implements SuccessContinuation<Object, Void> {

    public final ChatIdConverter fetchHandler;
    public final long minimumFetchInterval;

    public FetchTask(ChatIdConverter fetchHandler, long minimumFetchInterval) {
        this.fetchHandler = fetchHandler;
        this.minimumFetchInterval = minimumFetchInterval;
    }

    /**
     * The task fetch returns is passed on as is, so skips, throttling and errors all reach the
     * next step in the chain.
     */
    @Override
    public Task<Void> then(Object ignored) {
        return fetchHandler.fetch(minimumFetchInterval);
    }
}
