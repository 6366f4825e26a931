/*
 * Holds an integer value with a confidence, built from org.json or Gson objects and written back
 * as a Gson object. A field at -1 counts as unset. toJsonObject leaves out any field that is not
 * above -1.
 */
package com.renvozo.youyanvirtualmirror.data.detect;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

@Keep
public class IntValue {

    @SerializedName("confidence")
    public float confidence = -1;
    @SerializedName("value")
    public int value = -1;


    public IntValue(float confidence, int value) {
        this.confidence = confidence;
        this.value = value;
    }

    public IntValue(JSONObject report) {
        if (report == null) {
            return;
        }
        // For a missing key, optDouble gives NaN, which fails the > -1 test in toJsonObject, so
        // that confidence is later left out. optInt gives 0 for a missing value, and 0 is written.
        confidence = (float) report.optDouble("confidence");
        value = report.optInt("value");
    }

    public IntValue(JsonObject ageReport) {
        if (ageReport == null) {
            return;
        }
        // Keys absent from the Gson object keep the -1 defaults.
        if (ageReport.has("confidence")) {
            confidence = ageReport.get("confidence").getAsFloat();
        }
        if (ageReport.has("value")) {
            value = ageReport.get("value").getAsInt();
        }
    }


    public float getConfidence() {
        return confidence;
    }

    public void setConfidence(float confidence) {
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
        // The test is strict, so exactly -1 is omitted. For example, confidence 0.8 with value -1
        // gives only {"confidence":0.8}.
        if (confidence > -1) {
            jsonObject.addProperty("confidence", confidence);
        }
        if (value > -1) {
            jsonObject.addProperty("value", value);
        }
        return jsonObject;
    }

}
