/*
 * Holds an int value with a float confidence and converts it to and from a Gson JsonObject, using
 * -1 as the unset marker for both.
 */
package app.face.report;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class ConfidenceIntValue {

    @SerializedName("confidence")
    public float confidence = -1;

    @SerializedName("value")
    public int value = -1;
    public ConfidenceIntValue(float confidence, int value) {
        this.confidence = confidence;
        this.value = value;
    }

    public JsonObject toJson(){
        JsonObject jo = new JsonObject();
        // Values at or below -1 are left out, and the JSON constructor restores -1 for absent
        // keys, so unset fields survive a round trip.
        if (confidence > -1)
            jo.addProperty("confidence", confidence);
        if (value > -1)
            jo.addProperty("value", value);

        return jo;
    }
    public ConfidenceIntValue(JsonObject jo){
        if (jo.has("confidence"))
            confidence  = jo.get("confidence").getAsFloat();
        if (jo.has("value"))
            value  = jo.get("value").getAsInt();
    }
}
