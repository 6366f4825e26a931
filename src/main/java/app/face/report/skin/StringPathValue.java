/*
 * Holds a string value, an area percentage and point paths; it has no methods, only fields.
 */
package app.face.report.skin;

import android.graphics.PointF;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class StringPathValue {
    @SerializedName("area_percent")
    public float areaPercent;
    @SerializedName("value")
    public String value;

    @SerializedName("path_points")
    public ArrayList<ArrayList<PointF>> pathPoints;
}
