/*
 * Holds an int value, an area percentage and point paths, and writes a JsonObject from the first
 * two.
 */
package app.face.report.skin;

import android.graphics.PointF;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AreaPercentPathValue {

    @SerializedName("value")
    public int value = -1;

    @SerializedName("area_percent")
    public float areaPercent;


    @SerializedName("path_points")
    public ArrayList<ArrayList<PointF>> pathPoints;

    public JsonObject toJson(){
        JsonObject jo = new JsonObject();
        // Negative values, including the default -1, are left out; pathPoints is never written.
        if (value >= 0)
            jo.addProperty("value", value);
        jo.addProperty("area_percent", areaPercent);

        return jo;
    }
}
