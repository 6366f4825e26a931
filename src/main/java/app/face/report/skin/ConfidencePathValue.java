/*
 * Holds an int value, a float confidence and point paths; toJson writes only confidence and value.
 */
package app.face.report.skin;

import android.graphics.PointF;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ConfidencePathValue {

    @SerializedName("value")
    public int value = -1;

    @SerializedName("confidence")
    public float confidence;


    @SerializedName("path_points")
    public ArrayList<ArrayList<PointF>> pathPoints;

    public JsonObject toJson(){
        JsonObject jo = new JsonObject();
        jo.addProperty("confidence", confidence);
        // Confidence is always written, while the value appears only above -1, its unset default.
        if (value > -1)
            jo.addProperty("value", value);

        return jo;
    }
}
