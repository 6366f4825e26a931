/*
 * Carries the skin analysis cost and the raw MTSkinRuntime. Through toJsonObject it flattens the
 * runtime's float fields into one JSON object alongside skin_analyze, which StatisticsReport then
 * places under skin_statistic.
 */
package com.renvozo.youyanvirtualmirror.data.detect.statistic;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.renvozo.mtlab.MTAiInterface.MTSkinModule.attribute.MTSkinRuntime;

import java.lang.reflect.Field;

/**
 * 皮肤分析算法各检测项的耗时统计
 */
@Keep
public class SkinStatistic {

    @SerializedName("skin_analyze")
    public Long skinAnalyzeCost;
    @SerializedName("skin_runtime")
    public MTSkinRuntime skinRuntime;

    public Long getSkinAnalyzeCost() {
        return skinAnalyzeCost;
    }

    public MTSkinRuntime getSkinRuntime() {
        return skinRuntime;
    }

    public void setSkinAnalyzeCost(Long skinAnalyzeCost) {
        this.skinAnalyzeCost = skinAnalyzeCost;
    }

    public void setSkinRuntime(MTSkinRuntime skinRuntime) {
        this.skinRuntime = skinRuntime;
    }

    /**
     * Starts from the flattened runtime, or from an empty object when the runtime is null. It adds
     * skin_analyze last, replacing any runtime field of that name, and a null cost becomes JSON
     * null.
     */
    public JsonObject toJsonObject() {
        JsonObject contentObject = convertSkinRunTime(skinRuntime);
        if (contentObject == null) {
            contentObject = new JsonObject();
        }
        contentObject.addProperty("skin_analyze", skinAnalyzeCost);
        return contentObject;
    }

    /**
     * Reads only the fields declared on the argument's own class and keeps those of primitive
     * float type. Each value is truncated to long, e.g. 12.9f becomes 12. A field whose read
     * throws is logged and skipped.
     */
    public <T> JsonObject convertSkinRunTime(T t) {
        if (t == null) {
            return null;
        }
        Field[] fields = t.getClass().getDeclaredFields();
        JsonObject object = new JsonObject();
        for (Field field : fields) {
            try {
                if (field.getType() == float.class) {
                    float fieldValue = (float)(field.get(t));
                    object.addProperty(field.getName(), (long)fieldValue);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return object;
    }
}
