package app.push.core;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Captures List<String> for Gson. The config argument is not used.
 */
public class PkgListType extends TypeToken<List<String>> {
    public PkgListType(PushConfig config) {
    }
}
