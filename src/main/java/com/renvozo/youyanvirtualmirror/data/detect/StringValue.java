/*
 * Holds a text value with a confidence, filled from org.json or Gson objects and written back as a
 * Gson object. A confidence of -1 means unset and is left out of the output.
 */
package com.renvozo.youyanvirtualmirror.data.detect;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

@Keep
public class StringValue {

    @SerializedName("confidence")
    public double confidence = -1;
    @SerializedName("value")
    public String value;


    public StringValue(double confidence, String value) {
        this.confidence = confidence;
        this.value = value;
    }

    public StringValue(JSONObject report) {
        if (report == null) {
            return;
        }
        // For a missing key, optDouble gives NaN, which toJsonObject omits because it fails > -1.
        // optString gives an empty string, not null.
        this.confidence = report.optDouble("confidence");
        this.value = report.optString("value");
    }

    public StringValue(JsonObject ageReport) {
        if (ageReport == null) {
            return;
        }
        // Absent keys keep the defaults: confidence -1 and value null.
        if (ageReport.has("confidence")) {
            this.confidence = ageReport.get("confidence").getAsDouble();
        }
        if (ageReport.has("value")) {
            this.value = ageReport.get("value").getAsString();
        }
    }


    public double getConfidence() {
        return confidence;
    }

    public void setConfidence(double confidence) {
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

        // The value is always written, even when null; Gson stores a null String as a JSON null,
        // so the key is always present.
        jsonObject.addProperty("value", value);
        return jsonObject;
    }
}
