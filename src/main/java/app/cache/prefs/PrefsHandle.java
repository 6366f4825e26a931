/*
 * Opens the private SharedPreferences file named by the config's appKey, through the config's
 * Android Context, and keeps it in prefs; ReportPacket reads uid and last upload time from it.
 */
package app.cache.prefs;

import analytics.migration.config.AppConfig;
import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHandle {
    public SharedPreferences prefs;

    public PrefsHandle(AppConfig context) {
        prefs=context.context.getSharedPreferences(context.appKey, Context.MODE_PRIVATE);
    }
}
