/*
 * Holds an age as an integer value with a confidence, read from an org.json object and written
 * back as a Gson object that omits any field not above -1.
 */
package com.renvozo.youyanvirtualmirror.data.detect.face;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

@Keep
public class Age {

    @SerializedName("confidence")
    public double confidence = -1.0;
    @SerializedName("value")
    public int value = -1;

    public Age(double confidence, int value) {
        this.confidence = confidence;
        this.value = value;
    }

    public Age(JSONObject report) {
        if (report == null) {
            return;
        }
        // A missing confidence becomes NaN and is later omitted; a missing value becomes 0, which
        // is written.
        confidence = report.optDouble("confidence");
        value = report.optInt("value");
    }

    public double getConfidence() {
        return confidence;
    }

    public void setConfidence(double confidence) {
        this.confidence = confidence;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        // For example, confidence 0.9 with value 25 gives {"confidence":0.9,"value":25}, and value
        // 0 still passes the > -1 test.
        if (confidence > -1) {
            jsonObject.addProperty("confidence", confidence);
        }
        if (value > -1) {
            jsonObject.addProperty("value", value);
        }
        return jsonObject;
    }


}
