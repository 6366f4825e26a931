/*
 * Carries one shine result: a count, an area percent and the rectangles where shine was found. It
 * is parsed from an org.json JSONObject or filled by Gson, and written back as a Gson JsonObject,
 * with rectangles in the full form only.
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
public class Shiny {
    /**
     * 油脂的数量
     */
    @SerializedName("value")
    public int shinyCount;
    /**
     * 面积百分比
     */
    @SerializedName("area_percent")
    public float skinyAreaPercent;
    /**
     * Rect 位置的数组
     */
    @SerializedName("rectangle")
    public Rectangle[] shinyRects;

    public Shiny() {
    }

    /**
     * Reads shiny_count, shiny_rects and skiny_area_percent, not the value, rectangle and
     * area_percent keys that Gson and the writers use, so each source must supply its own key
     * names. Missing keys leave 0, null rectangles and NaN.
     */
    public Shiny(JSONObject shiny) {
        if (shiny == null) {
            return;
        }
        shinyCount = shiny.optInt("shiny_count");
        JSONArray shinyRects = shiny.optJSONArray("shiny_rects");
        if (shinyRects != null) {
            ArrayList<Rectangle> array = new ArrayList<>();
            for (int i = 0; i < shinyRects.length(); i++) {
                // optJSONObject gives null for an entry that is not an object, and that null is
                // passed to the Rectangle constructor as it is.
                JSONObject rect = shinyRects.optJSONObject(i);
                array.add(new Rectangle(rect));
            }
            this.shinyRects = array.toArray(new Rectangle[0]);
        }
        skinyAreaPercent = (float) shiny.optDouble("skiny_area_percent");
    }

    public int getShinyCount() {
        return shinyCount;
    }

    public Rectangle[] getShinyRects() {
        return shinyRects;
    }

    public float getSkinyAreaPercent() {
        return skinyAreaPercent;
    }

    public void setShinyCount(int shinyCount) {
        this.shinyCount = shinyCount;
    }

    public void setShinyRects(Rectangle[] shinyRects) {
        this.shinyRects = shinyRects;
    }

    public void setSkinyAreaPercent(float skinyAreaPercent) {
        this.skinyAreaPercent = skinyAreaPercent;
    }

    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("value", shinyCount);
        // Rectangles are written only when present, each through its own toJsonObject, under the
        // rectangle key.
        if (shinyRects != null && shinyRects.length > 0) {
            JsonArray rectsJsonArray = new JsonArray();
            for (Rectangle rect : shinyRects) {
                rectsJsonArray.add(rect.toJsonObject());
            }
            jsonObject.add("rectangle", rectsJsonArray);
        }
        jsonObject.addProperty("area_percent", skinyAreaPercent);
        return jsonObject;
    }

    public JsonObject toShortJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("value", shinyCount);
        jsonObject.addProperty("area_percent", skinyAreaPercent);
        return jsonObject;
    }
}
