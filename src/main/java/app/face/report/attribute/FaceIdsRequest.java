/*
 * Holds face ids as a JSON array; the constructor sets type to "update" when update is true,
 * otherwise "new".
 */
package app.face.report.attribute;

import com.google.gson.JsonArray;
import com.google.gson.annotations.SerializedName;

public class FaceIdsRequest {
    @SerializedName("type")
    public String type;

    @SerializedName("ids")
    public JsonArray ids;

    public FaceIdsRequest(JsonArray ids, boolean update) {
        this.ids = ids;
        type = update ? "update" : "new";
    }
}
