/*
 * Keeps one random UUID string for each installation in a private preferences file. It is created
 * on the first read, and every later read returns the stored value.
 */
package app.sdk.remote.installations;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/** This installation's id: made once and kept in the app's preferences. */
public final class InstanceId {

    private final SharedPreferences preferences;

    public InstanceId(Context context) {
        preferences = context.getSharedPreferences("remote_instance_id", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that two first calls on this instance cannot each create and store a
     * different id. apply updates the in-memory value at once and writes to disk later.
     */
    public synchronized String getId() {
        String id = preferences.getString("id", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences.edit().putString("id", id).apply();
        }
        return id;
    }
}
