/*
 * Holds one blackhead result (area percent, count and outline paths) and turns it back into a Gson
 * JsonObject. There is no JSONObject constructor, so it is filled through its setters or by Gson
 * via the SerializedName keys, which @Keep stops the shrinker from renaming. toJsonObject writes
 * the full form, and toShortJsonObject writes the same two numbers without the paths.
 */
package com.renvozo.youyanvirtualmirror.data.detect.skin;

import android.graphics.PointF;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.renvozo.youyanvirtualmirror.data.detect.PathPointUtils;

import java.util.ArrayList;

@Keep
public class BlackHead {
    /**
     * 黑头面积百分比
     */
    @SerializedName("area_percent")
    public float blackheadsAreaPercent;
    /**
     * 数量
     */
    @SerializedName("value")
    public int blackheadsCount;

    /**
     * path points
     */
    @SerializedName("path_points")
    public ArrayList<ArrayList<PointF>> pathPoints;

    public float getBlackheadsAreaPercent() {
        return blackheadsAreaPercent;
    }

    public int getBlackheadsCount() {
        return blackheadsCount;
    }

    public ArrayList<ArrayList<PointF>> getPathPoints() {
        return pathPoints;
    }

    public void setBlackheadsAreaPercent(float blackheadsAreaPercent) {
        this.blackheadsAreaPercent = blackheadsAreaPercent;
    }

    public void setBlackheadsCount(int blackheadsCount) {
        this.blackheadsCount = blackheadsCount;
    }

    public void setPathPoints(ArrayList<ArrayList<PointF>> pathPoints) {
        this.pathPoints = pathPoints;
    }

    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("area_percent", blackheadsAreaPercent);
        // The count is written as a JSON string, so 5 becomes "5", not a number.
        jsonObject.addProperty("value", String.valueOf(blackheadsCount));
        // Paths are left out when null or empty rather than written as an empty array.
        if (null != pathPoints && pathPoints.size() > 0) {
            jsonObject.add("path_points", PathPointUtils.convert2JsonArray(pathPoints));
        }
        return jsonObject;
    }

    public JsonObject toShortJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("area_percent", blackheadsAreaPercent);
        jsonObject.addProperty("value", String.valueOf(blackheadsCount));
        return jsonObject;
    }
}
