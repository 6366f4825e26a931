/*
 * Turns point paths and integer key arrays into Gson arrays; null or empty input gives an empty
 * array rather than null.
 */
package com.renvozo.youyanvirtualmirror.data.detect;

import android.graphics.PointF;

import androidx.annotation.Keep;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

@Keep
public class PathPointUtils {


    public static JsonArray convert2JsonArray(ArrayList<ArrayList<PointF>> pointFS) {
        JsonArray jsonArray = new JsonArray();
        if (pointFS == null || pointFS.isEmpty()) {
            return jsonArray;
        }
        JsonArray pJsonArray;
        JsonObject pJsonObject;
        // Each inner list becomes its own array of x/y objects, in order. For example,
        // [[(1,2),(3,4)],[(5,6)]] gives
        // [[{"x":1.0,"y":2.0},{"x":3.0,"y":4.0}],[{"x":5.0,"y":6.0}]]. An empty inner list gives
        // []. Inner lists and points must be non-null.
        for (ArrayList<PointF> points : pointFS) {
            pJsonArray = new JsonArray();
            for (PointF point : points) {
                pJsonObject = new JsonObject();
                pJsonObject.addProperty("x", point.x);
                pJsonObject.addProperty("y", point.y);
                pJsonArray.add(pJsonObject);
            }
            jsonArray.add(pJsonArray);
        }
        return jsonArray;
    }


    public static JsonArray convert2JsonArray(int[] pKeys) {
        JsonArray jsonArray = new JsonArray();
        if (pKeys == null || pKeys.length <= 0) {
            return jsonArray;
        }
        // Keys are copied in order, duplicates included; for example, {3,1,3} gives [3,1,3].
        for (int key : pKeys) {
            jsonArray.add(key);
        }
        return jsonArray;
    }


}
