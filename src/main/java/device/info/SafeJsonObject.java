/*
 * Wraps a JSONObject so every read, write and toString locks on that object, which lets threads
 * share one instance. Getters return the given default when a key is absent or cannot be coerced.
 * Put methods log a JSONException through SdkHelper instead of throwing and return this for
 * chaining.
 */
package device.info;

import app.sdk.helper.SdkHelper;
import org.json.JSONException;
import org.json.JSONObject;

public class SafeJsonObject implements JsonBuilder {

    /**
     * The lock is whatever object this field holds at call time, so reassigning it changes the
     * monitor later calls take.
     */
    public JSONObject json;

    public SafeJsonObject(JSONObject json) {
        this.json = json;
    }

    /**
     * Returns the wrapped object itself; a caller using it afterwards does so outside the lock.
     */
    public JSONObject getJson() {
        synchronized (json) {
            return json;
        }
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        synchronized (json) {
            return json.optBoolean(key, defaultValue);
        }
    }

    public double getDouble(String key, double val) {
        synchronized (json) {
            return json.optDouble(key, val);
        }
    }

    public int getInt(String key, int val) {
        synchronized (json) {
            return json.optInt(key, val);
        }
    }

    public long getLong(String key, long val) {
        synchronized (json) {
            return json.optLong(key, val);
        }
    }

    public String getString(String key, String defaultVal) {
        synchronized (json) {
            return json.optString(key, defaultVal);
        }
    }


    /**
     * org.json rejects NaN and infinite doubles with a JSONException, which is logged and leaves
     * the object unchanged.
     */
    public CartSkuDialog putDouble(String key, double value) {
        try {
            synchronized (json) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            SdkHelper.logJsonPutFailure(key, value);
        }
        return this;
    }

    public CartSkuDialog putInt(String key, int value) {
        try {
            synchronized (json) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            SdkHelper.logJsonPutFailure(key, value);
        }
        return this;
    }

    public CartSkuDialog putLong(String key, long value) {
        try {
            synchronized (json) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            SdkHelper.logJsonPutFailure(key, value);
        }
        return this;
    }

    public CartSkuDialog putString(String key, String value) {
        // A null value is written as an empty string rather than letting put remove the key.
        if (value == null) value = "";
        try {
            synchronized (json) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            SdkHelper.logJsonPutFailure(key, value);
        }
        return this;
    }

    public CartSkuDialog putJson(String key, JSONObject value) {
        try {
            synchronized (json) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            SdkHelper.logJsonPutFailure(key, value);
        }
        return this;
    }

    public CartSkuDialog putBoolean(String key, boolean value) {
        try {
            synchronized (json) {
                json.put(key, value);
            }
        } catch (JSONException e) {
            SdkHelper.logJsonPutFailure(key, value);
        }
        return this;
    }

    @Override
    public String toString() {
        synchronized (json) {
            return json.toString();
        }
    }
}
