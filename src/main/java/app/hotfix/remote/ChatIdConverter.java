/*
 * The fetch runs on the calling thread and always returns an already completed Task, which
 * FetchTask hands on as its own result. It reads the last success time and backoff state from
 * metadataClient, asks httpClient for an answer and passes it to handleResponse. On success it
 * clears the backoff and stores the fetch time. On an overload status it raises the failure count
 * and stores a jittered end time, which later fetches check before making any request.
 */
package app.hotfix.remote;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.renvozo.remote.hotfix.exception.RemoteHotfixException;
import com.renvozo.remote.hotfix.exception.RemoteHotfixFetchThrottledException;
import com.renvozo.remote.hotfix.exception.RemoteHotfixServerException;

import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import app.sdk.analytics.connector.api.Metrics;
import app.sdk.remote.common.logging.Logger;
import app.sdk.remote.installations.InstanceId;

/**
 * The patch fetch: asks the hotfix server what to do with this installation's patch and hands
 * the answer to HotfixContext. A fetch within the minimum interval after the last successful one
 * does nothing; while the server is overloaded, fetches back off for a growing, jittered time.
 */
public final class ChatIdConverter {

    /**
     * One step per failed fetch in a row, each doubling the one before.
     */
    private static final int[] BACKOFF_MINUTES = {2, 4, 8, 16, 32, 64, 128, 256};

    public final InstanceId instanceId;
    public final ExecutorService executor;
    public final Logger logger;
    public final Random random;
    public final Metrics metrics;
    public final HotfixFetcher httpClient;
    public final FetchBackoffStore metadataClient;
    public final Map<String, String> customHeaders;

    public ChatIdConverter(InstanceId instanceId, ExecutorService executor, Logger logger, Random random, Metrics metrics,
                           HotfixFetcher httpClient, FetchBackoffStore metadataClient, Map<String, String> customHeaders) {
        this.instanceId = instanceId;
        this.executor = executor;
        this.logger = logger;
        this.random = random;
        this.metrics = metrics;
        this.httpClient = httpClient;
        this.metadataClient = metadataClient;
        this.customHeaders = customHeaders;
    }

    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        Date now = new Date(System.currentTimeMillis());
        // -1 means no fetch has succeeded yet, so the interval check is skipped.
        long lastFetch = metadataClient.preferences.preferences.getLong("hotfixLastSuccessfulFetchTimeInMillis", -1L);
        // Example: with an interval of 3600 s and a last success 10 minutes ago, 600000 < 3600000
        // ms, so a null result returns without a request.
        if (lastFetch >= 0 && now.getTime() - lastFetch < TimeUnit.SECONDS.toMillis(minimumFetchIntervalInSeconds)) {
            return Tasks.forResult(null);
        }
        FetchBackoffStore.FetchBackoffState backoff = metadataClient.getBackoffState();
        // This is checked after the interval test, so a recent success returns normally even while
        // a backoff is still active.
        if (now.before(backoff.backoffEndTime)) {
            return Tasks.forException(new RemoteHotfixFetchThrottledException(backoff.backoffEndTime.getTime()));
        }
        try {
            HotfixResultData result = httpClient.fetch(instanceId.getId(), null, customHeaders, now);
            httpClient.handleResponse(result);
            // The failure count is reset here, so the next overload starts again from the 2-minute
            // step.
            metadataClient.saveBackoffState(0, FetchBackoffStore.UNSET_BACKOFF_DATE);
            metadataClient.preferences.preferences.edit().putLong("hotfixLastSuccessfulFetchTimeInMillis", now.getTime()).apply();
            return Tasks.forResult(null);
        } catch (RemoteHotfixServerException e) {
            int status = e.getHttpStatusCode();
            // Only these statuses back off; any other server status fails without touching the
            // stored backoff.
            if (status == 429 || status == 502 || status == 503 || status == 504) {
                int failed = backoff.failedFetches + 1;
                // Counts past the table stay on the last step: failed 1 gives 2 minutes, and
                // failed 8 or more gives 256.
                long minutes = BACKOFF_MINUTES[Math.min(failed, BACKOFF_MINUTES.length) - 1];
                long millis = TimeUnit.MINUTES.toMillis(minutes);
                // The end falls within half to one and a half steps: for 2 minutes, now plus 60000
                // ms plus 0 to 119999 ms.
                long end = now.getTime() + millis / 2 + random.nextInt((int) millis);
                metadataClient.saveBackoffState(failed, new Date(end));
                logger.w("hotfix fetch backs off until " + new Date(end), e);
                return Tasks.forException(new RemoteHotfixFetchThrottledException(end));
            }
            return Tasks.forException(e);
        } catch (RemoteHotfixException | RuntimeException e) {
            logger.w("hotfix fetch failed", e);
            return Tasks.forException(e);
        }
    }

    /** One answer of the hotfix server. */
    public static final class HotfixResultData {
        public final Date fetchTime;
        public final int status;
        public final PatchInfo hotfixResponse;

        public HotfixResultData(Date fetchTime, int status, PatchInfo hotfixResponse) {
            this.fetchTime = fetchTime;
            this.status = status;
            this.hotfixResponse = hotfixResponse;
        }
    }
}
