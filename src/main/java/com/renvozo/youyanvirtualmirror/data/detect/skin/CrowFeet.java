/*
 * Carries one crow's-feet result: an area percent, a count and outline paths. It is parsed from an
 * org.json JSONObject or filled by Gson, and written back as a Gson JsonObject, in a full form
 * with paths or a short form without them. A value of -1 means no count, and both writers then
 * leave the value key out.
 */
package com.renvozo.youyanvirtualmirror.data.detect.skin;

import android.graphics.PointF;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.renvozo.youyanvirtualmirror.data.detect.PathPointUtils;

import app.media.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class CrowFeet {

    /**
     * 眼睛区域的百分比
     */
    @SerializedName("area_percent")
    public float areaPercent;
    /**
     * 数量，-1 表示未设置
     */
    @SerializedName("value")
    public int value = -1;

    /**
     * path points
     */
    @SerializedName("path_points")
    public ArrayList<ArrayList<PointF>> pathPoints;

    public CrowFeet() {
    }

    /**
     * Reads area_percent and path_points only, so value stays -1 and is left out on output; a
     * missing area_percent gives NaN from optDouble.
     */
    public CrowFeet(JSONObject crowFeet) {
        if (crowFeet == null) {
            return;
        }
        areaPercent = (float) crowFeet.optDouble("area_percent");
        JSONArray mJSONArray = crowFeet.optJSONArray("path_points");
        if (mJSONArray != null) {
            pathPoints = new ArrayList<>();
            Type pathsType = new TypeToken<ArrayList<ArrayList<PointF>>>() {}.getType();
            try {
                // Each element of path_points must itself be an array of paths; Gson parses it
                // into point lists and all of them are appended, flattening one level of nesting.
                // A JSONException from getJSONArray ends the loop, keeping the paths read so far.
                for (int i = 0; i < mJSONArray.length(); i++) {
                    ArrayList<ArrayList<PointF>> arrayList = JsonUtils.GSON.fromJson(mJSONArray.getJSONArray(i).toString(), pathsType);
                    pathPoints.addAll(arrayList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public float getAreaPercent() {
        return areaPercent;
    }

    public ArrayList<ArrayList<PointF>> getPathPoints() {
        return pathPoints;
    }

    public int getValue() {
        return value;
    }

    public void setAreaPercent(float areaPercent) {
        this.areaPercent = areaPercent;
    }

    public void setPathPoints(ArrayList<ArrayList<PointF>> pathPoints) {
        this.pathPoints = pathPoints;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("area_percent", areaPercent);
        if (value >= 0) {
            jsonObject.addProperty("value", String.valueOf(value));
        }
        if (pathPoints != null && pathPoints.size() > 0) {
            jsonObject.add("path_points", PathPointUtils.convert2JsonArray(pathPoints));
        }
        return jsonObject;
    }

    public JsonObject toShortJsonObject() {
        JsonObject jsonObject = new JsonObject();
        if (value >= 0) {
            jsonObject.addProperty("value", String.valueOf(value));
        }
        jsonObject.addProperty("area_percent", areaPercent);
        return jsonObject;
    }
}
