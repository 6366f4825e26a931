/*
 * Gathers cost figures for each detection module into one report: top-level Long costs plus nested
 * FaceStatistic and SkinStatistic objects. The nested getters create their object on first access,
 * so callers can set inner costs without null checks. toJsonObject serializes the report with
 * JsonUtils and parses it into a Gson tree. It then writes skin_statistic from SkinStatistic's own
 * flattened form.
 */
package com.renvozo.youyanvirtualmirror.data.detect.statistic;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import app.media.JsonUtils;

/**
 * 检测各模块的耗时统计
 */
@Keep
public class StatisticsReport {

    @SerializedName("face_detect")
    public Long faceDetectCost;
    @SerializedName("face_statistic")
    public FaceStatistic faceStatistic;
    @SerializedName("hair")
    public Long hairCost;
    @SerializedName("makeup")
    public Long makeupCost;
    @SerializedName("ornament")
    public Long ornamentCost;
    @SerializedName("skinbcc")
    public Long skinBccCost;
    @Expose(deserialize = false, serialize = false)
    @SerializedName("skin_statistic")
    public SkinStatistic skinStatistic;
    @SerializedName("teeth")
    public Long teethCost;

    public Long getFaceDetectCost() {
        return faceDetectCost;
    }

    /**
     * Creates and stores the instance on first call, so calling this getter leaves the field
     * non-null. setFaceStatistic(null) sets it back to null.
     */
    public FaceStatistic getFaceStatistic() {
        if (faceStatistic == null) {
            faceStatistic = new FaceStatistic();
        }
        return faceStatistic;
    }

    public Long getHairCost() {
        return hairCost;
    }

    public Long getMakeupCost() {
        return makeupCost;
    }

    public Long getOrnamentCost() {
        return ornamentCost;
    }

    public Long getSkinBccCost() {
        return skinBccCost;
    }

    public SkinStatistic getSkinStatistic() {
        if (skinStatistic == null) {
            skinStatistic = new SkinStatistic();
        }
        return skinStatistic;
    }

    public Long getTeethCost() {
        return teethCost;
    }

    public void setFaceDetectCost(Long faceDetectCost) {
        this.faceDetectCost = faceDetectCost;
    }

    public void setFaceStatistic(FaceStatistic faceStatistic) {
        this.faceStatistic = faceStatistic;
    }

    public void setHairCost(Long hairCost) {
        this.hairCost = hairCost;
    }

    public void setMakeupCost(Long makeupCost) {
        this.makeupCost = makeupCost;
    }

    public void setOrnamentCost(Long ornamentCost) {
        this.ornamentCost = ornamentCost;
    }

    public void setSkinBccCost(Long skinBccCost) {
        this.skinBccCost = skinBccCost;
    }

    public void setSkinStatistic(SkinStatistic skinStatistic) {
        this.skinStatistic = skinStatistic;
    }

    public void setTeethCost(Long teethCost) {
        this.teethCost = teethCost;
    }

    /**
     * If parsing fails, every other field is lost and only skin_statistic may remain. add replaces
     * any skin_statistic key already written. The field is read directly here, so a skinStatistic
     * that was never touched adds no key.
     */
    public JsonObject toJsonObject() {
        String json = JsonUtils.toJson(this);
        JsonObject jsonObject;
        try {
            jsonObject =  new JsonParser().parse(json).getAsJsonObject();
        } catch (Exception e) {
            e.printStackTrace();
            jsonObject =  new JsonObject();
        }

        if (skinStatistic != null) {
            jsonObject.add("skin_statistic", skinStatistic.toJsonObject());
        }

        return jsonObject;
    }
}
