package app.analytics.store;

import android.content.ContentValues;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * The app's global parameters that every event carries (EventContentProvider's appglobalparams):
 * the parameters by name, and their JSON snapshot that the event device info reads.
 */
public final class GlobalParamStore {
    public final HashMap<String, String> map = new HashMap<>();
    public String snapshot;

    /** Sets each given parameter (a null value removes it); the count of parameters given. */
    public int applyValues(ContentValues values) {
        int count = 0;
        for (String key : values.keySet()) {
            String value = values.getAsString(key);
            if (value == null) {
                map.remove(key);
            } else {
                map.put(key, value);
            }
            count++;
        }
        if (count > 0) {
            persist();
        }
        return count;
    }

    /** Takes the current parameters into the snapshot. */
    public void persist() {
        snapshot = map.isEmpty() ? null : new JSONObject(map).toString();
    }
}
