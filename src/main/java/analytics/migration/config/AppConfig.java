package analytics.migration.config;

import android.content.Context;

import app.cache.prefs.CacheStore;
import app.http.HttpClient;

/**
 * The settings of one upload of the old analytics database (OldDataUploader): the app's keys,
 * the network switch and mode, the client that posts, and the gid fixed for this upload. Its
 * cacheStore is the old SDK's preferences file (named after the app key), where ReportPacket
 * reads the uid and the last upload time.
 */
public class AppConfig {
    public final Context context;
    public final String appKey;
    public final String appPassword;
    public final String rsaKey;
    public final int etVersion;
    public final boolean networkEnabled;
    public final boolean testMode;
    public final HttpClient httpClient;
    public final String gid;
    public final int gidStatus;
    public final CacheStore cacheStore;

    public AppConfig(Context context, String appKey, String appPassword, String rsaKey, int etVersion,
                     boolean networkEnabled, boolean testMode, HttpClient httpClient, String gid, int gidStatus) {
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.appPassword = appPassword;
        this.rsaKey = rsaKey;
        this.etVersion = etVersion;
        this.networkEnabled = networkEnabled;
        this.testMode = testMode;
        this.httpClient = httpClient;
        this.gid = gid;
        this.gidStatus = gidStatus;
        this.cacheStore = new CacheStore(this);
    }
}
