/*
 * Wraps a SharedPreferences and writes single string values synchronously through commit; a null
 * prefs turns writes into no-ops.
 */
package i.a.c.d.u.storage;

import android.content.SharedPreferences;

public class PrefsWriter {
    public SharedPreferences prefs;

    public PrefsWriter(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public void putString2(String key, String value) {
        if (prefs == null) {
            return;
        }
        prefs.edit().putString(key, value).commit();
    }

}
