/*
 * Holds level and type int arrays plus point paths for one region.
 */
package app.face.report.skin;

import android.graphics.PointF;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import camera.sdk.device.PictureUtils;

import java.util.ArrayList;

public class LevelTypePath {

    @SerializedName("level")
    public int[] level;

    @SerializedName("type")
    public int[] type;

    @SerializedName("path_points")
    public ArrayList<ArrayList<PointF>> pathPoints;

    public JsonObject toJson(){
        JsonObject jo = new JsonObject();
        // Only level and type are written, both through PictureUtils.toJsonArray; pathPoints never
        // reaches the JSON.
        jo.add("level", PictureUtils.toJsonArray(level));
        jo.add("type", PictureUtils.toJsonArray(type));

        return jo;
    }}
