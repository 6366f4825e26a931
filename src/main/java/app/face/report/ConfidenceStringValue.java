/*
 * Holds a string value with a double confidence and maps it to and from a JsonObject, treating a
 * confidence of -1 or less as absent.
 */
package app.face.report;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class ConfidenceStringValue {
    
    @SerializedName("confidence")
    public double confidence = -1;
    
    @SerializedName("value")
    public String value;

    public ConfidenceStringValue(double confidence, String value) {
        this.confidence = confidence;
        this.value = value;
    }

    public JsonObject toJson(){
        JsonObject jo = new JsonObject();
        if (confidence > -1)
            jo.addProperty("confidence", confidence);

        // Always written; a null value becomes JSON null, which the JSON constructor skips so
        // value stays null.
        jo.addProperty("value", value);

        return jo;
    }
    public ConfidenceStringValue(JsonObject jo){
        if (jo.has("confidence"))
            confidence  = jo.get("confidence").getAsDouble();
        if (jo.has("value") && !jo.get("value").isJsonNull())
        value  = jo.get("value").getAsString();
    }

}
