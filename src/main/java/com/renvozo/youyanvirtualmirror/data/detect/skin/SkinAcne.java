/*
 * Carries one acne result: a count kept as text, a confidence and the rectangle of each spot. It
 * is parsed from an org.json JSONObject or filled by Gson, and written back as a Gson JsonObject,
 * with rectangles in the full form only. The parser reads the same keys the writers use.
 */
package com.renvozo.youyanvirtualmirror.data.detect.skin;

import androidx.annotation.Keep;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.renvozo.youyanvirtualmirror.data.detect.Rectangle;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class SkinAcne {
    /**
     * 痘痘的数量
     */
    @SerializedName("value")
    public String value;
    /**
     * 置信率，-1 表示未设置
     */
    @SerializedName("confidence")
    public float confidence = -1;
    /**
     * Rect 位置的数组
     */
    @SerializedName("rectangle")
    public Rectangle[] rectangle;

    public SkinAcne() {
    }

    public SkinAcne(JSONObject skinAcne) {
        if (skinAcne == null) {
            return;
        }
        // A missing confidence becomes NaN, and since NaN > -1 is false, the writers then omit it
        // just as they do for the -1 default.
        confidence = (float) skinAcne.optDouble("confidence");
        JSONArray rectangleArray = skinAcne.optJSONArray("rectangle");
        if (rectangleArray != null) {
            ArrayList<Rectangle> array = new ArrayList<>();
            for (int i = 0; i < rectangleArray.length(); i++) {
                JSONObject rect = rectangleArray.optJSONObject(i);
                array.add(new Rectangle(rect));
            }
            rectangle = array.toArray(new Rectangle[0]);
        }
        // optString gives an empty string when value is missing.
        value = skinAcne.optString("value");
    }

    public float getConfidence() {
        return confidence;
    }

    public Rectangle[] getRectangle() {
        return rectangle;
    }

    public String getValue() {
        return value;
    }

    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    public void setRectangle(Rectangle[] rectangle) {
        this.rectangle = rectangle;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        // A confidence of 0.8 is written, while -1 or anything below it is left out.
        if (confidence > -1) {
            jsonObject.addProperty("confidence", confidence);
        }
        if (rectangle != null && rectangle.length > 0) {
            JsonArray rectsJsonArray = new JsonArray();
            for (Rectangle rect : rectangle) {
                // Null entries are skipped, so the written array can hold fewer items than
                // rectangle; if all entries are null it is written empty.
                if (rect != null) {
                    rectsJsonArray.add(rect.toJsonObject());
                }
            }
            jsonObject.add("rectangle", rectsJsonArray);
        }
        jsonObject.addProperty("value", value);
        return jsonObject;
    }

    public JsonObject toShortJsonObject() {
        JsonObject jsonObject = new JsonObject();
        if (confidence > -1) {
            jsonObject.addProperty("confidence", confidence);
        }
        jsonObject.addProperty("value", value);
        return jsonObject;
    }
}
