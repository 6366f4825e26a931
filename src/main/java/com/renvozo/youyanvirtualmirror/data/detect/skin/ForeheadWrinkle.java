/*
 * Carries one forehead-wrinkle result: a value kept as text, an area percent and outline paths. It
 * is parsed from an org.json JSONObject or filled by Gson, and written back as a Gson JsonObject,
 * with paths in the full form and without them in the short form. value is copied through as a
 * string in both directions and is never converted to a number.
 */
package com.renvozo.youyanvirtualmirror.data.detect.skin;

import android.graphics.PointF;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.annotations.SerializedName;
import com.renvozo.youyanvirtualmirror.data.detect.PathPointUtils;

import app.media.JsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class ForeheadWrinkle {
    /**
     * 数量
     */
    @SerializedName("value")
    public String value;
    /**
     * 额头皱纹面积的百分比
     */
    @SerializedName("area_percent")
    public float areaPercent;

    /**
     * path points
     */
    @SerializedName("path_points")
    public ArrayList<ArrayList<PointF>> pathPoints;

    public ForeheadWrinkle(JSONObject foreheadWrinkle) {
        if (foreheadWrinkle == null) {
            return;
        }
        // optString gives an empty string for a missing value, and optDouble gives NaN for a
        // missing area_percent.
        value = foreheadWrinkle.optString("value");
        areaPercent = (float) foreheadWrinkle.optDouble("area_percent");
        JSONArray mJSONArray = foreheadWrinkle.optJSONArray("path_points");
        if (mJSONArray != null) {
            pathPoints = new ArrayList<>();
            Type pathsType = new TypeToken<ArrayList<ArrayList<PointF>>>() {}.getType();
            try {
                // Each element must be an array of paths, and all of its point lists are appended
                // to one flat list. A JSONException from getJSONArray ends the loop, keeping the
                // paths read before it.
                for (int i = 0; i < mJSONArray.length(); i++) {
                    ArrayList<ArrayList<PointF>> arrayList = JsonUtils.GSON.fromJson(mJSONArray.getJSONArray(i).toString(), pathsType);
                    pathPoints.addAll(arrayList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    public ForeheadWrinkle() {
    }

    public float getAreaPercent() {
        return areaPercent;
    }

    public ArrayList<ArrayList<PointF>> getPathPoints() {
        return pathPoints;
    }

    public String getValue() {
        return value;
    }

    public void setAreaPercent(float areaPercent) {
        this.areaPercent = areaPercent;
    }

    public void setPathPoints(ArrayList<ArrayList<PointF>> pathPoints) {
        this.pathPoints = pathPoints;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        // After the no-argument constructor value is null here, and Gson stores that as a JSON
        // null.
        jsonObject.addProperty("value", value);
        if (pathPoints != null && pathPoints.size() > 0) {
            jsonObject.add("path_points", PathPointUtils.convert2JsonArray(pathPoints));
        }
        jsonObject.addProperty("area_percent", areaPercent);
        return jsonObject;
    }

    public JsonObject toShortJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("value", value);
        jsonObject.addProperty("area_percent", areaPercent);
        return jsonObject;
    }
}
