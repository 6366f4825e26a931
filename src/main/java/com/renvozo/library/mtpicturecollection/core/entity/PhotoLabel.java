/*
 * Holds one picture id with its label string and converts lists of these to and from a Gson
 * JsonArray. Each array object carries the keys "picid" and "labels", so asList reads back what
 * asJsonArray writes.
 */
package com.renvozo.library.mtpicturecollection.core.entity;

import androidx.annotation.Keep;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 照片标签
 */
@Keep
public class PhotoLabel {
    public static final String JSON_KEY_PIC_ID = "picid";
    public static final String JSON_KEY_LABELS = "labels";

    public final String picId;
    public final String labels;

    public PhotoLabel(String picId, String labels) {
        this.picId  = picId;
        this.labels = labels;
    }

    public static JsonArray asJsonArray(List<PhotoLabel> models) {
        // Null or empty input yields null rather than an empty array, so callers must check the
        // result.
        if (models == null || models.isEmpty()) {
            return null;
        }

        JsonArray array = new JsonArray();
        for (PhotoLabel label : models) {
            JsonObject object = new JsonObject();
            object.addProperty(JSON_KEY_PIC_ID, label.picId);
            object.addProperty(JSON_KEY_LABELS, label.labels);

            array.add(object);
        }
        return array;
    }

    public static List<PhotoLabel> asList(JsonArray array) {
        // The same rule holds on the way back: a null or empty array gives null.
        if (array == null || array.size() <= 0) {
            return null;
        }
        List<PhotoLabel> list = new ArrayList<>(array.size());
        for (int i = 0; i < array.size(); i++) {
            JsonElement element = array.get(i);
            // Each element must be an object holding both keys with non-null string values;
            // otherwise Gson or the null lookup throws and the whole conversion fails.
            JsonObject jo = element.getAsJsonObject();
            String pic = jo.get(JSON_KEY_PIC_ID).getAsString();
            String labels = jo.get(JSON_KEY_LABELS).getAsString();

            PhotoLabel photoLabel = new PhotoLabel(pic, labels);
            list.add(photoLabel);
        }
        return list;
    }
}
