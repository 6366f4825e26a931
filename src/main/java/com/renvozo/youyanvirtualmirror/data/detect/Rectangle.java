/*
 * Holds a detection box as four doubles and moves it between three forms. Gson fills the fields by
 * their serialized names, the JSONObject constructor reads an org.json object, and toJsonObject
 * writes a Gson tree with the same four keys.
 */
package com.renvozo.youyanvirtualmirror.data.detect;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * A box of a detection report (face bounds, acne, shiny or spot areas) as left, top, width and
 * height, in the units of the face points it came with.
 */
@Keep
public class Rectangle implements Serializable {

    @SerializedName("left")
    public double left;
    @SerializedName("top")
    public double top;
    @SerializedName("width")
    public double width;
    @SerializedName("height")
    public double height;

    /**
     * Gson can build the object through this constructor and then set the fields; all four start
     * at 0.
     */
    public Rectangle() {
    }

    public Rectangle(double left, double top, double width, double height) {
        this.left = left;
        this.top = top;
        this.width = width;
        this.height = height;
    }

    public Rectangle(JSONObject rect) {
        // A null object leaves all four values at 0.
        if (rect == null) {
            return;
        }
        // optDouble gives NaN for a missing or non-numeric key. So {"left":3} gives left 3 and NaN
        // for top, width and height, not 0.
        left = rect.optDouble("left");
        top = rect.optDouble("top");
        width = rect.optDouble("width");
        height = rect.optDouble("height");
    }

    public double getLeft() {
        return left;
    }

    public void setLeft(double left) {
        this.left = left;
    }

    public double getTop() {
        return top;
    }

    public void setTop(double top) {
        this.top = top;
    }

    public double getWidth() {
        return width;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public double getHeight() {
        return height;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public JsonObject toJsonObject() {
        JsonObject jsonObject = new JsonObject();
        // The keys match the SerializedName names, so Gson reads this tree back into a Rectangle
        // with the same values.
        jsonObject.addProperty("left", left);
        jsonObject.addProperty("top", top);
        jsonObject.addProperty("width", width);
        jsonObject.addProperty("height", height);
        return jsonObject;
    }
}
