/*
 * Holds the sensitivity part of a skin result, a flag and two scores. It is filled either by Gson
 * through the no-argument constructor or from an org.json JSONObject, and it is written back as a
 * Gson JsonObject under the same three keys.
 */
package com.renvozo.youyanvirtualmirror.data.detect.skin;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

@Keep
public class SkinSensitivity {
    @SerializedName("is_sensitive")
    public int isSensitive;

    @SerializedName("sensitive_area")
    public float sensitiveArea;

    @SerializedName("sensitive_score")
    public float sensitiveScore;

    public SkinSensitivity() {}

    public int getIsSensitive() {
        return isSensitive;
    }

    public float getSensitiveArea() {
        return sensitiveArea;
    }

    public float getSensitiveScore() {
        return sensitiveScore;
    }

    public void setIsSensitive(int isSensitive) {
        this.isSensitive = isSensitive;
    }

    public void setSensitiveArea(float sensitiveArea) {
        this.sensitiveArea = sensitiveArea;
    }

    public void setSensitiveScore(float sensitiveScore) {
        this.sensitiveScore = sensitiveScore;
    }

    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("is_sensitive", isSensitive);
        jsonObject.addProperty("sensitive_area", sensitiveArea);
        jsonObject.addProperty("sensitive_score", sensitiveScore);
        return jsonObject;
    }

    /**
     * A null argument leaves the defaults 0, 0f and 0f. optInt gives 0 for a missing or
     * non-numeric key, while optDouble gives NaN, which the float cast keeps and toJsonObject
     * writes back unchanged.
     */
    public SkinSensitivity(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        isSensitive = jsonObject.optInt("is_sensitive");
        sensitiveArea = (float) jsonObject.optDouble("sensitive_area");
        sensitiveScore = (float) jsonObject.optDouble("sensitive_score");
    }
}
