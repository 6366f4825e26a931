/*
 * Converts objects to JSON text and back with one shared Gson. fromJson, parseObject and
 * parseArray log a failure through PictureLog.error and return null. fromJsonList builds on
 * parseArray, so text that is not an array gives an empty list.
 */
package app.common.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/** Gson for the picture collection: objects to text and back. Bad text gives null. */
public final class JsonUtils {

    /**
     * A Gson instance is thread-safe, so every static method shares this one.
     */
    private static final Gson GSON = new Gson();

    private JsonUtils() {
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }

    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            PictureLog.error("JsonUtils", e);
            return null;
        }
    }

    public static <T> T fromJson3(String json, Class<T> type) {
        return fromJson(json, type);
    }

    /** A JSON array of objects of [type]; empty when the text is no array. */
    public static <T> List<T> fromJsonList(String json, Class<T> type) {
        List<T> list = new ArrayList<>();
        JsonArray array = parseArray(json);
        if (array != null) {
            for (JsonElement element : array) {
                // Elements go straight to Gson rather than through fromJson, so an element that
                // does not fit the type throws instead of becoming null.
                list.add(GSON.fromJson(element, type));
            }
        }
        return list;
    }

    public static JsonObject parseObject(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            // Well-formed JSON that is not an object also gives null; for example "[1]" or "5".
            return element.isJsonObject() ? element.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            PictureLog.error("JsonUtils", e);
            return null;
        }
    }

    public static JsonArray parseArray(String json) {
        try {
            JsonElement element = JsonParser.parseString(json);
            // "{}" parses but gives null here, which fromJsonList turns into an empty list.
            return element.isJsonArray() ? element.getAsJsonArray() : null;
        } catch (RuntimeException e) {
            PictureLog.error("JsonUtils", e);
            return null;
        }
    }
}
