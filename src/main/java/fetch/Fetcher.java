package fetch;

import app.abtest.AbTestProvider;
import app.sdk.channel.api.eva.EvaChannel;
import app.core.remote.common.util.Logger;
import app.sdk.remote.installations.InstanceId;

import com.google.android.gms.tasks.Task;
import com.renvozo.remote.config.RemoteConfigException;

import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executor;

/**
 * Fetches one namespace's values from the config server, at most once per minimum interval, and
 * saves new values in the fetched cache (the loader).
 */
public class Fetcher {
    public final AbTestProvider abTestProvider;
    /** The distribution channel the app was built for; its name goes with each fetch (may be null). */
    public final EvaChannel channel;
    public final Executor executor;
    public final Logger logger;
    public final Random random;
    public final ConfigCacheClient loader;
    public final FetchClient fetchClient;
    public final SettingsPreferences settingsPreferences;
    public final Map<String, String> customHeaders;
    /** This installation's id, sent with every fetch. */
    public final InstanceId identity;

    public Fetcher(InstanceId identity, AbTestProvider abTestProvider, EvaChannel channel, Executor executor, Logger logger,
                   Random random, ConfigCacheClient loader, FetchClient fetchClient, SettingsPreferences settingsPreferences,
                   Map<String, String> customHeaders) {
        this.identity = identity;
        this.abTestProvider = abTestProvider;
        this.channel = channel;
        this.executor = executor;
        this.logger = logger;
        this.random = random;
        this.loader = loader;
        this.fetchClient = fetchClient;
        this.settingsPreferences = settingsPreferences;
        this.customHeaders = customHeaders;
    }

    /** Fetches unless the last fetch is within the stored minimum interval. */
    public Task<FetchResult> fetch() {
        long minimumIntervalSeconds = settingsPreferences.prefs.getLong("minimum_fetch_interval_in_seconds", 1800L);
        return loader.loadCachedConfigs().continueWithTask(executor, new ThrottledFetchContinuation(this, minimumIntervalSeconds));
    }

    /** Asks the server; a new ETag is kept for the next request. */
    public FetchResult fetch(Date fetchTime) throws RemoteConfigException {
        String lastETag = settingsPreferences.prefs.getString("last_fetch_etag", null);
        AbTestProvider.AbInfo abInfo = abTestProvider != null ? abTestProvider.getInfo() : null;
        FetchResult result = fetchClient.fetch(identity.getId(), null, abInfo, channel != null ? channel.getName() : null, lastETag, customHeaders, fetchTime);
        if (result.lastETag != null) {
            synchronized (settingsPreferences.lock) {
                settingsPreferences.prefs.edit().putString("last_fetch_etag", result.lastETag).apply();
            }
        }
        return result;
    }

    /** A fetch's outcome: status 0 new values (info), 1 no change on the server, 2 skipped (within the interval). */
    public static class FetchResult {
        public final Date fetchTime;
        public final int status;
        public final DefaultsMap info;
        public final String lastETag;

        public FetchResult(Date fetchTime, int status, DefaultsMap info, String lastETag) {
            this.fetchTime = fetchTime;
            this.status = status;
            this.info = info;
            this.lastETag = lastETag;
        }
    }
}
