/*
 * Holds a string value with a float confidence and writes both to a JsonObject.
 */
package app.face.report.skin;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

public class ConfidenceStringPath {

    @SerializedName("value")
    public String value;

    @SerializedName("confidence")
    public float confidence = -1;

    public JsonObject toJson(){
        JsonObject jo = new JsonObject();
        // Confidence of -1 or less is omitted; a null value is still written, as JSON null.
        if (confidence > -1)
            jo.addProperty("confidence", confidence);
        jo.addProperty("value", value);

        return jo;
    }
}
