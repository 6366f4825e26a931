/*
 * Wraps one string value read from an org.json object and written back as a single-key Gson
 * object.
 */
package com.renvozo.youyanvirtualmirror.data.detect.face;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

@Keep
public class FaceLatitudeDistance {


    @SerializedName("value")
    public String value;

    public FaceLatitudeDistance() {
    }

    public FaceLatitudeDistance(JSONObject report) {
        if (report == null) {
            return;
        }
        // A missing key yields an empty string, while a null report leaves the value null.
        value = report.optString("value");
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        // Written even when null, as a JSON null, so the key is always present.
        jsonObject.addProperty("value", value);
        return jsonObject;
    }


}
