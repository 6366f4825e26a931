/*
 * Part of the stand-in for the app's remote servers (see LocalServer): builds the JSON answers.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.Locale;

final class Json {
    private static final Gson GSON = new Gson();

    private Json() {
    }

    /** An object from name/value pairs. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
        }
        return o;
    }

    static JsonArray arr(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(item instanceof JsonElement ? (JsonElement) item : GSON.toJsonTree(item));
        }
        return a;
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static double num(JsonObject o, String name) {
        return o.has(name) ? o.get(name).getAsDouble() : 0;
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    /** The page of items that cur_page (from 1) and page_limit select, in the app's page shape. */
    static JsonObject page(List<?> items, int curPage, int pageLimit) {
        int page = Math.max(curPage, 1);
        int limit = pageLimit > 0 ? pageLimit : 20;
        int from = Math.min((page - 1) * limit, items.size());
        int to = Math.min(from + limit, items.size());
        JsonObject o = new JsonObject();
        o.add("list", arr(items.subList(from, to)));
        o.addProperty("cur_page", page);
        o.addProperty("page_limit", limit);
        o.addProperty("page_count", (items.size() + limit - 1) / limit);
        o.addProperty("total", items.size());
        return o;
    }
}
