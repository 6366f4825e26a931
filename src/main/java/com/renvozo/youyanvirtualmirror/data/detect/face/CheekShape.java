/*
 * Holds a cheek shape label with a confidence, read from an org.json object and written as a Gson
 * object. A confidence of -1 or below, or NaN, is left out of the output.
 */
package com.renvozo.youyanvirtualmirror.data.detect.face;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

@Keep
public class CheekShape {
    @SerializedName("confidence")
    public float confidence = -1;
    @SerializedName("value")
    public String value;

    /**
     * Leaves confidence at -1 and value null until they are set.
     */
    public CheekShape() {
    }

    public CheekShape(JSONObject report) {
        if (report == null) {
            return;
        }
        // optDouble returns NaN for a missing key, and the float cast keeps NaN, so toJsonObject
        // skips it.
        confidence = (float) report.optDouble("confidence");
        value = report.optString("value");
    }


    public float getConfidence() {
        return confidence;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        if (confidence > -1) {
            jsonObject.addProperty("confidence", confidence);
        }
        // Always written; a null value is stored as a JSON null.
        jsonObject.addProperty("value", value);
        return jsonObject;
    }

}
