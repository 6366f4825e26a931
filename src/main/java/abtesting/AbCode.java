/*
 * Holds one A/B test code with its status, hit count, last request time and experiment type, and
 * converts it to and from JSON. fromJson reads either the server form or the cache form. writeTo
 * emits the cache form, so an object it writes reads back with fromJson(json, true).
 */
package abtesting;

import app.log.LogFacade;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class AbCode {
    public int abCode;
    public int status;
    public int hitCount;
    public long lastRequestTime = 0L;
    public int experimentType;

    public AbCode() {

        // The arguments follow the other constructor's order, so this gives code 0, hit count 0,
        // status 1 and experiment type 0.
        this(0, 0, 1, 0);
    }

    public AbCode(int abCode, int hitCount, int status, int experimentType) {
        this.abCode = abCode;
        this.hitCount = hitCount;
        this.status = status;
        this.experimentType = experimentType;
    }

    /**
     * If the code key is missing or not an integer, getInt throws; the catch logs it and returns
     * null, and AbTestCache.updateFromJson skips such entries.
     */
    public static AbCode fromJson(JSONObject json, boolean forCache) {
        try {
            AbCode code = new AbCode();
            code.status = json.optInt("status", 1);
            if (forCache) {
                code.abCode = json.getInt("code");
                code.hitCount = json.optInt("count", 0);
                code.lastRequestTime = json.optLong("lr", 0L);
                code.experimentType = json.optInt("experiment_type",0);
            } else {
                // The server form has no lr key, so lastRequestTime stays 0.
                code.abCode = json.getInt("ab_code");
                code.hitCount = json.optInt("hit_count", 0);
                code.experimentType = json.optInt("experiment_type",0);
            }
            return code;
        } catch (Exception e) {
            LogFacade.warnFormat("SI", "e", e);
            return null;
        }
    }

    public void writeTo(JSONStringer json) {
        try {
            json.object().key("code").value(this.abCode)
                    .key("count").value(this.hitCount)
                    .key("experiment_type").value(this.experimentType)
                    .key("status").value(this.status)
                    .key("lr").value(this.lastRequestTime)
                    .endObject();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public boolean isActive() {
        return this.status == 5;
    }
}
