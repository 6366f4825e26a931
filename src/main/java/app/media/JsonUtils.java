/*
 * Wrappers around one shared, default-configured Gson that never throw. fromJson returns null for
 * empty or unparsable text, toJson returns an empty string for null, and parseJsonArray returns a
 * new empty array when the text is not a JSON array. Callers must treat these results as failure.
 */
package app.media;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

public class JsonUtils {

    public static final Gson GSON = new GsonBuilder().create();


    public static <T> T fromJson(String json, Class<T> msgClass) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GSON.fromJson(json, msgClass);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String toJson(Object object) {
        if (object == null) {
            return "";
        }
        return GSON.toJson(object);
    }

    public static JsonArray parseJsonArray(String json) {
        try {
            return new JsonParser().parse(json).getAsJsonArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new JsonArray();
    }
}
