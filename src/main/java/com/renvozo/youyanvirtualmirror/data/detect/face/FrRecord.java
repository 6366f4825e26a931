/*
 * Holds an id array and a type that the constructor sets to update on reupload and to new
 * otherwise; toJsonObject writes both under type and ids for the fr key of FaceReport's short
 * JSON.
 */
package com.renvozo.youyanvirtualmirror.data.detect.face;

import androidx.annotation.Keep;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;

@Keep
public class FrRecord {
    @SerializedName("type")
    public String type;

    @SerializedName("ids")
    public JsonArray frCodes;

    public FrRecord(JsonArray ids, boolean reupload) {
        frCodes = ids;
        type = reupload ? "update" : "new";
    }

    public JsonObject toJsonObject() {
        JsonObject json = new JsonObject();
        json.addProperty("type", this.type);
        json.add("ids", this.frCodes);
        return json;
    }
}
