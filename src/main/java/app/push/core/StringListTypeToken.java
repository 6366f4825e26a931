package app.push.core;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<String> so Gson can read the generic type.
 */
public final class StringListTypeToken extends TypeToken<List<String>> {
}
