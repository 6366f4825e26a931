/*
 * Carries one eye-bag result: a confidence, an optional value and outline paths. It is parsed from
 * an org.json JSONObject or filled by Gson, and written back as a Gson JsonObject, in full with
 * paths or in short without them. Here value is written as a JSON number, not a string.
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
import org.json.JSONObject;

@Keep
public class Eyebag {
    /**
     * 置信率
     */
    @SerializedName("confidence")
    public float confidence;
    /**
     * 取值，-1 表示未设置，此时不上传
     */
    @SerializedName("value")
    public int value = -1;

    /**
     * path points
     */
    @SerializedName("path_points")
    public ArrayList<ArrayList<PointF>> pathPoints;

    public Eyebag() {
    }

    /**
     * Reads confidence and path_points only, so value keeps its -1 default; a missing confidence
     * becomes NaN.
     */
    public Eyebag(JSONObject eyebag) {
        if (eyebag == null) {
            return;
        }
        confidence = (float) eyebag.optDouble("confidence");
        JSONArray mJSONArray = eyebag.optJSONArray("path_points");
        if (mJSONArray != null) {
            pathPoints = new ArrayList<>();
            Type pathsType = new TypeToken<ArrayList<ArrayList<PointF>>>() {
            }.getType();
            // The try sits inside the loop and catches any exception, so an element that is not an
            // array or does not parse is skipped and later elements are still read. Each parsed
            // element contributes all of its paths, flattening one level of nesting.
            for (int i = 0; i < mJSONArray.length(); i++) {
                try {
                    ArrayList<ArrayList<PointF>> arrayList = JsonUtils.GSON.fromJson(mJSONArray.getJSONArray(i).toString(), pathsType);
                    pathPoints.addAll(arrayList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public float getConfidence() {
        return confidence;
    }

    public ArrayList<ArrayList<PointF>> getPathPoints() {
        return pathPoints;
    }

    public int getValue() {
        return value;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public void setPathPoints(ArrayList<ArrayList<PointF>> pathPoints) {
        this.pathPoints = pathPoints;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("confidence", confidence);
        // value > -1 holds for 0 and up, so the default -1 leaves the key out, while 2 is written
        // as the number 2.
        if (value > -1) {
            jsonObject.addProperty("value", value);
        }
        if (null != pathPoints && pathPoints.size() > 0) {
            jsonObject.add("path_points", PathPointUtils.convert2JsonArray(pathPoints));
        }
        return jsonObject;
    }

    public JsonObject toShortJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("confidence", confidence);
        if (value > -1) {
            jsonObject.addProperty("value", value);
        }
        return jsonObject;
    }
}
