/*
 * Holds a sensitivity score and area as floats, with is_sensitive stored as an int.
 */
package app.face.report.skin;

import com.google.gson.annotations.SerializedName;

public class SensitivityResult {

    @SerializedName("sensitive_score")
    public float sensitiveScore;
    @SerializedName("sensitive_area")
    public float sensitiveArea;
    @SerializedName("is_sensitive")
    public int isSensitive;
}
