/*
 * Carries panda-eye levels and types as int arrays. It is parsed from an org.json JSONObject or
 * filled by Gson, and written back as a Gson JsonObject. The full and short forms are identical,
 * both holding level and type.
 */
package com.renvozo.youyanvirtualmirror.data.detect.skin;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.renvozo.youyanvirtualmirror.data.detect.PathPointUtils;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class PandaEye {
    /**
     * 熊猫眼等级
     */
    @SerializedName("level")
    public int[] level;
    /**
     * 熊猫眼类型
     */
    @SerializedName("type")
    public int[] type;

    public PandaEye() {
    }

    /**
     * Reads the values stored under level and type as int arrays. A missing key leaves the field null.
     */
    public PandaEye(JSONObject pandaEye) {
        if (pandaEye == null) {
            return;
        }
        // Each key goes through toIntArray, so a JSON array such as [1, 2] becomes an int array
        // holding 1 and 2.
        level = toIntArray(pandaEye.opt("level"));
        type = toIntArray(pandaEye.opt("type"));
    }

    /**
     * Copies a JSONArray element by element with optInt, so an entry that is not a number becomes
     * 0. Any other value, including null from a missing key, goes to the int[] cast.
     */
    private static int[] toIntArray(Object value) {
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            int[] result = new int[array.length()];
            for (int i = 0; i < array.length(); i++) {
                result[i] = array.optInt(i);
            }
            return result;
        }
        return (int[]) value;
    }

    public int[] getLevel() {
        return level;
    }

    public int[] getType() {
        return type;
    }

    public void setLevel(int[] level) {
        this.level = level;
    }

    public void setType(int[] type) {
        this.type = type;
    }

    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("level", PathPointUtils.convert2JsonArray(level));
        jsonObject.add("type", PathPointUtils.convert2JsonArray(type));
        return jsonObject;
    }

    public JsonObject toShortJsonObject() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.add("level", PathPointUtils.convert2JsonArray(level));
        jsonObject.add("type", PathPointUtils.convert2JsonArray(type));
        return jsonObject;
    }
}
