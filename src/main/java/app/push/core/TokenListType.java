/*
 * Gson type token for List<String>, letting Gson deserialize a JSON array into a typed string
 * list.
 */
package app.push.core;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class TokenListType extends TypeToken<List<String>> {
}
