package device.info;

import org.json.JSONObject;

/**
 * A JSON object read with defaults and written in place (SafeJsonObject); the put methods return
 * the object for chaining.
 */
public interface JsonBuilder extends CartSkuDialog {

    JSONObject getJson();

    boolean getBoolean(String key, boolean defaultValue);

    double getDouble(String key, double defaultValue);

    int getInt(String key, int defaultValue);

    long getLong(String key, long defaultValue);

    String getString(String key, String defaultValue);

    CartSkuDialog putDouble(String key, double value);

    CartSkuDialog putInt(String key, int value);

    CartSkuDialog putLong(String key, long value);

    CartSkuDialog putString(String key, String value);

    CartSkuDialog putJson(String key, JSONObject value);

    CartSkuDialog putBoolean(String key, boolean value);
}
