/*
 * Holds pore scores for four face areas (forehead, between the brows and each cheek). It is parsed
 * from an org.json JSONObject or filled by Gson, and written back as a Gson JsonObject. Reading
 * and writing use the same camelCase keys, so the output parses back to the same values.
 */
package com.renvozo.youyanvirtualmirror.data.detect.skin;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

@Keep
public class SkinPore {
    /**
     * 额头毛孔
     */
    @SerializedName("forehead")
    public int forehead;
    /**
     * 眉间毛孔
     */
    @SerializedName("betweenBrow")
    public int betweenBrow;
    /**
     * 左脸颊毛孔
     */
    @SerializedName("leftCheek")
    public int leftCheek;
    /**
     * 右脸颊毛孔
     */
    @SerializedName("rightCheek")
    public int rightCheek;
    public SkinPore() {
    }

    /**
     * optInt gives 0 for a missing or non-numeric key, so a partial object still fills all four
     * fields.
     */
    public SkinPore(JSONObject skinPore) {
        if (skinPore == null) {
            return;
        }
        betweenBrow = skinPore.optInt("betweenBrow");
        forehead = skinPore.optInt("forehead");
        leftCheek = skinPore.optInt("leftCheek");
        rightCheek = skinPore.optInt("rightCheek");
    }

    public int getBetweenBrow() {
        return betweenBrow;
    }

    public int getForehead() {
        return forehead;
    }

    public int getLeftCheek() {
        return leftCheek;
    }

    public int getRightCheek() {
        return rightCheek;
    }

    public void setBetweenBrow(int betweenBrow) {
        this.betweenBrow = betweenBrow;
    }

    public void setForehead(int forehead) {
        this.forehead = forehead;
    }

    public void setLeftCheek(int leftCheek) {
        this.leftCheek = leftCheek;
    }

    public void setRightCheek(int rightCheek) {
        this.rightCheek = rightCheek;
    }

    public JsonObject toJsonObject() {
        // There is no short form; all four numbers are always written, including zeros.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("betweenBrow", betweenBrow);
        jsonObject.addProperty("forehead", forehead);
        jsonObject.addProperty("leftCheek", leftCheek);
        jsonObject.addProperty("rightCheek", rightCheek);
        return jsonObject;
    }
}
