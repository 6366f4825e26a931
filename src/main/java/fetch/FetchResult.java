/*
 * An immutable record of one fetch's status code, fetch time and settings, exposed through the
 * ConfigSettingsSource getters.
 */
package fetch;

import app.remoteconfig.fetch.ConfigSettingsSource;
import app.remoteconfig.fetch.FetchSettings;

public final class FetchResult implements ConfigSettingsSource {

    public final int status;
    public final long fetchTime;
    public final FetchSettings info;

    /**
     * The argument order differs from the field order, with fetchTime first and then status. The
     * builder argument is not stored.
     */
    public FetchResult(final long fetchTime, final int status, final FetchSettings info, final Builder builder) {
        this.fetchTime = fetchTime;
        this.status = status;
        this.info = info;
    }

    @Override
    public int getFetchStatus() {
        return status;
    }

    @Override
    public long getLastFetchTime() {
        return fetchTime;
    }

    @Override
    public FetchSettings getSettings() {
        return info;
    }

    /** Names only the constructor's last parameter, for which callers pass null. */
    public static final class Builder {
    }
}
