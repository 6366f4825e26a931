/*
 * Gson type token that captures the generic type List<String>, so Gson can deserialize a JSON
 * array into a string list.
 */
package app.push.core;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class BackupTokenListType extends TypeToken<List<String>> {
}
