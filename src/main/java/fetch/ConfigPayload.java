/*
 * Holds fetched config key-value pairs with their fetch settings; the constructor stores values
 * and info but not the marker argument.
 */
package fetch;

import app.remoteconfig.fetch.FetchSettings;

import java.util.Map;

public class ConfigPayload {

    public Map<String, String> values;
    public FetchSettings info;

    public ConfigPayload(final Map values, final FetchSettings info, final ConfigMarker defaultFlag) {
        this.info = info;
        this.values = values;
    }


}
