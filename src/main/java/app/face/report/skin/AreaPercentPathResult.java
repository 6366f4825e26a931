/*
 * Holds an area percentage, an int value and nested point paths under snake_case JSON keys; it has
 * no methods.
 */
package app.face.report.skin;

import android.graphics.PointF;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AreaPercentPathResult {
    @SerializedName("area_percent")
    public float areaPercent;
    @SerializedName("path_points")
    public ArrayList<ArrayList<PointF>> pathPoints;
    @SerializedName("value")
    public int value;
}
