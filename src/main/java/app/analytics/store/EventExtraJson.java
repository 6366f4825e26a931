package app.analytics.store;

import device.info.SafeJsonObject;

import org.json.JSONObject;

/**
 * Builds the compact geo location JSON from short keys and stores it in json. Each field is included only if it
 * is non-empty and within its length cap; otherwise it is dropped without notice.
 */
public class EventExtraJson {
    public String nation = null; // "n"
    public String province = null; // "p"
    public String city = null; // "c"
    public String district = null; // "d"
    public String township = null; // "t"
    public String street = null; // "s"
    public String countryCode = null; // "cs"

    public String json = null;

    public EventExtraJson() {
    }

    public final void buildJson() {
        JSONObject json = new JSONObject();
        SafeJsonObject sajs = new SafeJsonObject(json);
        // countryCode has no length cap.
        if (countryCode != null && countryCode.length() > 0) {
            sajs.putString("cs", countryCode);
        }
        if (nation != null && nation.length() > 0 && nation.length() <= 20) {
            sajs.putString("n", nation);
        }
        if (province != null && province.length() > 0 && province.length() <= 20) {
            sajs.putString("p", province);
        }
        // city must be shorter than 20 characters, so at most 19.
        if (city != null && city.length() > 0 && city.length() < 20) {
            sajs.putString("c", city);
        }
        if (district != null && district.length() > 0 && district.length() <= 10) {
            sajs.putString("d", district);
        }
        if (township != null && township.length() > 0 && township.length() <= 10) {
            sajs.putString("t", township);
        }
        if (street != null && street.length() > 0 && street.length() <= 25) {
            sajs.putString("s", street);
        }

        this.json = sajs.toString();
    }
}
