/*
 * Decides, after the cache load, whether to fetch now, and produces the fetch result task. It
 * first skips fetching when the cache loaded and the last fetch is recent. Next it fails with a
 * throttled error while a backoff is active. Otherwise it fetches and, for status 0, saves the
 * returned configs before passing the response on. Every path past the skip check goes through
 * FetchStatusRecorder with the same currentTime.
 */
package fetch;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import android.text.format.DateUtils;

import app.util.common.helper.ScreenUtils;

import com.renvozo.remote.config.RemoteConfigException;
import com.renvozo.remote.config.RemoteConfigFetchThrottledException;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class ThrottledFetchContinuation
    implements Continuation<DefaultsMap, Task<Fetcher.FetchResult>> {
  public final Fetcher configService;
  public final long minimumIntervalSeconds;

  public ThrottledFetchContinuation(Fetcher configService, long minimumIntervalSeconds) {
    this.configService = configService;
    this.minimumIntervalSeconds = minimumIntervalSeconds;
  }

  @Override
  public Task<Fetcher.FetchResult> then(Task<DefaultsMap> configCache)
      throws Exception {
    Fetcher configService = this.configService;
    long minimumIntervalSeconds = this.minimumIntervalSeconds;
    if (configService == null) throw null;

    if (configService.identity == null) throw null;
    Date currentTime = new Date(System.currentTimeMillis());

    if (configCache.isSuccessful()) {
      Date lastFetchTime = new Date(configService.settingsPreferences.prefs
          .getLong("last_fetch_time_in_millis", -1L));
      boolean withinMinimumInterval = false;
      // Skip the fetch while the last one is within the minimum interval.
      if (!lastFetchTime.equals(SettingsPreferences.UNSET_FETCH_TIME)) {
        // Example with a 3600 s interval: a last fetch at T with now at T+600 s gives T+600 s
        // before T+3600 s and T+900 s after T, so the fetch is skipped. A stored time more than
        // five minutes ahead of now fails the second check and lets the fetch run.
        withinMinimumInterval =
            currentTime.before(new Date(
                lastFetchTime.getTime()
                    + TimeUnit.SECONDS.toMillis(minimumIntervalSeconds)))
                    && (currentTime.getTime() + TimeUnit.MINUTES.toMillis(5) > lastFetchTime.getTime());
      }
      if (withinMinimumInterval) {
        // The skipped case returns status 2 directly and bypasses FetchStatusRecorder, so
        // preferences keep the previous fetch's status and time.
        return ScreenUtils.forResult(new Fetcher.FetchResult(
            currentTime, 2, null, null));
      }
    }

    Date backoffEndTime = configService.settingsPreferences.getBackoffMetadata().backoffEndTime;
    Task<Fetcher.FetchResult> fetch = null;

    if (currentTime.before(backoffEndTime)) {
      final Date finalBackoffEndTime = backoffEndTime;

      // With 90000 ms left, formatElapsedTime(90) shows 01:30 in the message.
      long timeRemainingInMillis = backoffEndTime.getTime() - currentTime.getTime();

      String logMessage =
          String.format(
              "Fetch is throttled. Please wait before calling fetch again: %s",
              DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(timeRemainingInMillis)));

      fetch = ScreenUtils.forException(
          new RemoteConfigFetchThrottledException(logMessage, finalBackoffEndTime.getTime()));
    } else {
      try {
        final Fetcher.FetchResult fetchResponse = configService.fetch(currentTime);

        // Only status 0 writes configs to the cache; any other status passes the response through
        // untouched.
        if (fetchResponse.status != 0) {
          fetch = ScreenUtils.forResult(fetchResponse);
        } else {
          fetch = configService.loader
              .saveConfigs(fetchResponse.info)
              .onSuccessTask(configService.executor, new CachedResultContinuation(configService, fetchResponse));
        }
      } catch (RemoteConfigException ex) {
        fetch = ScreenUtils.forException(ex);
      }
    }
    return fetch.continueWithTask(
        configService.executor, new FetchStatusRecorder(configService, currentTime));
  }
}
