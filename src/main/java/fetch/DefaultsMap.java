package fetch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * One set of remote config values (defaults, fetched or activated): the key/value entries, when
 * they were fetched, the experiments the server described and the namespace. It is stored in a
 * cache file as the JSON text that toString gives and read back with fromJson.
 */
public class DefaultsMap {
    public static final Date DEFAULTS_FETCH_TIME = new Date(0L);

    public final JSONObject configs;
    public final Date fetchTime;
    public final JSONArray experimentDescriptions;
    public final String namespace;
    public final JSONObject json;

    public DefaultsMap(JSONObject configs, Date fetchTime, JSONArray experimentDescriptions, String namespace) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("configs_key", configs);
        json.put("fetch_time_key", fetchTime.getTime());
        json.put("abt_experiments_key", experimentDescriptions);
        json.putOpt("namespace_key", namespace);
        this.configs = configs;
        this.fetchTime = fetchTime;
        this.experimentDescriptions = experimentDescriptions;
        this.namespace = namespace;
        this.json = json;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static DefaultsMap fromJson(JSONObject json) throws JSONException {
        return new DefaultsMap(json.getJSONObject("configs_key"), new Date(json.getLong("fetch_time_key")),
            json.getJSONArray("abt_experiments_key"), json.optString("namespace_key", null));
    }

    @Override
    public String toString() {
        return json.toString();
    }

    public static class Builder {
        public JSONObject configs = new JSONObject();
        public Date fetchTime = DEFAULTS_FETCH_TIME;
        public JSONArray experimentDescriptions = new JSONArray();
        public String namespace;

        public DefaultsMap build() throws JSONException {
            return new DefaultsMap(configs, fetchTime, experimentDescriptions, namespace);
        }
    }
}
